package com.h4399.gamebox.module.teen;

/**
 * @file: HeartListener.java
 * @brief: 心跳计时器监听接口
 */
public interface HeartListener {
    /**
     * 与时间相关的处理，倒计时，间隔多少上报
     * @param remainingTime: 剩余时间/s
     */
    void onRemainingTimeChanged(long remainingTime);

    /**
     * 超出时间限制
     */
    void onTimeLimitReached();

    /**
     * 到第二天
     */
    void onNewDay();
}
