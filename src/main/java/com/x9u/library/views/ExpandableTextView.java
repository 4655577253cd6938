package com.x9u.library.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's name for the app's collapsible text view.
 */
public class ExpandableTextView extends com.h4399.robot.uiframework.widget.ExpandableTextView {

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
