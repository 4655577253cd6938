package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;

/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk, not served): init succeeds, no ad is ever
 * filled, and every load answers through its listener with a failure.
 */
public class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private RewardVideoListener listener;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        MBridgeSDK.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoLoadFail(ids, MBridgeSDK.NO_FILL);
                }
            }
        });
    }

    public void show(String rewardId) {
        if (listener != null) {
            listener.onShowFail(ids, "not ready");
        }
    }
}
