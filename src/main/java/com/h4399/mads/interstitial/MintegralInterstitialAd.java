package com.h4399.mads.interstitial;

import android.app.Activity;

import com.h4399.mads.common.cache.MainThread;
import com.h4399.mads.internal.model.PlatformData;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;

public class MintegralInterstitialAd extends BaseInterstitialAd {
    static final String TAG = "l";

    MBNewInterstitialHandler handler;

    public MintegralInterstitialAd(PlatformData info) {
        super(info);
    }

    @Override
    protected void doLoad() {
        // Each load builds a new handler, replacing any previous handler and its listener.
        handler = new MBNewInterstitialHandler(activity, platformData.placementId, platformData.unitId);
        handler.setInterstitialVideoListener(new MintegralListener(this));
        handler.load();
    }

    @Override
    public void show(Activity activity) {
        // After a load, a null activity or an ad not yet ready reports not_ready through the
        // load-failed callback; before any load there is no listener to tell.
        if (handler != null && activity != null) {
            if (handler.isReady()) {
                // The passed activity is only null-checked; the handler keeps the one given at
                // load.
                MainThread.post(new ShowRunnable(this));
            } else {
                listenerWrapper.onInterstitialLoadFailed("not_ready");
            }
        } else if (listenerWrapper != null) {
            listenerWrapper.onInterstitialLoadFailed("not_ready");
        }
    }

    @Override
    protected String getAdClassName() {
        // load probes this class to decide whether the Mintegral SDK is present.
        return "com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler";
    }
}
