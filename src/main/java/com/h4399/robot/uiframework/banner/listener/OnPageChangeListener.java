/*
 * Receives scroll events and the real selected index from CBLoopScaleHelper. On each state change
 * it calls onScrollStateChanged, then onPageSelected.
 */
package com.h4399.robot.uiframework.banner.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnPageChangeListener {

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onPageSelected(int index);
}
