package com.h4399.robot.notch.core;

/**
 * Hears the notch of the screen once the window is laid out.
 */
public interface OnNotchCallBack {
    void onNotchPropertyCallback(NotchProperty notchProperty);
}
