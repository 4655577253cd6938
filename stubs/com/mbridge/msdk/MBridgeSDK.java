package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk, not served): init succeeds, no ad is ever
 * filled, and every load answers through its listener with a failure.
 */
public class MBridgeSDK {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static final String NO_FILL = "no ad fill";
    private boolean doNotTrack;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(final Map<String, String> config, Context context, final SDKInitStatusListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (config.get("appId") == null || config.get("appId").isEmpty()) {
                    listener.onInitFail("appId is empty");
                } else {
                    listener.onInitSuccess();
                }
            }
        });
    }

    public void setDoNotTrackStatus(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }
}
