package com.h4399.robot.uiframework.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A red point over the top-right corner of a target view (drawn in the target's overlay), shown
 * and hidden on demand.
 */
public class BadgeView extends View {

    private final View target;
    private Drawable redPoint;
    private int badgeMargin;
    private boolean shown;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
    }

    public void setRedPointDrawable(Drawable drawable) {
        this.redPoint = drawable;
    }

    public void setBadgeMargin(int margin) {
        this.badgeMargin = margin;
    }

    public void show() {
        if (shown || redPoint == null) {
            return;
        }
        int w = redPoint.getIntrinsicWidth() > 0 ? redPoint.getIntrinsicWidth() : 16;
        int h = redPoint.getIntrinsicHeight() > 0 ? redPoint.getIntrinsicHeight() : 16;
        int right = target.getWidth() - badgeMargin;
        redPoint.setBounds(Math.max(0, right - w), 0, Math.max(w, right), h);
        target.getOverlay().add(redPoint);
        shown = true;
    }

    public void hide() {
        if (shown) {
            target.getOverlay().remove(redPoint);
            shown = false;
        }
    }
}
