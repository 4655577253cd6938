/*
 * Runs when the sign-in alarm broadcast arrives. On API 19 and later it re-arms the alarm one day
 * ahead, then decides whether to post a sign-in reminder notification. With no logged-in user or
 * no network it calls showSignNotification at once. Otherwise it loads sign data on an IO thread;
 * if the last date entry has status 1 it calls SignRemindStorage.markRemindShown, and only then
 * calls showSignNotification, which posts only while SignRemindStorage.isRemindDoneToday is false.
 * A SignTipEvent follows on success, and a failed load falls back to showSignNotification.
 */
package com.h4399.gamebox.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.R;
import com.h4399.gamebox.events.SignTipEvent;
import com.h4399.gamebox.manager.GBSignManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.manager.SignRemindManager;
import com.h4399.gamebox.models.sign.SignInfo;
import com.h4399.gamebox.provider.storage.SignRemindStorage;
import com.h4399.gamebox.ui.SignActivity;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 定时在通知栏提示用户签到
 */
public class SignAlarmReceiver extends BroadcastReceiver {
    public static final String TAG = SignAlarmReceiver.class.getSimpleName();
    /**
     * The same id goes to every notify call, so a new reminder replaces one still showing instead
     * of stacking.
     */
    public static final int notificationId = 1;

    private NotificationManager notificationManager;

    /**
     * Holds the sign-load subscription so it can be ended once the first result has been handled.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取签到信息后提醒
        loadSignInfo(context);
        // The next alarm is set to now plus AlarmManager.INTERVAL_DAY (86,400,000 ms); below API
        // 19 this receiver schedules nothing itself.
        if (Build.VERSION.SDK_INT >= 19) {
            // 每天触发
            SignRemindManager.getInstance().scheduleAlarm(context, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, 0);
        }
    }

    /**
     * 获取签到信息
     */
    private void loadSignInfo(final Context context) {
        // Sign status cannot be fetched without a user or a connection, so the reminder is shown
        // directly, subject to the done-today check.
        if(GBUserManager.getInstance().getUserInfo()== null || !NetUtils.isNetworkAvailable(context)) {
            showSignNotification();
        } else {
            // loadSign runs on the IO scheduler and its result is handled on the main thread; the
            // emitted value is ignored and the data is read back through
            // GBSignManager.getSignInfo.
            subscriptions.add(GBSignManager.getInstance().loadSign()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // 获取 signInfo
                            SignInfo signInfo = GBSignManager.getInstance().getSignInfo();
                            // The last entry of the date list is the one checked; with 7 entries,
                            // dateSize - 1 picks index 6.
                            List<SignInfo.DateLineEntity> signDates = signInfo.getDatas();
                            int dateSize = signDates.size();
                            // 判断最后一天是否已签到
                            if (signDates.get(dateSize - 1).getStatus() == 1) {
                                // 如果签到过, 就标记, 当天就不提醒了。
                                SignRemindStorage.markRemindShown();
                            }

                            // 显示签到通知
                            showSignNotification();
                            // Unsubscribing the composite ends the load subscription after this
                            // first result, before the event is posted.
                            if (subscriptions != null) {
                                subscriptions.unsubscribe();
                            }
                            // 显示签到提醒
                            EventBus.getDefault().post(new SignTipEvent());
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            // Any load error still leads to showSignNotification, with the same
                            // done-today check deciding whether it appears.
                            handleError((Throwable) o);
                        }
                        // 处理异常
                        public void handleError(Throwable e) {
                            showSignNotification();
                        }
                    }));
        }

    }

    /**
     * 签到提示
     */
    private void showSignNotification() {
        // 如果没有签到才提醒
        if (!SignRemindStorage.isRemindDoneToday()) {
            // The application context is used, so this method needs no Context parameter from the
            // caller.
            final Context context = GBApp.getAppContext();
            Intent intentMain    = new Intent(context, SignActivity.class);
            intentMain.putExtra("extra_type",3);
            // FLAG_CANCEL_CURRENT cancels an existing pending intent with request code 0 and
            // builds a new one, so the extra attached is the current one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentMain, PendingIntent.FLAG_CANCEL_CURRENT);
            Notification.Builder builder = new Notification.Builder(context);

            builder.setSmallIcon(R.drawable.icon_notification);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            // DEFAULT_ALL requests the default sound, vibration and lights.
            builder.setDefaults(Notification.DEFAULT_ALL);
            //自定义横幅通知
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.sign_notification);
            remoteViews.setImageViewResource(R.id.iv_small_icon, R.drawable.icon_sign_remind);
            remoteViews.setTextViewText(R.id.tv_content_title, ResUtils.getString(R.string.app_name));
            remoteViews.setTextViewText(R.id.tv_content_text, ResUtils.getString(R.string.sign_remind_content));
            builder.setContent(remoteViews);
            builder.setContentIntent(pendingIntent);

            Notification notification;
            // build() is available from API 16; lower levels use the older getNotification().
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                notification = builder.build();
            } else {
                notification = builder.getNotification();
            }
            // FLAG_AUTO_CANCEL is set on the flags as well as through setAutoCancel, so tapping
            // the notification removes it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);
        }
    }
}
