/*
 * Schedules the two daily alarms of the sign-in feature, both in local time: a reminder broadcast
 * to SignAlarmReceiver at 18:00 and a reload broadcast to SignReloadAlarmReceiver at 00:05. One
 * lazily created instance holds both PendingIntents, so cancelling or re-arming always targets the
 * alarm the system already holds. On KitKat and later each alarm fires once, and the receivers
 * call back into this controller to arm the next day. On older releases a daily repeating alarm is
 * set instead.
 */
package com.h4399.gamebox.module.usercenter.sign.controller;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.h4399.robot.tools.AppProxyUtils;

import java.util.Calendar;

public class SignAlarmController {
  /**
   * 86,400,000 ms, well within int range; it is used only as the repeat interval on pre-KitKat
   * devices.
   */
  private static final int DAY_INTERVAL_MILLIS = 24 * 60 * 60 * 1000;
  public static final int SIGN_REQUEST_CODE = 30001;
  public static final int RELOAD_REQUEST_CODE = 30002;

  public static final int REMIND_HOUR = 18;
  public static final int REMIND_MINUTE = 5;

  private PendingIntent signAlarmIntent;
  private PendingIntent reloadAlarmIntent;

  public SignAlarmController() {
    Intent signIntent = new Intent(AppProxyUtils.getContext(), SignAlarmReceiver.class);
    // Distinct request codes keep the two broadcasts as separate PendingIntents;
    // FLAG_UPDATE_CURRENT reuses a matching one if the system already holds it.
    signAlarmIntent =
        PendingIntent.getBroadcast(
            AppProxyUtils.getContext(), SIGN_REQUEST_CODE, signIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    Intent reloadIntent = new Intent(AppProxyUtils.getContext(), SignReloadAlarmReceiver.class);
    reloadAlarmIntent =
        PendingIntent.getBroadcast(
            AppProxyUtils.getContext(), RELOAD_REQUEST_CODE, reloadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  private long nextSignTime() {
    Calendar calendar = Calendar.getInstance();
    // The minute is cleared rather than set to REMIND_MINUTE, so the reminder lands on
    // 18:00:00.000 today before the roll-over check.
    calendar.set(Calendar.HOUR_OF_DAY, REMIND_HOUR);
    // 清空分秒毫秒
    calendar.clear(Calendar.MINUTE);
    calendar.clear(Calendar.SECOND);
    calendar.clear(Calendar.MILLISECOND);

    // 如果当前已经超过了这个时间，则到第二天的时间
    long currentTime = System.currentTimeMillis();
    // Example: at 19:30 the 18:00 mark has passed, so the day advances and tomorrow's 18:00 is
    // returned; exactly 18:00 also rolls over. The lenient Calendar normalises a day-of-year past
    // the year's end into the next year.
    if (currentTime >= calendar.getTimeInMillis()) {
      calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
    }
    return calendar.getTimeInMillis();
  }

  /**
   * Holder idiom: the instance is built on the first getInstance call, under the JVM's
   * class-initialisation locking.
   */
  private static class SingletonHolder {
    public static final SignAlarmController INSTANCE = new SignAlarmController();
  }

  public static SignAlarmController getInstance() {
    return SignAlarmController.SingletonHolder.INSTANCE;
  }

  /**
   * 计算下一次0点5分的时间，当前已过该时间则取第二天
   *
   * @return 下一次触发的时间戳
   */
  private long nextReloadTime() {
    Calendar calendar = Calendar.getInstance();
    // Forcing the hour to 0 and the minute to REMIND_MINUTE gives 00:05:00.000 today before the
    // roll-over check.
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, REMIND_MINUTE);
    // 清空时、秒、毫秒
    calendar.clear(Calendar.SECOND);
    calendar.clear(Calendar.MILLISECOND);

    // 如果当前已经超过了这个时间，则到第二天的时间
    long currentTime = System.currentTimeMillis();
    // Example: at 10:00 today's 00:05 is already past, so 00:05 tomorrow is returned.
    if (currentTime >= calendar.getTimeInMillis()) {
      calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
    }
    return calendar.getTimeInMillis();
  }

  public void setSignAlarmEnabled(boolean enabled) {
    AlarmManager alarmManager = (AlarmManager) AppProxyUtils.getContext().getSystemService(Context.ALARM_SERVICE);

    if (enabled) {
      long triggerAtMillis = nextSignTime();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // set() fires once and is inexact on these releases, so SignAlarmReceiver re-arms it after
        // each firing.
        alarmManager.set(AlarmManager.RTC, triggerAtMillis, signAlarmIntent);
      } else {
        alarmManager.setRepeating(
            AlarmManager.RTC, triggerAtMillis, DAY_INTERVAL_MILLIS, signAlarmIntent);
      }
    } else {
      // Cancel matches on the same PendingIntent, so it removes the alarm whether it was set as
      // one-shot or repeating.
      alarmManager.cancel(signAlarmIntent);
    }
  }

  /**
   * 设置刷新签到状态的闹钟
   */
  public void scheduleReloadAlarm() {
    AlarmManager alarmManager = (AlarmManager) AppProxyUtils.getContext().getSystemService(Context.ALARM_SERVICE);

    long triggerAtMillis = nextReloadTime();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // One-shot; SignReloadAlarmReceiver calls this method again to arm the next day's reload.
      alarmManager.set(AlarmManager.RTC, triggerAtMillis, reloadAlarmIntent);
    } else {
      alarmManager.setRepeating(
          AlarmManager.RTC, triggerAtMillis, DAY_INTERVAL_MILLIS, reloadAlarmIntent);
    }
  }
}
