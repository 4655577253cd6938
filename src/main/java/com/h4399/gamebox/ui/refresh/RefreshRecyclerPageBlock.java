/*
 * Hosts a pull-to-refresh list whose rows come from a page view model. The Builder gathers the
 * refresh switch, layout manager, item decoration and activity; the private constructor copies
 * them and builds a RefreshLayout holding a RecyclerView. setTypeFactory must then be called once
 * before any data can show: it creates the view model, the adapters and a LiveData observer.
 * Pulling down calls reloadData, the footer's load-more calls loadNextPage, and each emitted
 * wrapper replaces the list and sets the footer state through onDataLoaded.
 */
package com.h4399.gamebox.ui.refresh;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.robot.uiframework.layout.RefreshLayout;
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持下拉刷新，上拉加载的列表页面封装
 *
 * @param <VM> data VM
 * @param <E>  data type
 */

public class RefreshRecyclerPageBlock<VM extends BasePageListViewModel, E> extends FrameLayout {
    /**
     * The same list instance is passed to MultiTypeAdapter and is cleared and refilled in place by
     * the observer.
     */
    private List<E> items = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Copied from the Builder, where it defaults to true; it is read only once, in initView.
     */
    private boolean refreshEnabled;
    private FragmentActivity activity;
    private VM viewModel;
    private MultiTypeAdapter multiTypeAdapter;
    private FooterRecyclerAdapter footerAdapter;

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Reads the builder fields, so the constructor must copy them before calling this.
     */
    private void initView(Context ctx) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refreshLayout = new RefreshLayout(ctx);
        refreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3);
        refreshLayout.setEnabled(refreshEnabled);
        addView(refreshLayout, params);
        recyclerView = new RecyclerView(ctx);
        // The RecyclerView is the refresh layout's only child, so the pull gesture is taken from
        // the list.
        refreshLayout.addView(recyclerView, params);
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        // Without a builder value, the list falls back to a vertical LinearLayoutManager.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(ctx);
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Stops the spinner and resets the footer's loading flag so the next load-more can fire. It
     * then shows either a loading row or a no-more row, depending on hasMoreData. footerAdapter is
     * only created in setTypeFactory, so this cannot run before that call.
     */
    public void onDataLoaded(DataListWrapper wrapper) {
        refreshLayout.setRefreshing(false);
        footerAdapter.resetLoadingFlag();
        if (wrapper.hasMoreData) {
            footerAdapter.showLoading();
        } else {
            footerAdapter.showNoMore();
        }
    }

    /**
     * 配置列表的显示样式
     *
     * @param factory
     */
    public void setTypeFactory(IPageTypeFactory factory) {
        // The cast is unchecked, and each call replaces the view model and builds new adapters.
        viewModel = (VM) factory.createViewModel();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner showing until onDataLoaded clears it.
                refreshLayout.setRefreshing(true);
                if (viewModel != null) {
                    viewModel.reloadData();
                }
            }
        });


        multiTypeAdapter = new MultiTypeAdapter(items);
        multiTypeAdapter.setLifecycleOwner(activity);
        // The factory registers its row types on the inner adapter before the footer wrapper is
        // built around it.
        factory.createAdapter(multiTypeAdapter);
        footerAdapter = new FooterRecyclerAdapter(multiTypeAdapter);
        footerAdapter.setLoadMoreEnabled(false);
        footerAdapter.setLoadMoreListener(new FooterRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                if (viewModel != null) {
                    viewModel.loadNextPage();
                }
            }
        });
        // The RecyclerView gets the footer wrapper, not the inner adapter, so a footer row follows
        // the items.
        recyclerView.setAdapter(footerAdapter);

        // Each emission replaces the whole list rather than adding to it. For paging, the view
        // model must emit every page loaded so far, or the earlier pages vanish.
        viewModel.getDataLiveData().observe(activity, new Observer<DataListWrapper<E>>() {
            @Override
            public void onChanged(@Nullable DataListWrapper<E> dataListWrapper) {
                items.clear();
                items.addAll(dataListWrapper.data);
                multiTypeAdapter.notifyDataSetChanged();
                onDataLoaded(dataListWrapper);
            }
        });
    }

    /**
     * Fields are assigned before initView because initView reads refreshEnabled, layoutManager and
     * itemDecoration.
     */
    private RefreshRecyclerPageBlock(@NonNull Context context, Builder builder) {
        super(context);
        this.refreshEnabled = builder.refreshEnabled;
        this.layoutManager = builder.layoutManager;
        this.itemDecoration = builder.itemDecoration;
        this.activity = builder.activity;
        initView(context);
    }

    public static class Builder {
        private boolean refreshEnabled = true;
        private Context context;
        private FragmentActivity activity;

        private RecyclerView.LayoutManager layoutManager;
        private RecyclerView.ItemDecoration itemDecoration;

        public Builder(Context context, FragmentActivity activity) {
            this.activity = activity;
            this.context = context;
        }

        /**
         * Passes itself to the private constructor, which copies the settings; this is the only
         * way shown to create the block.
         */
        public RefreshRecyclerPageBlock build() {
            return new RefreshRecyclerPageBlock(context, this);
        }

        public Builder setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
            this.itemDecoration = itemDecoration;
            return this;
        }

        public Builder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }
    }

}
