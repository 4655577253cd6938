package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeIds;

/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk, not served): init succeeds, no ad is ever
 * filled, and every load answers through its listener with a failure.
 */
public class MBNewInterstitialHandler {
    private final MBridgeIds ids;
    private NewInterstitialListener listener;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        MBridgeSDK.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResourceLoadFail(ids, MBridgeSDK.NO_FILL);
                }
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
        if (listener != null) {
            listener.onShowFail(ids, "not ready");
        }
    }
}
