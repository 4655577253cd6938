package com.h4399.robot.uiframework.drawable;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

/**
 * A rounded rectangle background with a fill and an optional stroke. With radius adjusting on
 * (the default), the corners are half the height, giving a pill shape.
 */
public class RoundDrawable extends GradientDrawable {

    private boolean radiusAdjustBounds = true;
    private int strokeWidth;
    private ColorStateList strokeColors;

    public void setFillColor(ColorStateList colors) {
        setColor(colors);
    }

    public void setStrokeData(int width, ColorStateList colors) {
        strokeWidth = width;
        strokeColors = colors;
        setStroke(width, colors);
    }

    public void setStrokeEnabled(boolean enabled) {
        setStroke(enabled ? strokeWidth : 0, strokeColors);
    }

    public void setRadiusAdjustBounds(boolean adjust) {
        radiusAdjustBounds = adjust;
    }

    public void setAdjustRadius(boolean adjust) {
        setRadiusAdjustBounds(adjust);
    }

    @Override
    protected void onBoundsChange(Rect r) {
        super.onBoundsChange(r);
        if (radiusAdjustBounds) {
            setCornerRadius(Math.min(r.width(), r.height()) / 2f);
        }
    }
}
