/*
 * Relays interstitial callbacks from a platform SDK to the app's listener. Each callback posts a
 * small notifier Runnable through MainThread and then logs the event. The notifier calls the
 * wrapped listener only if it is non-null. Logging uses the platform data, tag and request info
 * inherited from AdBase.
 */
package com.h4399.mads.interstitial;

import com.h4399.mads.base.AdBase;
import com.h4399.mads.common.cache.MainThread;
import com.h4399.mads.internal.model.AdResult;
import com.h4399.mads.internal.model.PlatformData;
import com.h4399.mads.listener.OnInterstitialAdListener;

class AdListenerWrapper extends AdBase implements OnInterstitialAdListener {
    OnInterstitialAdListener listener;

    public AdListenerWrapper(PlatformData platformData, OnInterstitialAdListener listener, String tag) {
        this.platformData = platformData;
        this.logTag = tag;
        this.listener = listener;
    }

    @Override
    public void onInterstitialClicked() {
        // The app listener is reached only through the posted notifier and never called directly
        // from this callback's thread; the log line runs here without waiting for that delivery.
        MainThread.post(new ClickNotifier(this));
        logAdInfo("-onInterstitialClicked-");
    }

    @Override
    public void onInterstitialClosed() {
        MainThread.post(new ClosedNotifier(this));
        logAdInfo("-onInterstitialClosed-");
    }

    @Override
    public void onInterstitialLoadFailed(String message) {
        MainThread.post(new LoadFailedNotifier(this, message));
        logAdInfo("-onBannerFailed-" + message);
    }

    @Override
    public void onInterstitialLoaded() {
        MainThread.post(new LoadedNotifier(this));
        logAdInfo("-onInterstitialLoaded-");
    }

    /**
     * Stores into the inherited requestInfo field. load sets it before doLoad, so it is in place before
     * any callback fires.
     */
    public void setConfig(AdResult config) {
        this.requestInfo = config;
    }
}
