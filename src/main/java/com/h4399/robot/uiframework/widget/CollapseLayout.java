package com.h4399.robot.uiframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A header over a content view: a tap on the header collapses the layout to the target height
 * (the header's part) or expands it to full height, and the listener hears the new state.
 */
public class CollapseLayout extends LinearLayout {

    public interface OnCollapseListener {
        void onStateChanged(boolean isExpanded);
    }

    private int targetHeight;
    private boolean expanded = true;
    private OnCollapseListener collapseListener;

    public CollapseLayout(Context context) {
        this(context, null);
    }

    public CollapseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View header = getHeaderView();
        if (header != null) {
            header.setOnClickListener(v -> toggle());
        }
    }

    /** The first child. */
    public View getHeaderView() {
        return getChildAt(0);
    }

    /** The second child. */
    public View getContentView() {
        return getChildAt(1);
    }

    public void setTargetHeight(int targetHeight) {
        this.targetHeight = targetHeight;
    }

    public void setCollapseListener(OnCollapseListener listener) {
        this.collapseListener = listener;
    }

    public void toggle() {
        expanded = !expanded;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = expanded ? ViewGroup.LayoutParams.WRAP_CONTENT : targetHeight;
            setLayoutParams(params);
        }
        if (collapseListener != null) {
            collapseListener.onStateChanged(expanded);
        }
    }
}
