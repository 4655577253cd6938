package com.h4399.mads.util.banner;

import android.view.View;

/**
 * Runnable posted by BannerAdWrapper that passes the ad view captured at construction to the
 * listener's onBannerLoaded, skipping a null listener.
 */
class BannerLoadedNotifier implements Runnable {

    final BannerAdWrapper wrapper;
    final View view;

    BannerLoadedNotifier(BannerAdWrapper wrapper, View view){
        this.wrapper = wrapper;
        this.view = view;
    }

    @Override
    public void run() {
        if (wrapper.listener != null)
            wrapper.listener.onBannerLoaded(view);
    }
}
