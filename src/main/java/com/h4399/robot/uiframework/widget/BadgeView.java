package com.h4399.robot.uiframework.widget;

import android.content.Context;
import android.view.View;

/**
 * The red point over a target view under the library's name for the current screens; the badge
 * itself is com.x9u.library.views.BadgeView.
 */
public class BadgeView extends com.x9u.library.views.BadgeView {

    public BadgeView(Context context, View target) {
        super(context, target);
    }
}
