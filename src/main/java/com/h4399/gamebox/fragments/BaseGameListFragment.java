/*
 * Base class for list fragments that page data into a LoadMoreListView, with optional
 * pull-to-refresh and a back-to-top button. After view creation it wires the refresh, load-more
 * and scroll listeners, and lazyLoad starts the first page after a 500 ms delay. Subclasses
 * implement loadPage(int) and call finishLoading on success and handleLoadError on failure so the
 * spinner and footer are reset. currentPage is the shared state: loadFirstPage sets it to 1,
 * loadNextPage increments it, and a failed later page rolls it back.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

import butterknife.InjectView;
import butterknife.Optional;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseLazyFragment;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.MySwipeRefreshLayout;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.widget.GBFloatTopLayout;
import com.x9u.library.views.listview.LoadMoreListView;

import java.net.SocketTimeoutException;

/**
 * Package: com.h4399.gamebox.fragments
 * Description:带列表类型的 Fragment 基类
 * 实现的功能：
 *  - 下拉刷新/加载更多的列表控制
 *  - 回到顶部按钮的显示
 *  - 记录当前的页数
 **/
public abstract class BaseGameListFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener {

    private final String TAG = "BaseGameListFragment";

    @InjectView(R.id.swipe_refresh)
    @Optional
    protected MySwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.lv_gamelist)
    protected LoadMoreListView mListView;

    @InjectView(R.id.float_top)
    @Optional
    GBFloatTopLayout mFloatTop;

    /** 当前列表的页数，默认为第一页  */
    protected int currentPage = 1;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The super call has already injected the views, so listeners can be attached here;
        // setupViews runs afterwards so subclasses can adjust views.
        initRefreshAndLoadMore();
        setupViews();
    }

    @Override
    public void lazyLoad() {
        showLoadingView();

        // The Handler posts to the calling thread's looper; when the delay ends, the load is
        // skipped if the fragment was detached or removed in the meantime, or if its list view is
        // gone.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                if (isDetached() || isRemoving()) {
                    return;
                }

                if (mListView != null) {
                    loadFirstPage();
                }
            }
        }, 500);
    }

    /**
     * 初始化界面
     */
    protected void setupViews() {
    }

    /**
     * 设置下拉刷新、上拉加载及回到顶部
     */
    private void initRefreshAndLoadMore() {
        // 设置下拉刷新
        if (mRefreshLayout != null) {
            mRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2,
                    R.color.refresh_progress_3);
            mRefreshLayout.setOnRefreshListener(this);
        }
        mListView.setVisibility(View.VISIBLE);

        // 上拉加载
        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override public void onLoadMore() {
                // Load-more is refused while a pull-to-refresh runs and is switched off until a
                // page result turns it back on; without a network only the footer is reset and
                // currentPage stays put.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mListView.setIsEnable(false);
                    mListView.onLoadMoreComplete();
                } else if (NetUtils.isNetworkAvailable(getActivity())) {
                    loadNextPage();
                } else {
                    mListView.onLoadMoreComplete();
                }
            }
        });
        mListView.setOnScrollListener(this);

        if (mFloatTop != null) {
            mFloatTop.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps straight to the first row without animation.
                    mListView.setSelection(0);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gamelist;
    }

    @Override
    public void onRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
        }

        if (mListView != null) {
            mListView.setSelection(0);
        }
        loadFirstPage();
    }

    /**
     * 具体加载各自的数据，由各子类实现
     */
    public abstract void loadPage(int page);

    protected void loadFirstPage() {
        LogUtils.debug(TAG, getClass().getSimpleName() + "--loadFirst---");
        // A refresh that arrives while load-more is still running only stops the spinner, so
        // currentPage is not reset under a running load-more.
        if (mListView != null && mListView.isLoadingMore()) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
        } else {
            currentPage = 1;
            loadPage(currentPage);
        }
    }

    protected void loadNextPage() {
        // Example: after page 2 is shown, this sets currentPage to 3 before the request;
        // handleLoadError drops it back to 2 if that request fails.
        currentPage++;
        loadPage(currentPage);
    }

    /**
     * 加载结束 公用的完成操作
     */
    protected void finishLoading() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }

        if (mListView != null) {
            mListView.onLoadMoreComplete();
        }
    }

    public void handleLoadError(Throwable e) {
        // Errors that arrive after the fragment has left its activity are dropped.
        if (getActivity() == null)
            return;

        // The list view must be bound. swipe_refresh is optional and is null-checked where used.
        if (mListView == null) {
            return;
        }

        if (currentPage == 1) {
            // Real rows are the adapter count minus header and footer views; e.g. a count of 2
            // with 1 header and 1 footer gives 0, so the reload button replaces the empty list.
            if (mListView.getAdapter() != null &&
                    mListView.getAdapter().getCount() -mListView.getHeaderViewsCount() -mListView.getFooterViewsCount() <= 0) {
                showReloadButton();
            }

        } else {
            // Undoes the increment from loadNextPage so the next load-more asks for the same page
            // again.
            currentPage--;

            mListView.onLoadMoreComplete();

            if (NetUtils.isNetworkAvailable(getActivity()) && !(e instanceof SocketTimeoutException)) {
                mListView.setIsEnable(false);
                ToastUtils.showShortToast(R.string.msg_no_more_data);
            } else {
                showNoNetworkToast();
            }
        }

        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    public void showReloadButton() {
        // progressLayout comes from the parent class and may be null; its reload button restarts
        // from page 1 behind the loading view.
        if (progressLayout != null) {
            progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                @Override
                public void onReloadBtnClick() {
                    showLoadingView();
                    loadFirstPage();
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // nothing
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The back-to-top icon shows once the first visible row is index 3 or later; nothing here
        // hides it again.
        if (firstVisibleItem > 2 && mFloatTop != null) {
            mFloatTop.showIcon();
        }
    }

    public void onUserVisibleChanged(boolean isVisible) {

    }
}
