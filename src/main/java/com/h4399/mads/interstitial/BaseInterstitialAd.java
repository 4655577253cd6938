/*
 * Shared skeleton for interstitial ads. load checks that the platform SDK class exists, records
 * the activity, wraps the caller's listener and hands the wrapper the stored config. It then lets
 * the subclass start its SDK request in doLoad. Subclasses report results through listenerWrapper
 * and markReady. setConfig must come before load for the wrapper to see the config.
 */
package com.h4399.mads.interstitial;

import android.app.Activity;

import com.h4399.mads.common.cache.ClassChecker;
import com.h4399.mads.internal.model.AdResult;
import com.h4399.mads.internal.model.PlatformData;
import com.h4399.mads.listener.OnInterstitialAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseInterstitialAd implements InterstitialAd {
    protected Activity activity;

    protected PlatformData platformData;
    protected AdListenerWrapper listenerWrapper;

    /**
     * Only markReady sets this, and no code here clears it, so once true it stays true for the
     * object's life.
     */
    protected AtomicBoolean ready = new AtomicBoolean(false);

    protected AdResult config;

    public BaseInterstitialAd(PlatformData platformData) {
        this.platformData = platformData;
    }

    @Override
    public void load(Activity context, String placementId, OnInterstitialAdListener listener) {
        // When the SDK class is missing, the caller's raw listener is told synchronously and no
        // wrapper is built, so listenerWrapper keeps its earlier value.
        if (ClassChecker.isClassMissing(getAdClassName())) {
            listener.onInterstitialLoadFailed("not found target platform" + getAdClassName());
            return;
        }
        activity = context;
        // The log tag is the superclass's simple name; for a direct subclass such as
        // TouTiaoInterstitialAd that is BaseInterstitialAd.
        listenerWrapper = new AdListenerWrapper(platformData, listener, getClass().getSuperclass().getSimpleName());
        listenerWrapper.setConfig(config);
        doLoad();
    }

    protected abstract String getAdClassName();

    protected abstract void doLoad();

    protected void markReady() {
        ready.set(true);
    }

    @Override
    public boolean isReady() {
        return ready.get();
    }

    @Override
    public void setConfig(AdResult config) {
        this.config = config;
    }
}
