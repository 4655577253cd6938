/*
 * Runnable posted by MintegralInterstitialAd.show. It reads owner.handler when it runs, not when
 * posted, and calls show on that handler.
 */
package com.h4399.mads.interstitial;

class ShowRunnable implements Runnable {
    final MintegralInterstitialAd owner;

    ShowRunnable(MintegralInterstitialAd mintegralInterstitialAd) {
        owner = mintegralInterstitialAd;
    }

    @Override
    public void run() {
        owner.handler.show();
    }
}
