/*
 * Callbacks for an interstitial ad's load, load failure with a message, click and close.
 */
package com.h4399.mads.listener;

public interface OnInterstitialAdListener {

    void onInterstitialLoaded();

    void onInterstitialLoadFailed(String msg);

    void onInterstitialClicked();

    void onInterstitialClosed();

}
