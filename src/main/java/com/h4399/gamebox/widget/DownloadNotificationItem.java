/*
 * Drives a download notification for an app update: show() maps a status code to a text, builds a
 * low-priority ongoing notification with a progress bar, and on the finish code tells the rest of
 * the app through EventBus and resets the update task in GBUpdateManager. Each instance also
 * registers a Wi-Fi receiver when it is constructed. That receiver resumes the download when Wi-Fi
 * connects, and on disconnect cancels the download and removes this notification.
 */
package com.h4399.gamebox.widget;

import androidx.core.app.NotificationCompat;

import com.h4399.gamebox.R;
import com.h4399.gamebox.events.GBUpdateEvent;
import com.h4399.gamebox.manager.GBUpdateManager;
import com.h4399.gamebox.util.GBWifiBroadcastReceiver;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import de.greenrobot.event.EventBus;

/**
 * <p>Description  : 自定义下载进度通知栏item. </p>
 */
public class DownloadNotificationItem extends BaseNotificationItem {

    private static final String TAG = DownloadNotificationItem.class.getSimpleName();

    /**
     * Uses the app name as the title and the update tip string as desc; show() later uses that
     * desc as a format string for the percentage.
     */
    public static DownloadNotificationItem createItem(int notificationId) {
        return new DownloadNotificationItem(notificationId, ResUtils.getString(R.string.app_name),
                ResUtils.getString(R.string.update_progress_dialog_tip));
    }

    public DownloadNotificationItem(int id, String title, String desc) {
        super(id, title, desc);
        // Runs once per constructed item, so each instance registers its own receiver through
        // NetUtils.
        registerWifiListener();
    }

    @Override
    public void show(boolean isUpdate, int soFarMB, boolean isDeleteFile) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(FileDownloadHelper.getAppContext());
        // This fallback stays unless getTotal() returns 0 or more. Both values are divided by 1024, and
        // the fraction is dropped.
        int total = 7546;
        int soFar = getSofar() / 1024;
        String desc = "";
        if (getTotal() > -1) {
            total = getTotal() / 1024;
        }

        // soFarMB is read here as a status code, not an amount. Values with no case (such as 0, 2
        // or 4) leave desc empty while the progress bar is still posted.
        switch (soFarMB) {
            case -4: // 下载异常
                desc = "下载异常";
                break;
            case -3: // 下载完成
                desc = "下载完成";
                break;
            case -2: // 下载暂停
                desc = "下载暂停";
                break;
            case -1: // 下载失败
                desc = "下载失败";
                break;
            case 1: // 等待中
                desc = "等待下载中";
                break;
            case 5: // 等待下载重试中
                desc = "等待重试中";
                break;
            case 3: // 下载中
                if (soFar > 0 && total > 0) {
                    // Rounds up, so any started download shows at least 1%: soFar 1 of total 2000
                    // gives 0.05, shown as 1, and soFar 1000 of 2000 gives 50. getDesc() is passed
                    // to String.format with this one int argument.
                    int progress = (int) Math.ceil((soFar * 100.0) / total);
                    String format = getDesc();
                    desc = String.format(format, progress);
                } else {
                    desc = "下载中请稍候...";
                }
                break;
        }

        // 4 is NotificationCompat.DEFAULT_LIGHTS and -2 is PRIORITY_MIN; ongoing means the user
        // cannot swipe the notification away.
        builder.setDefaults(4)
                .setOngoing(true)
                .setPriority(-2)
                .setContentTitle(getTitle())
                .setContentText(desc)
                .setSmallIcon(R.mipmap.ic_launcher);

        if (isUpdate) {
            builder.setTicker(desc);
        }

        try {
            // The bar is indeterminate whenever isDeleteFile is false. Any exception while
            // building or posting is printed and swallowed, so show() does not throw and the
            // finish handling below still runs.
            builder.setProgress(total, soFar, !isDeleteFile);
            getManager().notify(getId(), builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the notification is posted, so the completed text is already shown when
        // listeners hear of it and the manager's task is reset.
        if (soFarMB == -3) {
            EventBus.getDefault().post(new GBUpdateEvent(true));
            GBUpdateManager.getInstance().resetTask();
        }
    }

    /**
     * On connect it asks GBUpdateManager to start the download. On disconnect it shows a paused
     * toast, cancels the download and cancels this item's notification.
     */
    private void registerWifiListener() {
        NetUtils.registerWifiReceiver(new GBWifiBroadcastReceiver() {
            @Override
            public void onWifiStateChanged(boolean isConnected) {
                if (isConnected) {
                    LogUtils.debug(TAG, "WIFI打开，开始继续下载");
                    GBUpdateManager.getInstance().startDownload();
                } else {
                    LogUtils.debug(TAG, "WIFI关闭，暂停下载");
                    ToastUtils.showShortToast(R.string.update_progress_dialog_paused);
                    GBUpdateManager.getInstance().cancelDownload();
                    DownloadNotificationItem.this.cancel();
                }
            }
        });
    }
}
