package com.bytedance.sdk.openadsdk;

/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served): no ad is fetched or
 * shown; calls answer through the listeners as the SDK would (see TTAdSdk).
 */
public interface TTAdConstant {
    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
