package com.h4399.robot.uiframework.tablayout.listener;

/**
 * Told when a tab of a tab layout is clicked: a new one (onTabSelect) or the current one again (onTabReselect).
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
