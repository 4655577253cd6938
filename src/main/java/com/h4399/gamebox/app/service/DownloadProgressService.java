package com.h4399.gamebox.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.h4399.robot.thirdpart.download.FileDownloadManager;
import com.h4399.robot.thirdpart.download.listener.SingleDownloadListener;
import com.h4399.robot.tools.StringUtils;

/**
 * Downloads the file of "key_url" to "key_path" (UserCenterUtils.startDownload) in the background
 * and stops itself when the task ends.
 */
public class DownloadProgressService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("key_url");
        String path = intent == null ? null : intent.getStringExtra("key_path");
        if (StringUtils.isBlank(url) || StringUtils.isBlank(path)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        FileDownloadManager.getInstance().startDownload(url, path, new SingleDownloadListener() {
            @Override
            public void onTaskStart() {
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onTaskEnd() {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
