package com.h4399.mads.util.banner;

/**
 * Runnable posted by BannerAdWrapper that forwards a close to the wrapper's listener and does
 * nothing when that listener is null.
 */
class BannerClosedNotifier implements Runnable {

    final BannerAdWrapper wrapper;

    BannerClosedNotifier(BannerAdWrapper wrapper){
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.listener != null)
            wrapper.listener.onBannerClosed();
    }
}
