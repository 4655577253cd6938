/*
 * Gates user actions: an action proceeds only if it is not a repeat within 800 ms and the device
 * is online. A toast is shown only in the offline case.
 */
package com.h4399.gamebox.utils;

import com.h4399.gamebox.R;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;

/**
 * 返回业务的条件检查
 */
public class ConditionUtils {

    // 点击间隔, 单位:ms
    public static final int CLICK_INTERVAL_MS = 800;
    // 上次点击时间
    private static long lastClickTime = 0;

    /**
     * 检查操作条件是否满足
     * 1.检查操作频率
     * 2.检查网络状态
     */
    public static boolean checkCanProceed() {
        // 检查操作频率
        if (isRapidClick()) {
            return false;
        }
        // 检查网络状态
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.err_no_network);
            return false;
        }
        return true;
    }


    /**
     * 判断是否快速点击
     */
    public static synchronized boolean isRapidClick() {
        long now = System.currentTimeMillis();
        boolean isRapidClick = (now - lastClickTime < CLICK_INTERVAL_MS);
        // The time is stored even when the click is rejected, so clicks every 500 ms stay rejected
        // until a gap of 800 ms or more.
        lastClickTime = now;
        return isRapidClick;
    }

}
