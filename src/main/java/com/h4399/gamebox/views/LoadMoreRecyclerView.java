/*
 * A RecyclerView that wraps any adapter it is given in an inner adapter, which adds an optional
 * header row at position 0 and a loading footer row at the end. When a downward scroll reaches
 * that last row, it asks a listener for more data. setAdapter builds the wrapper and hooks
 * observers, so changes in the wrapped data refresh the wrapper and switch between this list and
 * an optional empty view. The caller sets a listener and enables auto-loading, then calls
 * notifyLoadComplete after each load; that call clears the flag that blocks repeated requests and
 * decides whether the footer stays.
 */
package com.h4399.gamebox.views;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h4399.gamebox.R;

public class LoadMoreRecyclerView extends RecyclerView {

    /**
     * Created by setAdapter, and null before an adapter is set or after setAdapter(null). The
     * header setters and the scroll check dereference it.
     */
    private AutoLoadAdapter autoLoadAdapter;
    private LoadMoreListener loadMoreListener;
    /**
     * Adapter position of the row that triggered the last load, which is the footer row.
     * notifyLoadComplete removes that row, or refreshes everything when the value is 0 (its
     * initial value).
     */
    private int loadMorePosition;
    /**
     * Also read by the wrapper: when true, its item count includes one footer row at the end.
     */
    private boolean autoLoadMoreEnable = false;
    /**
     * True from the moment onLoadMore fires until notifyLoadComplete or setLoadingMore(false)
     * runs, so repeated scroll callbacks don't fire duplicate requests.
     */
    private boolean loadingMore;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_HEADER = -1;
    public static final int TYPE_FOOTER = -2;
    private View emptyView;
    /**
     * Keeps the empty view in step with insertions, removals and full changes in the wrapped
     * adapter. Changed or moved ranges keep the same count and are left to the default no-op.
     */
    private final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public LoadMoreRecyclerView(Context context) {
        super(context);
        initScrollListener();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener();
    }

    /**
     * The height spec is replaced by AT_MOST with Integer.MAX_VALUE >> 2, a size that fits inside
     * MeasureSpec's size bits, so the parent's height never caps the measured height. The width
     * spec passes through unchanged.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 高度按一个很大的上限测量，让列表完整展开
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * Registered from every constructor, this listener is the only place that calls onLoadMore.
     */
    private void initScrollListener() {
        super.addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A load is requested only when a listener exists, auto-load is on, no load is
                // pending and the scroll moved down. The last visible row must also be the
                // wrapper's final row: with 20 data rows, the footer on and no header, the count
                // is 21, so a last visible position of 20 gives 20 + 1 == 21 and fires.
                if (loadMoreListener != null &&
                        autoLoadMoreEnable == true && loadingMore == false) {
                    if (dy > 0) {
                        int lastVisiblePosition = getLastVisiblePosition();
                        if (lastVisiblePosition + 1 == autoLoadAdapter.getItemCount()) {
                            // The flag is set before the listener is called, so scroll events that
                            // arrive during the load are ignored.
                            setLoadingMore(true);
                            loadMorePosition = lastVisiblePosition;
                            loadMoreListener.onLoadMore();
                        }
                    }
                }
            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Lets the caller set or clear the pending-load flag directly; notifyLoadComplete also clears
     * it.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public boolean getLoadingMore() {
        return this.loadingMore;
    }

    /**
     * Visibility is applied at the next updateEmptyView call (from setAdapter or a data change),
     * not here.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Counts only the wrapped adapter's items, so header and footer rows never hide the empty
     * view. With 0 data rows the empty view is shown and this list is set GONE; otherwise the
     * reverse. Does nothing until both an empty view and an adapter exist.
     */
    private void updateEmptyView() {
        if (emptyView != null && autoLoadAdapter != null) {
            boolean isShown = autoLoadAdapter.getWrappedAdapter().getItemCount() == 0;
            emptyView.setVisibility(isShown ? VISIBLE : GONE);
            setVisibility(isShown ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A new wrapper is built on each call, so any header settings made earlier are reset to
        // disabled. The wrapped adapter gets this view's empty-view observer in addition to the
        // wrapper's own forwarding observer.
        if (adapter != null) {
            autoLoadAdapter = new AutoLoadAdapter(adapter);
            autoLoadAdapter.getWrappedAdapter().registerAdapterDataObserver(adapterDataObserver);
        } else {
            autoLoadAdapter = null;
        }
        // swapAdapter with true removes and recycles the current views. updateEmptyView then
        // applies the initial empty state without waiting for a data event.
        super.swapAdapter(autoLoadAdapter, true);
        updateEmptyView();
    }

    public int getFirstVisiblePosition() {
        // Stays 0 if the layout manager is none of the listed types. For a staggered grid, each
        // span reports its own first visible row and the smallest is taken.
        int firstVisiblePosition = 0;
        if (getLayoutManager() instanceof LinearLayoutManager)
            firstVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        else if (getLayoutManager() instanceof GridLayoutManager)
            firstVisiblePosition = ((GridLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        else if (getLayoutManager() instanceof StaggeredGridLayoutManager){
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            int[] lastPositions = new int[layoutManager.getSpanCount()];
            firstVisiblePosition = findMinPosition(layoutManager.findFirstVisibleItemPositions(lastPositions));
        }
        return firstVisiblePosition;
    }

    /**
     * Returns Integer.MAX_VALUE for an empty array; for example, [4, 2, 3] gives 2.
     */
    public int findMinPosition(int[] positions) {
        int minPosition = Integer.MAX_VALUE;
        for (int position : positions) {
            minPosition = Math.min(minPosition, position);
        }
        return minPosition;
    }

    public int getLastVisiblePosition() {
        // An unknown layout manager falls back to its item count minus 1, treating the last row as
        // visible. Staggered grids take the largest per-span last position.
        int lastVisiblePosition = 0;
        if (getLayoutManager() instanceof LinearLayoutManager)
            lastVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        else if (getLayoutManager() instanceof GridLayoutManager)
            lastVisiblePosition = ((GridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        else if (getLayoutManager() instanceof StaggeredGridLayoutManager){
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            int[] lastPositions = new int[layoutManager.getSpanCount()];
            lastVisiblePosition = findMaxPosition(layoutManager.findLastVisibleItemPositions(lastPositions));
        } else {
            // Requires a layout manager: with none set, every instanceof check fails and this
            // dereferences null.
            lastVisiblePosition = getLayoutManager().getItemCount() - 1;
        }
        return lastVisiblePosition;
    }

    /**
     * Returns Integer.MIN_VALUE for an empty array; spans reporting [7, 9, 8] give 9.
     */
    public int findMaxPosition(int[] positions) {
        int maxPosition = Integer.MIN_VALUE;
        for (int position : positions) {
            maxPosition = Math.max(maxPosition, position);
        }
        return maxPosition;
    }


    /**
     * 设置header 布局id
     */
    public void setHeaderLayoutId(int layoutId) {
        // Requires setAdapter to have been called with a non-null adapter, since the value is
        // stored on the wrapper; a later setAdapter discards it.
        autoLoadAdapter.setHeaderLayoutId(layoutId);
    }

    /**
     * 设置是否显示header
     */
    public void setHeaderEnable(boolean headerEnable) {
        // Same precondition as setHeaderLayoutId. The header row is typed as a header only when
        // this is true and the layout id is positive.
        autoLoadAdapter.setHeaderEnabled(headerEnable);
    }

    /**
     * 设置自动加载更多
     */
    public void setAutoLoadMoreEnable(boolean autoLoadMoreEnable) {
        // Read by the wrapper's getItemCount and getItemViewType, so the footer row appears or
        // disappears on the next adapter refresh.
        this.autoLoadMoreEnable = autoLoadMoreEnable;
    }

    /**
     * 每次更新完数据之后，需要调用这个方法
     *
     * @param hasMore 是否还能继续加载更多
     */
    public void notifyLoadComplete(boolean hasMore) {
        // The flag is updated before notifying, so the adapter's count already reflects whether
        // the footer remains. With loadMorePosition 20 (the footer of a 21-row list) and hasMore
        // false, the count drops to 20 and notifyItemRemoved(20) removes exactly the footer row.
        setAutoLoadMoreEnable(hasMore);
        if (loadMorePosition == 0){
            getAdapter().notifyDataSetChanged();
        } else {
            getAdapter().notifyItemRemoved(loadMorePosition);
        }
        // Clearing this re-arms the scroll trigger for the next load.
        loadingMore = false;
    }


    /**
     * Sits between this view and the caller's adapter and adds the header and footer rows around
     * its items. Positions passed to the wrapped adapter are shifted down by one when the header
     * is active.
     */
    public class AutoLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Adapter wrappedAdapter;
        private int headerLayoutId;
        private boolean headerEnabled;

        public Adapter getWrappedAdapter() {
            return wrappedAdapter;
        }

        public AutoLoadAdapter(final Adapter wrappedAdapter) {
            this.wrappedAdapter = wrappedAdapter;
            this.headerEnabled = false;
            // Item-level positions are not translated; every event from the wrapped adapter
            // becomes a full refresh of this wrapper.
            this.wrappedAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    AutoLoadAdapter.this.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    AutoLoadAdapter.this.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    AutoLoadAdapter.this.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    AutoLoadAdapter.this.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    AutoLoadAdapter.this.notifyDataSetChanged();
                }
            });
        }

        /**
         * Row types are chosen in the order header, footer, data. Example: with the header on, a
         * positive layout id, the footer on and 10 data rows, the count is 12. Position 0 is
         * TYPE_HEADER, 11 is TYPE_FOOTER, and position 5 asks the wrapped adapter for its type at
         * 4. The wrapped adapter's own types must avoid -1 and -2, since onCreateViewHolder
         * dispatches on these values.
         */
        @Override
        public int getItemViewType(int position) {
            int itemCount = getItemCount() - 1;
            if (0 == position && headerEnabled && headerLayoutId > 0) {
                return TYPE_HEADER;
            }
            if (itemCount == position && autoLoadMoreEnable) {
                return TYPE_FOOTER;
            }
            return wrappedAdapter.getItemViewType(headerEnabled && headerLayoutId > 0 ? position - 1 : position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The header inflates the configured layout id and the footer inflates
            // R.layout.footer_loading. Both holders carry no binding logic.
            if (viewType == TYPE_HEADER) {
                return new HeaderViewHolder(LayoutInflater.from(
                        viewGroup.getContext()).inflate(headerLayoutId, viewGroup, false));
            } else if (viewType == TYPE_FOOTER) {
                return new FooterViewHolder(LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.footer_loading, viewGroup, false));
            } else {
                return wrappedAdapter.onCreateViewHolder(viewGroup, viewType);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Header and footer rows are left unbound. Data rows are bound by the wrapped adapter
            // at the position shifted by the header offset.
            int viewType = getItemViewType(position);
            if (viewType != TYPE_FOOTER && viewType != TYPE_HEADER) {
                wrappedAdapter.onBindViewHolder(viewHolder, headerEnabled && headerLayoutId > 0 ? position - 1 : position);
            }

        }

        @Override
        public int getItemCount() {
            // Adds one row for the footer and one for the header; for example, 10 data rows with
            // both enabled gives 12.
            int itemCount = wrappedAdapter.getItemCount();
            if (autoLoadMoreEnable) {
                itemCount = itemCount + 1;
            }
            if (headerEnabled) {
                itemCount = itemCount + 1;
            }
            return itemCount;
        }

        /**
         * 设置是否拥有header view
         *
         * @param headerEnabled true 包含  false 不包含
         */
        public void setHeaderEnabled(boolean headerEnabled) {
            this.headerEnabled = headerEnabled;
        }

        public void setHeaderLayoutId(int headerLayoutId) {
            this.headerLayoutId = headerLayoutId;
        }

        /**
         * Plain holders, so header and footer views can be returned as ViewHolders.
         */
        public class HeaderViewHolder extends ViewHolder {
            public HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }

        public class FooterViewHolder extends ViewHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }

    }

    /**
     * Fired once per load from the scroll listener. Further calls are blocked until
     * notifyLoadComplete or setLoadingMore(false) runs.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }
}
