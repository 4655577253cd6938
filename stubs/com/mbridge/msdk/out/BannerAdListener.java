package com.mbridge.msdk.out;

/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk, not served): init succeeds, no ad is ever
 * filled, and every load answers through its listener with a failure.
 */
public interface BannerAdListener {
    void onLoadFailed(MBridgeIds ids, String msg);

    void onLoadSuccessed(MBridgeIds ids);

    void onLogImpression(MBridgeIds ids);

    void onClick(MBridgeIds ids);

    void onLeaveApp(MBridgeIds ids);

    void showFullScreen(MBridgeIds ids);

    void closeFullScreen(MBridgeIds ids);

    void onCloseBanner(MBridgeIds ids);
}
