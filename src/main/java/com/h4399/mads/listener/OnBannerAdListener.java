/*
 * Callbacks for a banner ad: loaded with its view, failed with a message, clicked, closed.
 */
package com.h4399.mads.listener;

import android.view.View;

public interface OnBannerAdListener {
    void onBannerLoaded(View bannerView);

    void onBannerFailed(String message);

    void onBannerClicked();

    void onBannerClosed();
}
