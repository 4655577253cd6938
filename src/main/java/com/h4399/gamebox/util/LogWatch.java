package com.h4399.gamebox.util;

import android.os.SystemClock;

/**
 * 计时：记下开始的时刻
 */
public class LogWatch {

    private static long startTime;

    public static void start() {
        startTime = SystemClock.elapsedRealtime();
        LogUtils.debug("LogWatch", "start at " + startTime);
    }
}
