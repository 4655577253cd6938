/*
 * Runs a once-per-second countdown on a Handler and reports to one HeartListener: periodic
 * remaining-time reports, reaching zero, leaving the allowed time of day, and a change of date.
 * Callers set the window with setTimeRange and the seconds left with setRemainingTime, then call
 * startTicking; stopTicking and setStopped end or resume the loop. Every tick reads and writes the
 * shared fields remainingTime, elapsedSeconds, lastDate, running and stopped. The window is
 * checked against the current time of day only.
 */
package com.h4399.gamebox.module.teen;

import android.os.Handler;
import android.util.Log;

import com.h4399.robot.tools.AppProxyUtils;
import com.h4399.robot.tools.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @file: TeenModeHeartManager.java
 * @brief: 管控管理
 */
public class TeenModeHeartManager {
    /**
     * Created when the singleton is first built, so ticks run on the Looper of that thread.
     */
    private final Handler handler = new Handler();
    private HeartListener listener;

    private String startTime; // 开始时间
    private String endTime; // 结束时间
    private String lastDate; // 当前日期
    private boolean invertRange; // 是否取反

    private boolean stopped = false; // 停止发送时间上报
    private int elapsedSeconds = 0; // 当前的秒数
    /**
     * -1 means no countdown was set; the tick leaves this value unchanged.
     */
    private long remainingTime = -1; // 剩余时间
    private int reportInterval; // 间隔多久(s)上报一次时间
    private boolean running = false; // 是否开始定时任务

    public static TeenModeHeartManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 当前时间是否在开始和结束时间内
     * @param nowTime: 当前时间
     * @param begin: 要判断的开始时间
     * @param end: 要判断的结束时间
     * @return true：在时间范围内；false：不在时间范围内
     */
    public boolean isInRange(Date nowTime, Date begin, Date end){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowTime);
        long nowTimeStamp = calendar.getTimeInMillis();
        calendar.setTime(begin);
        long startTimeStamp = calendar.getTimeInMillis();
        calendar.setTime(end);
        long endTimeStamp = calendar.getTimeInMillis();
        // Both ends are exclusive: with 09:00:00 to 22:00:00, 21:59:59 is inside and 22:00:00 is
        // not.
        return nowTimeStamp > startTimeStamp && nowTimeStamp < endTimeStamp;
    }

    /**
     * 上报状态时，是否允许避免沉迷时间内
     * @return true：允许；false：不允许
     */
    public boolean isWithinAllowedTime() {
        Date startDateTime = null;
        Date endDateTime = null;
        Date nowDateTime  = null;
        // All three values are reduced to HH:mm:ss and parsed again, so they share one day and
        // only the time of day is compared.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        try {
            // 当前时间
            String curDate = sdf.format(new Date());
            nowDateTime = sdf.parse(curDate);
            // 开始时间
            startDateTime = sdf.parse(startTime);
            // 结束时间
            endDateTime = sdf.parse(endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With invertRange the window is the forbidden span: for 06:00:00 to 22:00:00, time is
        // allowed at or before 06:00:00 or at or after 22:00:00.
        if (invertRange) { // 反向判断
            return !isInRange(nowDateTime, startDateTime, endDateTime);
        } else {
            return isInRange(nowDateTime, startDateTime, endDateTime);
        }

    }

    /**
     * 获取当前日期，天
     * @return: yyyy-mm-dd
     */
    public String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 设置要避免沉迷的起止时间
     * @param startTime: 开始时间 如09:00:00
     * @param endTime: 结束时间 如22:00:00
     * @param invertRange: 09:00:00，22:00:00中，是否中间避免沉迷
     */
    public void setTimeRange(String startTime, String endTime, boolean invertRange) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.invertRange = invertRange;
    }

    public int getHour(String time){
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getHours();
    }

    /**
     * 设置 HeartListener 监听
     * @param listener: 监听类
     */
    public void setListener(HeartListener listener) {
        this.listener = listener;
    }

    /**
     * 设置是否停止定时任务
     * @param stopped: true：停止；false：没有停止
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
        boolean withinAllowedTime = isWithinAllowedTime();
        if (!stopped && withinAllowedTime) {
            // Posts one tick at once when resuming inside the allowed time; otherwise nothing is
            // scheduled.
            handler.post(tickRunnable);
        }
    }

    /**
     * 设置当前剩余时间
     * @param remainingTime: 剩余时间/s
     */
    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    /**
     * 开始定时任务，每秒重新投递
     * @param reportInterval: 间隔多久上报一次
     */
    public void startTicking(int reportInterval) {
        // lastDate and reportInterval are updated even when a loop is already running; the early
        // return only prevents posting a second tick.
        lastDate = getCurrentDate(); // 得到当天日期
        this.reportInterval = reportInterval;
        if (running) {
            return;
        }
        handler.post(tickRunnable);
        running = true;
        stopped = false;
    }

    /**
     * 停止定时任务
     */
    public void stopTicking() {
        // Clears the counter and the pending tick but leaves stopped and remainingTime as they
        // are.
        elapsedSeconds = 0;
        handler.removeCallbacks(tickRunnable);
        running = false;
    }

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // While the app is in the background the tick re-posts itself without counting, so
            // background seconds never use up the quota.
            if (AppUtils.isAppInBackground(AppProxyUtils.getContext())) {
                Log.i("TeenModeHeartManager", "isAppIsInBackground");
                handler.postDelayed(this, 1000);
                return;
            }

            if (reportInterval <= 0) { // 不进行上报
                handler.removeCallbacks(tickRunnable);
                stopped = true;
                return;
            }

            // The loop ends here only when a listener is set; without one the tick carries on.
            if (!isWithinAllowedTime()) { // 不在时间内
                if (listener != null) {
                    // 超了弹窗
                    listener.onTimeLimitReached();
                    running = false;
                    return;
                }
            }

            String curDate = getCurrentDate();
            if (!curDate.equals(lastDate)) { // 时间到第二天
                if (listener != null) {
                    Log.i("TeenModeHeartManager", "onNewDay = " + lastDate);
                    // lastDate moves to the new date before onNewDay runs, and only when a
                    // listener is present.
                    lastDate = curDate;
                    listener.onNewDay();
                }
            }

            if (remainingTime != -1) {
                remainingTime--; // 一秒减一，如果没有传用户设置的时间，表示不需要计时
            }
            elapsedSeconds += 1;

            // Reports every reportInterval ticks while time remains: with an interval of 60 and
            // 3600 seconds left, tick 60 reports 3540 and tick 120 reports 3480.
            if (elapsedSeconds >= reportInterval && elapsedSeconds % reportInterval == 0
                    && remainingTime > 0 && listener != null) {
                listener.onRemainingTimeChanged(remainingTime);
            }
            // The final report passes the value at or below zero, then the loop stops and needs
            // startTicking to run again.
            if (remainingTime <= 0) { // 时间耗尽了
                if(listener != null){
                    elapsedSeconds = 0;
                    listener.onRemainingTimeChanged(remainingTime);
                    handler.removeCallbacks(tickRunnable);
                    running = false;
                    stopped = true;
                    return;
                }
            }
            Log.i("TeenModeHeartManager", "currentSecond = " + elapsedSeconds
                    + ",remainingTime = " + remainingTime);
            // Rescheduling depends on stopped, so setStopped(true) ends the loop after the current
            // tick.
            if (!stopped) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    // 单例
    private TeenModeHeartManager() {}
    /**
     * The holder class is loaded on the first getInstance call, which builds the instance lazily
     * and once.
     */
    private static class SingletonHolder {
        private static final TeenModeHeartManager instance = new TeenModeHeartManager();
    }
}
