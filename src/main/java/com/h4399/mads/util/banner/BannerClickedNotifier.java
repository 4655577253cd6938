package com.h4399.mads.util.banner;

/**
 * Runnable posted by BannerAdWrapper that forwards a click to the wrapper's listener and does
 * nothing when that listener is null.
 */
class BannerClickedNotifier implements Runnable {

    final BannerAdWrapper wrapper;

    BannerClickedNotifier(BannerAdWrapper wrapper){
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.listener != null)
            wrapper.listener.onBannerClicked();
    }
}
