package com.h4399.mads.util.banner;

/**
 * Runnable posted by BannerAdWrapper that forwards the failure message captured at construction to
 * the wrapper's listener, skipping a null listener.
 */
class BannerFailedNotifier implements Runnable {

    final BannerAdWrapper wrapper;
    final String msg;

    BannerFailedNotifier(BannerAdWrapper wrapper, String msg){
        this.wrapper = wrapper;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (wrapper.listener != null)
            wrapper.listener.onBannerFailed(msg);
    }
}
