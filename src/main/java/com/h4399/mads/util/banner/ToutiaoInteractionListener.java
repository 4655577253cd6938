/*
 * Receives express ad events for a Toutiao banner and forwards clicks and render failures to the
 * wrapper, with the failure code and message combined; show events are ignored.
 */
package com.h4399.mads.util.banner;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class ToutiaoInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    final ToutiaoBannerAdapter adapter;

    ToutiaoInteractionListener(ToutiaoBannerAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onAdClicked(View view, int type) {
        adapter.wrapper.onBannerClicked();
    }

    @Override
    public void onAdShow(View view, int type) {

    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        adapter.wrapper.onBannerFailed("code = "+ code+", message = "+msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // The banner counts as loaded only after rendering. The view is detached from any parent
        // and stored as adView, which the dislike listener and release use, before it is reported.
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);

        adapter.adView = view;
        adapter.wrapper.onBannerLoaded(adapter.adView);
    }
}
