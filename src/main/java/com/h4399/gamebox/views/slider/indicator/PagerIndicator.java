/*
 * Contract for slide indicators: SliderLayout calls setIndicatorCount with the slide count, then
 * setSelectedPosition with an index from 0 to count minus one.
 */
package com.h4399.gamebox.views.slider.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class PagerIndicator extends LinearLayout {

    public PagerIndicator(Context context) {
        super(context);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setSelectedPosition(int position);

    public abstract void setIndicatorCount(int count);
}
