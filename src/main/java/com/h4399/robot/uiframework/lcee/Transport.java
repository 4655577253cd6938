package com.h4399.robot.uiframework.lcee;

import android.content.Context;
import android.view.View;

/**
 * Changes the view of a status page (e.g. its message) before it shows.
 */
public interface Transport {
    void apply(Context context, View view);
}
