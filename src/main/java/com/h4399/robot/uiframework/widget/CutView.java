package com.h4399.robot.uiframework.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image crop view under the library's name for the current screens; the cropping is
 * com.h4399.gamebox.widget.CutView's.
 */
public class CutView extends com.h4399.gamebox.widget.CutView {

    public CutView(Context context) {
        super(context);
    }

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Crops the image and hands the result to the cut listener. */
    public void cut() {
        cutImage();
    }
}
