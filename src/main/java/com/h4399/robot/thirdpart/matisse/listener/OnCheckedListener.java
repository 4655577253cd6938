package com.h4399.robot.thirdpart.matisse.listener;

/**
 * Hears the "original image" switch.
 */
public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
