/*
 * Fragment base for a pull-to-refresh list with footer load-more. initView picks an adapter,
 * either a subclass's custom one or a MultiTypeAdapter over items passed through createAdapter,
 * and hands it with an optional header to a PageListController. Loading starts from initData
 * through onRefresh. Each DataListWrapper from the view model goes through onDataLoaded to
 * updateList, and a load-status event stops the spinner and puts the footer into its error state.
 */
package com.h4399.gamebox.ui.refresh;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.library.arch.mvvm.viewstate.LoadStatus;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含下拉刷新和上啦加载更多的 Fragment 基类
 */

public abstract class BasePageListFragment<V extends BasePageListViewModel, E> extends H5BaseMvvmFragment<V>
        implements
        SwipeRefreshLayout.OnRefreshListener,
        FooterRecyclerAdapter.OnLoadMoreListener {
    private static final String TAG = "BasePageListFragment";

    protected PageListController pageListController;
    /**
     * Passed to the MultiTypeAdapter when no custom adapter is given; updateList refills it and
     * then notifies the adapter.
     */
    protected List<E> items = new ArrayList<>();
    protected RecyclerView.Adapter adapter;

    @Override
    public void onLoadMore(boolean isReload) {
        if (viewModel != null) {
            viewModel.loadNextPage();
        }
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // A non-null custom adapter wins, and createAdapter is then not called.
        adapter = createCustomAdapter();
        if (adapter == null) {
            MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(items);
            multiTypeAdapter.setLifecycleOwner(this);
            adapter = createAdapter(multiTypeAdapter);
        }
        pageListController = new PageListController.Builder(getActivity())
                .refreshLayoutIn(rootView, R.id.refresh_layout)
                .recyclerViewIn(rootView, R.id.recycler_view)
                .setLayoutManager(createLayoutManager())
                .setItemDecoration(createItemDecoration())
                .setRefreshListener(this)
                .setLoadMoreListener(this)
                .build();
        View headerView = createHeaderView();
        // The controller wraps this adapter in a FooterRecyclerAdapter, adding the header when
        // createHeaderView returns one.
        pageListController.setAdapterWithHeader(adapter, headerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h5_layout_common_refresh_list;
    }

    @Override
    protected Object getPageView() {
        return pageListController.getView();
    }

    /**
     * Header view
     *
     * @return Header view.
     */
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected void initData() {
        // Starts the first load through the same path as pull-to-refresh, including the offline
        // toast.
        onRefresh();
    }

    @Override
    protected void onViewModelReady() {
        super.onViewModelReady();
        if (viewModel != null) {
            viewModel.getDataLiveData().observe(this, new Observer<DataListWrapper<E>>() {
                @Override
                public void onChanged(@Nullable DataListWrapper<E> wrapper) {
                    onDataLoaded(wrapper);
                }
            });
        }
    }

    @Override
    protected void observeUiState() {
        super.observeUiState();
        if (viewModel != null) {
            viewModel.getUiChangedEventWrapper().getLoadStatusLiveData().observe(this, new Observer<LoadStatus>() {
                @Override
                public void onChanged(@Nullable LoadStatus loadStatus) {
                    // Every load-status value is handled as a failure, whatever its kind.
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

    protected int getListItemCount() {
        // Returns the controller's count, which comes from the footer adapter's header count, or 0
        // before initView builds the controller.
        if (pageListController != null) {
            return pageListController.getFooterItemCount();
        }
        return 0;
    }

    protected void updateList(DataListWrapper wrapper) {
        // A null or empty page leaves the old rows in place and only the footer state below
        // changes; for example, a refresh that returns no rows keeps the previous list visible.
        if (wrapper.data != null && !wrapper.data.isEmpty()) {
            items.clear();
            items.addAll(wrapper.data);
            adapter.notifyDataSetChanged();
        }
        if (pageListController != null) {
            // Runs for every wrapper, so the spinner stops and the footer shows loading, no-more
            // or nothing, according to hasMoreData and enableMore.
            pageListController.applyLoadResult(wrapper);
        }
    }

    protected void onDataLoaded(DataListWrapper<E> wrapper) {
        updateList(wrapper);
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //free resource.
        if (items != null && !items.isEmpty()) {
            items.clear();
        }
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner that the controller started is stopped and a toast is shown,
        // with no request.
        if (!NetworkUtils.isConnected()) {
            pageListController.getRefreshLayout().setRefreshing(false);
            ToastUtils.show(ResHelper.getString(R.string.err_no_network));
            return;
        }
        if (viewModel != null) {
            // Scrolls to the top without animation, then the view model restarts at page 1.
            pageListController.scrollTo(0, false);
            viewModel.reloadData();
        }
    }

    /**
     * 创建要填充数据的 adapter.
     *
     * @return The adapter to display items.
     */
    protected abstract RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter);

    /**
     * 当前页自定义 Adapter，如果返回 null，则回调 {@link #createAdapter} 方法
     */
    protected RecyclerView.Adapter createCustomAdapter() {
        return null;
    }
}
