package com.bytedance.sdk.openadsdk;

import android.content.Context;

/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served): no ad is fetched or
 * shown; calls answer through the listeners as the SDK would (see TTAdSdk).
 */
public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
