package com.x9u.library.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's name for the app's list that measures all its items.
 */
public class FixedListView extends com.h4399.gamebox.ui.widget.FixedListView {

    public FixedListView(Context context) {
        super(context);
    }

    public FixedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
