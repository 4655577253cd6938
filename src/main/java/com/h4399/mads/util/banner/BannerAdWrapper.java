/*
 * Sits between a platform banner adapter and the caller's OnBannerAdListener. Each adapter
 * callback becomes a notifier task posted through MainThread, and clicks, closes and failures are
 * also logged with logAdInfo. The constructor and setAdConfig fill the platformData, logTag and
 * requestInfo fields inherited from AdBase.
 */
package com.h4399.mads.util.banner;

import android.view.View;

import com.h4399.mads.base.AdBase;
import com.h4399.mads.common.cache.MainThread;
import com.h4399.mads.internal.model.AdResult;
import com.h4399.mads.internal.model.PlatformData;
import com.h4399.mads.listener.OnBannerAdListener;

class BannerAdWrapper extends AdBase implements OnBannerAdListener {

    /**
     * May be null; every notifier checks it before calling.
     */
    OnBannerAdListener listener;

    public BannerAdWrapper(PlatformData platformData, OnBannerAdListener listener, String superSimpleName){
        this.platformData = platformData;
        this.logTag = superSimpleName;
        this.listener = listener;
    }

    @Override
    public void onBannerClicked() {
        MainThread.post(new BannerClickedNotifier(this));
        logAdInfo("-onBannerClicked-");
    }

    @Override
    public void onBannerClosed() {
        MainThread.post(new BannerClosedNotifier(this));
        logAdInfo("-onBannerClosed-");
    }

    @Override
    public void onBannerFailed(String message) {
        MainThread.post(new BannerFailedNotifier(this, message));
        logAdInfo("-onBannerFailed-"+message);
    }

    @Override
    public void onBannerLoaded(View adView) {
        // Unlike the other three callbacks, a load is not logged here.
        MainThread.post(new BannerLoadedNotifier(this, adView));
    }

    public void setAdConfig(AdResult adConfig){
        requestInfo = adConfig;
    }
}
