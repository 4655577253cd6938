package com.h4399.mads.common.app.video;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.h4399.mads.common.cache.OpLog;

/**
 * Logs the download progress of an app that a rewarded video ad offers.
 */
class ToutiaoDownloadListener implements TTAppDownloadListener {

    final ToutiaoLoadListener listener;

    ToutiaoDownloadListener(ToutiaoLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        OpLog.info("ToutiaoVideoAd", "download active: " + appName + " " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        OpLog.info("ToutiaoVideoAd", "download paused: " + appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        OpLog.info("ToutiaoVideoAd", "download failed: " + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        OpLog.info("ToutiaoVideoAd", "download finished: " + appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        OpLog.info("ToutiaoVideoAd", "installed: " + appName);
    }
}
