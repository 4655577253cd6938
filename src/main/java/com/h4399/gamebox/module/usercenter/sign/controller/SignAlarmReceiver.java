/*
 * Handles the daily reminder broadcast by posting a sign-in notification unless the server
 * confirms the user has already signed, and then re-arms the next reminder. The server is asked
 * only when the device is online and a user is logged in; when offline or logged out, the
 * notification is posted without asking. A request failure, a null answer and an unsigned status
 * all lead to the notification, so the reminder errs on the side of showing.
 */
package com.h4399.gamebox.module.usercenter.sign.controller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.data.entity.usercenter.SignEntity;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.module.usercenter.data.SignRepository;
import com.h4399.gamebox.module.usercenter.data.local.UserCenterStorage;
import com.h4399.gamebox.module.usercenter.sign.SignActivity;
import com.h4399.robot.tools.AppProxyUtils;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.uiframework.util.ResHelper;

public class SignAlarmReceiver extends BroadcastReceiver {
  private static final String CHANNEL_ID = "h4399_sign_alarm";
  public static final int NOTIFICATION_ID = 2;

  private void querySignStatus() {
    // Both conditions must hold for the network query; otherwise the notification is shown
    // directly.
    if (NetworkUtils.isConnected() && H5UserManager.getInstance().isLoggedIn()) {
      SignRepository.getInstance()
          .getSignInfo()
          .subscribe(
              new SingleObserverWrapper<SignEntity>() {
                @Override
                public void onFailure(Throwable e) {
                  showSignNotification();
                }

                @Override
                public void onResult(SignEntity data) {
                  // A signed result ends the flow with no notification; null counts as not signed.
                  if (data == null || !data.isSign()) {
                    showSignNotification();
                  }
                }
              });
    } else {
      showSignNotification();
    }
  }

  private void showSignNotification() {
    Intent intent = new Intent(AppProxyUtils.getContext(), SignActivity.class);
    // FLAG_CANCEL_CURRENT drops any previous tap intent before building a new one that opens
    // SignActivity.
    PendingIntent pendingIntent =
        PendingIntent.getActivity(AppProxyUtils.getContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

    NotificationManager notificationManager =
        (NotificationManager) AppProxyUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

    // Create the NotificationChannel, but only on API 26+ because
    // the NotificationChannel class is new and not in the support library
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Minimum importance keeps the reminder silent and out of the status bar on API 26 and
      // later.
      int importance = NotificationManager.IMPORTANCE_MIN;
      NotificationChannel channel =
          new NotificationChannel(CHANNEL_ID, ResHelper.getString(R.string.h5_app_name), importance);
      // Register the channel with the system
      notificationManager.createNotificationChannel(channel);
    }

    NotificationCompat.Builder builder =
        new NotificationCompat.Builder(AppProxyUtils.getContext(), CHANNEL_ID);
    // setDefaults(-1) is DEFAULT_ALL (sound, vibration and lights), subject to the channel's
    // settings on API 26 and later; auto-cancel removes the notification once it is tapped.
    builder
        .setDefaults(-1)
        .setOngoing(false)
        .setOnlyAlertOnce(true)
        .setAutoCancel(true)
        .setPriority(NotificationCompat.PRIORITY_MIN)
        .setWhen(System.currentTimeMillis())
        .setSmallIcon(R.drawable.icon_notification)
        .setLargeIcon(ResHelper.getBitmap(R.mipmap.ic_launcher))
        .setContentTitle(ResHelper.getString(R.string.sign_notification_text))
        .setContentText(ResHelper.getString(R.string.sign_notification_desc))
        .setContentIntent(pendingIntent);
    builder.build().flags = Notification.FLAG_AUTO_CANCEL;
    // With the fixed id 2, a later reminder replaces an earlier unread one instead of stacking.
    notificationManager.notify(NOTIFICATION_ID, builder.build());
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The notification decision comes first, then the rescheduling.
    querySignStatus();
    // This runs only on KitKat and later, where the alarm is one-shot; older devices keep their
    // repeating alarm. Passing the stored preference means a disabled reminder is cancelled rather
    // than re-armed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      boolean reminded = UserCenterStorage.getInstance().isRemindEnabled();
      SignAlarmController.getInstance().setSignAlarmEnabled(reminded);
    }
  }
}
