/*
 * Names the page layout and wraps each inflated view in a Holder for CBPageAdapter.
 */
package com.h4399.robot.uiframework.banner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    int getLayoutId();
    Holder createViewHolder(View itemView);
}
