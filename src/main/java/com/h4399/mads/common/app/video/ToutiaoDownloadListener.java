package com.h4399.mads.common.app.video;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.h4399.mads.common.cache.OpLog;

/**
 * Logs the download progress of an app that an ad offers (a rewarded video ad here, a banner ad in
 * util.banner), under the tag of that ad.
 */
public class ToutiaoDownloadListener implements TTAppDownloadListener {

    private final String tag;

    ToutiaoDownloadListener(ToutiaoLoadListener listener) {
        this("ToutiaoVideoAd");
    }

    protected ToutiaoDownloadListener(String tag) {
        this.tag = tag;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        OpLog.info(tag, "download active: " + appName + " " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        OpLog.info(tag, "download paused: " + appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        OpLog.info(tag, "download failed: " + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        OpLog.info(tag, "download finished: " + appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        OpLog.info(tag, "installed: " + appName);
    }
}
