/*
 * Shows a rotating search keyword in a horizontal bar and opens search with that keyword when the
 * text is tapped. While attached to a window, the bar registers with the shared
 * SearchKeywordTimerManager, which calls onKeywordResult. That callback stores the keyword and
 * updates the text. onClick logs a statistics event under the caller-supplied event name and
 * passes the stored keyword to the search router.
 */
package com.h4399.gamebox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.manager.SearchKeywordTimerManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.utils.StatisticsUtils;

public class H5SearchBarItem extends LinearLayout implements View.OnClickListener, SearchKeywordTimerManager.OnKeywordResultListener {
    private TextView searchText;
    /**
     * Stays null until the first keyword result arrives, so a tap before then passes null to the
     * search router.
     */
    private String keyword;
    /**
     * Supplied through setEventName and sent as the statistics label on each click; null if never
     * set.
     */
    private String eventName;

    public H5SearchBarItem(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public H5SearchBarItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.h5_layout_item_searchbar, this);
        searchText = findViewById(R.id.tv_main_search);
        searchText.setOnClickListener(this);
        // Fills the parent's width with wrapped height; a later addView that passes its own params
        // replaces these.
        setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onKeywordResult(final String string) {
        this.keyword = string;
        // The listener may be invoked off the UI thread, so the text update is posted to the
        // view's message queue while the field is set at once.
        post(new Runnable() {
            @Override
            public void run() {
                searchText.setText(string);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with removal in onDetachedFromWindow, so the manager only holds
        // the bar while it is on screen.
        SearchKeywordTimerManager.getInstance().addListener(this);
    }

    @Override
    public void onClick(View v) {
        StatisticsUtils.trackClick(v.getContext(), "searchbar", eventName);
        RouterHelper.Search.openSearchWithData(keyword);
    }

    @Override
    protected void onDetachedFromWindow() {
        SearchKeywordTimerManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
