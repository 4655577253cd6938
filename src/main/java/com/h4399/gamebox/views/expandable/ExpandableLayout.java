package com.h4399.gamebox.views.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可折叠布局：第一个子 View 是标题（点击区），其余子 View 是内容；折叠时内容隐藏，展开时显示
 */
public class ExpandableLayout extends LinearLayout {

    private boolean expanded = true;

    public ExpandableLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        setContentVisibility(View.VISIBLE);
        expanded = true;
    }

    public void collapse() {
        setContentVisibility(View.GONE);
        expanded = false;
    }

    private void setContentVisibility(int visibility) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }
}
