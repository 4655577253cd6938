/*
 * Handles the result of the express banner request: errors become wrapper failures, and otherwise
 * the first ad is kept, given its listeners and rendered.
 */
package com.h4399.mads.util.banner;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

class ToutiaoLoadListener implements TTAdNative.NativeExpressAdListener {

    final ToutiaoBannerAdapter adapter;

    ToutiaoLoadListener(ToutiaoBannerAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onError(int code, String msg) {
        adapter.wrapper.onBannerFailed("code = "+code+", message = "+msg);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list ends the load and is reported as a failure.
        if (ads == null || ads.size() == 0) {
            adapter.wrapper.onBannerFailed("no ad returned");
            return;
        }
        // Listeners are bound before render is called, so render success or failure reaches
        // ToutiaoInteractionListener and then the wrapper.
        adapter.expressAd = ads.get(0);
        adapter.expressAd.setSlideIntervalTime(30 * 1000);
        adapter.bindInteraction(adapter.activity, adapter.expressAd);
        adapter.expressAd.render();
    }
}
