package com.bytedance.sdk.openadsdk;

/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served): no ad is fetched or
 * shown; calls answer through the listeners as the SDK would (see TTAdSdk).
 */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
