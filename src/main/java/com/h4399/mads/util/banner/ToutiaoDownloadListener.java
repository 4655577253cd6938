package com.h4399.mads.util.banner;

/**
 * Logs the download progress of an app that a banner ad offers.
 */
class ToutiaoDownloadListener extends com.h4399.mads.common.app.video.ToutiaoDownloadListener {

    ToutiaoDownloadListener(ToutiaoBannerAdapter adapter) {
        super("ToutiaoBannerAd");
    }
}
