/*
 * Schedules a daily sign-in reminder that broadcasts to SignAlarmReceiver at 18:00 local time
 * through AlarmManager. setEnabled is the switch: turning it on schedules the next alarm, turning
 * it off cancels it, and the new state is then saved with SignRemindStorage. Setting and
 * cancelling use one cached PendingIntent, so a cancel matches the alarm that was set.
 */
package com.h4399.gamebox.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.provider.storage.SignRemindStorage;
import com.h4399.gamebox.receiver.SignAlarmReceiver;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 签到提醒管理类
 */

public class SignRemindManager {

    public static final String TAG = SignRemindManager.class.getSimpleName();

    public static final int ALARM_REQUEST_CODE = 4399;
    /**
     * 2 * 3600 * 9 = 64800 seconds, which is 18 hours.
     */
    public static final int REMIND_OFFSET_SECONDS = 2 * 3600 * 9;
    /**
     * 86400 seconds; times 1000 this is 86,400,000 ms, which still fits in an int.
     */
    public static final int SECONDS_PER_DAY = 24 * 3600;

    private static SignRemindManager instance = null;
    private PendingIntent alarmIntent;

    /* 开关 */
    private boolean enabled = true;

    public static SignRemindManager getInstance() {
        // Creation is locked on the class so concurrent first calls build one instance.
        synchronized (SignRemindManager.class) {
            if (instance == null) {
                instance = new SignRemindManager();
            }
        }
        return instance;
    }

    /**
     * 设置开关，设置新开关状态
     */
    public void setEnabled(boolean isEnabled) {
        enabled = isEnabled;

        // The alarm is set or cancelled before the new state is persisted.
        if(enabled)
            scheduleDailyAlarm();
        else
            cancelAlarm(getAlarmIntent());
        SignRemindStorage.setSignSwitch(enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 设置时间
     */
    private void scheduleDailyAlarm() {
        // Targets 18:00:00.000 today in the default time zone and moves to the next day once that
        // moment has passed: at 19:30 the alarm goes to tomorrow 18:00, at 17:00 it stays today.
        Context context = GBApp.getContext();
        /* 设置时间 */
        Calendar testTime = Calendar.getInstance();
        testTime.setTimeInMillis(System.currentTimeMillis());
        // Changing the zone after setting the millis keeps the instant and only changes how the
        // fields are read.
        testTime.setTimeZone(TimeZone.getDefault());

        // 每天18点执行
        testTime.set(Calendar.MINUTE, 0);
        testTime.set(Calendar.HOUR_OF_DAY, 18);
        testTime.set(Calendar.SECOND, 0);
        testTime.set(Calendar.MILLISECOND, 0);

        long testTimeInMillis = testTime.getTimeInMillis();
        long currentTimeInMillis = System.currentTimeMillis();

        // At exactly 18:00:00.000 the >= check also pushes to the next day. Setting DAY_OF_YEAR
        // one past the last day relies on the lenient Calendar rolling into the next year.
        if (currentTimeInMillis >= testTimeInMillis) {
            int days = testTime.get(Calendar.DAY_OF_YEAR);
            testTime.set(Calendar.DAY_OF_YEAR, days + 1);
        }

        //Calendar to millis (the unit needed by AlarmManager).
        long scheduleTimeInMillis = testTime.getTimeInMillis();

        // The repeat interval passed is one day in milliseconds.
        scheduleAlarm(context, scheduleTimeInMillis, SECONDS_PER_DAY * 1000);
    }

    /**
     * Sets a new alarm in the AlarmManager.
     *
     * @param context     The context to get the AlarmManager from.
     * @param startInMillis When to start the alarm.
     * @param interval    The time in milliseconds in which to repeat the alarm.
     */
    public void scheduleAlarm(Context context, long startInMillis, int interval) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From KitKat on, setWindow with a zero window fires once at the exact time and the
        // interval is not used; older releases get a repeating alarm with that interval.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setWindow(AlarmManager.RTC, startInMillis, 0, getAlarmIntent());
        } else {
            alarmManager.setRepeating(AlarmManager.RTC, startInMillis, interval, getAlarmIntent());
        }
    }

    /**
     * Cancels an existing alarm in the AlarmManager.
     *
     * @param pendingIntent The PendingIntent of the alarm to cancel.
     */
    private void cancelAlarm(PendingIntent pendingIntent) {
        Context context = GBApp.getContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Removes any alarm whose intent matches this PendingIntent.
        alarmManager.cancel(pendingIntent);
    }

    private PendingIntent getAlarmIntent() {
        if (alarmIntent == null) {
            Intent intent = new Intent(GBApp.getContext(), SignAlarmReceiver.class);
            // Request code 4399 with FLAG_UPDATE_CURRENT; the result is cached so later calls
            // reuse the same object.
            alarmIntent = PendingIntent.getBroadcast(GBApp.getContext(), ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return alarmIntent;
    }
}
