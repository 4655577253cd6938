package com.x9u.library.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A red point over the top right corner of a target view. The target is wrapped in a FrameLayout
 * in its parent's place, with the badge above it; the badge starts hidden.
 */
public class BadgeView extends View {

    public BadgeView(Context context, View target) {
        super(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        setLayoutParams(lp);
        setVisibility(GONE);
        if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            parent.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addView(this);
        }
    }

    public void setRedPointDrawable(Drawable drawable) {
        setBackground(drawable);
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            getLayoutParams().width = drawable.getIntrinsicWidth();
            getLayoutParams().height = drawable.getIntrinsicHeight();
        }
    }

    public void setBadgeMargin(int margin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.topMargin = margin;
        lp.rightMargin = margin;
        setLayoutParams(lp);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
