package com.x9u.library.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's name for the app's ViewPager that lets nested horizontal scrollers scroll first.
 */
public class CompatibleViewPager extends com.h4399.robot.uiframework.widget.CompatibleViewPager {

    public CompatibleViewPager(Context context) {
        super(context);
    }

    public CompatibleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
