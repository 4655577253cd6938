package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served): no ad is fetched or
 * shown; calls answer through the listeners as the SDK would (see TTAdSdk).
 */
public interface TTFullScreenVideoAd {

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes ritScenes, String scenes);
}
