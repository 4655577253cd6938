package com.h4399.mads.util.banner;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.h4399.mads.common.cache.OpLog;

/**
 * Logs the download progress of an app that a banner ad offers.
 */
class ToutiaoDownloadListener implements TTAppDownloadListener {

    final ToutiaoBannerAdapter adapter;

    ToutiaoDownloadListener(ToutiaoBannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        OpLog.info("ToutiaoBannerAd", "download active: " + appName + " " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        OpLog.info("ToutiaoBannerAd", "download paused: " + appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        OpLog.info("ToutiaoBannerAd", "download failed: " + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        OpLog.info("ToutiaoBannerAd", "download finished: " + appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        OpLog.info("ToutiaoBannerAd", "installed: " + appName);
    }
}
