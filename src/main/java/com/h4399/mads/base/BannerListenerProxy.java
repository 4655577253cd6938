/*
 * Forwards each banner callback to the caller's listener and skips the call when that listener is
 * null.
 */
package com.h4399.mads.base;

import android.view.View;

import com.h4399.mads.listener.OnBannerAdListener;

/**
 * Also stores the owning banner, which none of these callbacks read.
 */
class BannerListenerProxy implements OnBannerAdListener {

    final BannerAdBase bannerAd;
    final OnBannerAdListener listener;

    BannerListenerProxy(BannerAdBase self, OnBannerAdListener out) {
        bannerAd = self;
        listener = out;
    }

    @Override
    public void onBannerClicked() {
        if (null != listener) {
            listener.onBannerClicked();
        }
    }

    @Override
    public void onBannerClosed() {
        if (null != listener) {
            listener.onBannerClosed();
        }
    }

    @Override
    public void onBannerFailed(String message) {
        if (null != listener) {
            listener.onBannerFailed(message);
        }
    }

    @Override
    public void onBannerLoaded(View bne) {
        if (null != listener) {
            listener.onBannerLoaded(bne);
        }
    }
}
