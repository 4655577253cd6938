/*
 * Holds the views of a pull-to-refresh list and the state between them. A Builder collects the
 * activity, the views looked up by id, the layout manager, the decoration and the listeners; the
 * constructor wires the refresh layout and recycler view at once. setAdapter or
 * setAdapterWithHeader then wraps the page's adapter in a FooterRecyclerAdapter, which must exist
 * before applyLoadResult or getFooterItemCount can run. applyLoadResult turns each DataListWrapper
 * into spinner and footer state.
 */
package com.h4399.gamebox.ui.refresh;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.robot.uiframework.layout.RefreshLayout;
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter;

/**
 * List page controller
 */

public class PageListController {
    private Activity activity;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private FooterRecyclerAdapter.OnLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.ItemDecoration itemDecoration;
    private FooterRecyclerAdapter footerAdapter;
    private RefreshLayout refreshLayout;
    private TipView tipView;

    private PageListController(Builder builder) {
        activity = builder.activity;
        refreshLayout = builder.refreshLayout;
        recyclerView = builder.recyclerView;
        layoutManager = builder.layoutManager;
        itemDecoration = builder.itemDecoration;
        refreshListener = builder.refreshListener;
        loadMoreListener = builder.loadMoreListener;
        // setupViews runs inside the constructor, so the views must be given to the Builder before
        // build.
        setupViews();
    }

    /**
     * 初始化视图
     */
    private void setupViews() {
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.refresh_progress_color);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Forces the spinner on before the listener runs; the listener must then turn
                    // it off, as applyLoadResult and the offline branch of onRefresh do.
                    refreshLayout.setRefreshing(true);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            });
        }

        if (layoutManager == null) {
            // A null manager from the builder falls back to a vertical LinearLayoutManager.
            layoutManager = new LinearLayoutManager(activity);
        }
        // Needs a recycler view: build throws if none was found by id.
        recyclerView.setLayoutManager(layoutManager);
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * 添加滚动监听事件
     *
     * @param scrollListener Scroll listener.
     */
    public void addScrollListener(RecyclerView.OnScrollListener scrollListener) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    public FooterRecyclerAdapter getFooterAdapter() {
        return footerAdapter;
    }

    public int getFooterItemCount() {
        // Returns the footer adapter's header count, not the number of list rows, and throws if no
        // adapter has been set yet.
        return footerAdapter.getHeaderCount();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * The tip line above the list, made on first use in the refresh layout's parent.
     */
    public TipView getTipView() {
        if (tipView == null) {
            // Built around the refresh layout, so this needs a refresh layout that has a parent.
            tipView = new TipView(refreshLayout);
        }
        return tipView;
    }

    /**
     * A line of text shown above the list.
     */
    public static class TipView {
        private final TextView textView;

        TipView(View listView) {
            textView = new TextView(listView.getContext());
            textView.setVisibility(View.GONE);
            // The text view is inserted at the list's current index, so it sits just before the
            // list in its parent.
            ViewGroup parent = (ViewGroup) listView.getParent();
            parent.addView(textView, parent.indexOfChild(listView));
        }

        public void showTip(@StringRes int resId) {
            textView.setText(resId);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The pages use this refresh layout as their page-status target.
     */
    public View getView() {
        return refreshLayout;
    }

    /**
     * 数据加载被应用
     *
     * @param listWrapper 分页对象.
     */
    public void applyLoadResult(DataListWrapper listWrapper) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        footerAdapter.resetLoadingFlag();
        // hasMoreData picks loading or no-more, and an enableMore of false then hides the footer
        // either way; for example, an empty first page (hasMoreData false, enableMore false) shows
        // no footer at all.
        if (listWrapper.hasMoreData) {
            footerAdapter.showLoading();
        } else {
            footerAdapter.showNoMore();
        }
        if (!listWrapper.enableMore) {
            footerAdapter.hideFooter();
        }
    }

    /**
     * 数据已经改变
     */
    public void notifyDataChanged() {
        if (footerAdapter != null) {
            // Notifies the wrapped adapter, and does nothing before an adapter is set.
            footerAdapter.getInnerAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 删除滚动监听
     *
     * @param scrollListener Scroll listener.
     */
    public void removeScrollListener(RecyclerView.OnScrollListener scrollListener) {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    /**
     * scroll to position.
     */
    public void scrollToPosition(int position) {
        // Takes the animated path; the refresh paths call scrollTo with false instead.
        scrollTo(position, true);
    }

    public void scrollTo(int position, boolean animate) {
        if (animate) {
            recyclerView.smoothScrollToPosition(position);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * 设置 Adapter.
     *
     * @param adapter Normal adapter.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        setAdapterWithHeader(adapter, null);
    }

    /**
     * 设置 Adapter 和 header.
     *
     * @param adapter     Normal adapter.
     * @param headerViews Header view.
     */
    public void setAdapterWithHeader(RecyclerView.Adapter adapter, View headerViews) {
        // Each call builds a new footer adapter, so the previous footer state is dropped.
        footerAdapter = new FooterRecyclerAdapter(adapter);
        if (headerViews != null) {
            footerAdapter.addHeader(headerViews);
        }
        // The controller has no setter for this listener, so only one given to the Builder reaches
        // the footer.
        footerAdapter.setLoadMoreListener(loadMoreListener);
        recyclerView.setAdapter(footerAdapter);
    }

    /**
     * 构建 PageListController 的 Builder.
     */
    public static class Builder {
        /**
         * Used for the lookups in recyclerViewId and refreshLayoutId and as the context for the
         * default layout manager.
         */
        private Activity activity;
        private SwipeRefreshLayout.OnRefreshListener refreshListener;
        private FooterRecyclerAdapter.OnLoadMoreListener loadMoreListener;
        private RecyclerView recyclerView;
        private RecyclerView.LayoutManager layoutManager;
        private RecyclerView.ItemDecoration itemDecoration;
        private RefreshLayout refreshLayout;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public PageListController build() {
            return new PageListController(this);
        }

        public Builder setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
            this.itemDecoration = itemDecoration;
            return this;
        }

        public Builder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        public Builder setLoadMoreListener(FooterRecyclerAdapter.OnLoadMoreListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
            return this;
        }

        public Builder recyclerViewId(@IdRes int id) {
            // Activity lookups need the content view already set; the In variants search a given
            // root instead, such as a fragment's view.
            recyclerView = (RecyclerView) activity.findViewById(id);
            return this;
        }

        public Builder recyclerViewIn(View rootView, @IdRes int recyclerViewId) {
            recyclerView = (RecyclerView) rootView.findViewById(recyclerViewId);
            return this;
        }

        public Builder refreshLayoutId(@IdRes int id) {
            refreshLayout = (RefreshLayout) activity.findViewById(id);
            return this;
        }

        public Builder refreshLayoutIn(View rootView, @IdRes int refreshLayoutId) {
            refreshLayout = (RefreshLayout) rootView.findViewById(refreshLayoutId);
            return this;
        }

        public Builder setRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
            this.refreshListener = refreshListener;
            return this;
        }
    }
}
