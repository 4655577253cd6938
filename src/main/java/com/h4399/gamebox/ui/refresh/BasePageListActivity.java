/*
 * Activity counterpart of the paged list screen. It builds a PageListController on the layout's
 * refresh_layout and recycler_view, wraps the subclass adapter in the controller's footer adapter,
 * and feeds view-model pages into its own items list. Pull-to-refresh and footer load-more call
 * the view model's reloadData and loadNextPage. Each posted DataListWrapper replaces items,
 * notifies the adapter and sets the footer state, and a load-status event stops the spinner and
 * shows the footer error.
 */
package com.h4399.gamebox.ui.refresh;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.library.arch.mvvm.viewstate.LoadStatus;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含下拉刷新和上啦加载更多的 Activity 基类.
 */

public abstract class BasePageListActivity<V extends BasePageListViewModel, E> extends H5BaseMvvmActivity<V>
        implements
        SwipeRefreshLayout.OnRefreshListener,
        FooterRecyclerAdapter.OnLoadMoreListener {
    private static final String TAG = "BasePageListActivity";
    /**
     * Built in initView and used by refresh, status and load callbacks afterwards.
     */
    protected PageListController pageListController;
    /**
     * Replaced in full on each posted wrapper; the view model sends its whole accumulated list,
     * not only the newest page.
     */
    protected List<E> items = new ArrayList<>();

    @Override
    public void onLoadMore(boolean isReload) {
        if (viewModel != null) {
            // The view model increments its page before requesting, so repeated triggers ask for
            // successive pages.
            viewModel.loadNextPage();
        }
    }

    @Override
    protected void initData() {
        if (viewModel != null) {
            viewModel.reloadData();
        }
    }

    @Override
    protected void initView() {
        // refreshLayoutId and recyclerViewId search the activity, so the content view must already
        // be set. The controller's constructor uses the recycler view at once, so a missing
        // recycler_view fails here.
        pageListController = new PageListController.Builder(this)
                .refreshLayoutId(R.id.refresh_layout)
                .recyclerViewId(R.id.recycler_view)
                .setLayoutManager(createLayoutManager())
                .setItemDecoration(createItemDecoration())
                .setRefreshListener(this)
                .setLoadMoreListener(this)
                .build();
        // 创建并设置 adapter.
        pageListController.setAdapter(createAdapter());
    }

    @Override
    protected Object getPageStatusTarget() {
        return pageListController.getView();
    }

    @Override
    protected void onViewModelReady() {
        super.onViewModelReady();
        if (viewModel != null) {
            viewModel.getDataLiveData().observe(this, value -> dispatchData(value));
        }
    }

    private void dispatchData(Object value) {
        handleDataList((DataListWrapper) value);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Free resource.
        if (items != null && !items.isEmpty()) {
            items.clear();
        }
    }

    @Override
    protected void bindViewModelObservers() {
        super.bindViewModelObservers();
        if (viewModel != null) {
            // Any load-status value, whatever its kind, is treated as a failure: the spinner stops
            // and the footer shows its error row. The view model posts here from setErrorStatus
            // when a load fails while rows are already shown.
            viewModel.getUiChangedEventWrapper().getLoadStatusLiveData().observe(this, new Observer<LoadStatus>() {
                @Override
                public void onChanged(@Nullable LoadStatus loadStatus) {
                    if (pageListController != null) {
                        if (pageListController.getRefreshLayout() != null) {
                            pageListController.getRefreshLayout().setRefreshing(false);
                        }
                        if (pageListController.getFooterAdapter() != null) {
                            pageListController.getFooterAdapter().showError();
                        }
                    }
                }
            });
        }
    }

    protected void applyWrapper(DataListWrapper<E> wrapper) {
        if (pageListController != null) {
            pageListController.applyLoadResult(wrapper);
        }
    }

    @Override
    public void onRefresh() {
        if (!NetworkUtils.isConnected()) {
            // No request is made without network; the spinner that the controller's refresh
            // handler started is stopped here.
            pageListController.getRefreshLayout().setRefreshing(false);
            ToastUtils.show(ResHelper.getString(R.string.err_no_network));
            return;
        }
        if (viewModel != null) {
            // Jumps to the top without animation before the view model reloads page 1.
            pageListController.scrollTo(0, false);
            viewModel.reloadData();
        }
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    protected void handleDataList(DataListWrapper<E> value) {
        replaceItems(value.data);
        if (pageListController != null) {
            pageListController.notifyDataChanged();
        }
        applyWrapper(value);
    }

    /**
     * 创建要填充数据的 adapter.
     *
     * @return The adapter to display items.
     */
    protected abstract RecyclerView.Adapter createAdapter();

    /**
     * 清空已有item 填充 新的数据.
     */
    protected void replaceItems(List<E> newItems) {
        this.items.clear();
        this.items.addAll(newItems);
    }
}
