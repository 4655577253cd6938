package com.x9u.library.views.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView that asks its listener for the next page when the last item shows. It keeps one footer
 * of its own ("loading"), shown only while a page loads; onLoadMoreComplete() ends the current load.
 * It asks only once a caller has turned it on with setIsEnable(true) (while pages remain), once for
 * each turn-on; setIsEnable(false) stops asking.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private OnScrollListener outerScrollListener;
    private boolean enable;
    private boolean loading;
    private LinearLayout footerView;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(pad, pad, pad, pad);
        footerView.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText("正在加载…");
        text.setPadding(pad, 0, 0, 0);
        footerView.addView(text);
        footerView.setVisibility(GONE);
        addFooterView(footerView, null, false);
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.outerScrollListener = listener;
    }

    /** Whether the list asks for more pages. */
    public void setIsEnable(boolean enable) {
        this.enable = enable;
        if (!enable) {
            onLoadMoreComplete();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoadingMore() {
        return loading;
    }

    public void onLoadMoreComplete() {
        loading = false;
        footerView.setVisibility(GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        int items = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (enable && !loading && onLoadMoreListener != null && items > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            enable = false;
            footerView.setVisibility(VISIBLE);
            onLoadMoreListener.onLoadMore();
        }
    }
}
