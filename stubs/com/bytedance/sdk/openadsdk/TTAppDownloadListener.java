package com.bytedance.sdk.openadsdk;

/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served): no ad is fetched or
 * shown; calls answer through the listeners as the SDK would (see TTAdSdk).
 */
public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
