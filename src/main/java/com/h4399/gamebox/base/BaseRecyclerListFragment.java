/*
 * Base for paged list screens: the lazy load and a pull-to-refresh both restart at page 1, and the
 * list's load-more callback asks for the next page, each through the subclass's loadPage. page is
 * the shared cursor; it is advanced before a next-page load and stepped back by onLoadFailed when
 * such a load fails. Subclasses supply initData, initAdapter and loadPage.
 */
package com.h4399.gamebox.base;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.InjectView;
import butterknife.Optional;

import com.h4399.gamebox.R;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.LoadMoreRecyclerView;
import com.h4399.gamebox.views.MySwipeRefreshLayout;
import com.h4399.gamebox.views.ProgressLayout;

public abstract class BaseRecyclerListFragment extends BaseLazyFragment implements
    SwipeRefreshLayout.OnRefreshListener {

  @Optional
  @InjectView(R.id.swipe_refresh)
  protected MySwipeRefreshLayout mRefreshLayout;
  @InjectView(R.id.lv_gamelist)
  protected LoadMoreRecyclerView mRecyclerView;

  protected int page = 1;


  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    showLoadingView();

    initData();

    initRefreshLayout();
    initAdapter();
    initLoadMore();
  }

  protected void initRefreshLayout() {
    if (mRefreshLayout != null) {
      //设置下拉进度的主题颜色
      mRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
          R.color.refresh_progress_2, R.color.refresh_progress_3);
      //设置下拉刷新的监听
      mRefreshLayout.setOnRefreshListener(this);
    }
  }

  protected void initLoadMore() {
    mRecyclerView.setAutoLoadMoreEnable(true);
    mRecyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
      @Override
      public void onLoadMore() {
        loadNextPage();
      }
    });
  }

  @Override
  public void lazyLoad() {
    reload();
  }

  protected void reload() {
    // Resetting first means a refresh asks for page 1 whatever page the list had reached.
    page = 1;
    loadPage(page);
  }

  @Override
  public void onRefresh() {
    if (mRefreshLayout != null) {
      mRefreshLayout.setRefreshing(true);
    }
    if (mRecyclerView != null) {
      mRecyclerView.setLoadingMore(true);
    }
    reload();
  }

  protected void loadNextPage() {
    page++;
    loadPage(page);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_base_recycler_list;
  }


  protected void stopRefreshing() {
    if (mRefreshLayout != null) {
      mRefreshLayout.setRefreshing(false);
    }
  }

  public void onLoadFailed() {
    // On page 1 the error view appears only when the adapter holds exactly one item and a progress
    // layout exists; its retry shows the loading view and calls onRefresh. Otherwise only the
    // spinner is stopped.
    if (page == 1) {
      if (mRecyclerView.getAdapter() != null
          && mRecyclerView.getAdapter().getItemCount() - 1 == 0
          && progressLayout != null) {
        progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
          @Override
          public void onReloadBtnClick() {
            showLoadingView();
            onRefresh();
          }
        });
      }

    } else {
      // A failed later page rolls the cursor back, e.g. page 3 failing leaves page at 2, so the
      // next load-more asks for 3 again.
      page--;
      mRecyclerView.notifyLoadComplete(false);
    /*
     * 判断无网络
     */
      if (!NetUtils.isNetworkAvailable(getActivity())) {
        showNoNetworkToast();
      } else {
        ToastUtils.showShortToast(R.string.msg_no_more_data);
      }

    }
    // Runs on both branches, so the refresh spinner stops after any failure.
    stopRefreshing();
  }


  protected abstract void loadPage(int page);

  protected abstract void initData();

  protected abstract void initAdapter();

}
