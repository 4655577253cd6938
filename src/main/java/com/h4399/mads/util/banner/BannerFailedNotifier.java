package com.h4399.mads.util.banner;

/**
 * Delivers a load-failure message on the main thread. Does nothing when the wrapper has no
 * listener.
 */
class BannerFailedNotifier implements Runnable {

    final BannerAdWrapper wrapper;
    final String msg;

    BannerFailedNotifier(BannerAdWrapper w, String m){
        this.wrapper = w;
        this.msg = m;
    }

    @Override
    public void run() {
        if (wrapper.listener != null)
            wrapper.listener.onBannerFailed(msg);
    }
}
