package cn.m4399.giab;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * Downloads an APK that a page of the SDK's web view links to, through the system's download
 * manager (which notifies when it is done).
 */
public class ApkDownloader {

    public void download(String url) {
        DownloadManager manager = (DownloadManager) GiabContext.getContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        manager.enqueue(request);
    }
}
