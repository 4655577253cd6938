package com.h4399.robot.thirdpart.matisse.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One square cell of the picker grid.
 */
public class MediaGrid extends SquareFrameLayout {

    public MediaGrid(Context context) {
        super(context);
    }

    public MediaGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
