/*
 * Treats any dislike selection on a Toutiao banner as a close: it notifies the wrapper, then
 * detaches the rendered adView from its parent. Cancel and show do nothing.
 */
package com.h4399.mads.util.banner;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class ToutiaoDislikeListener implements TTAdDislike.DislikeInteractionCallback {

    final ToutiaoBannerAdapter adapter;

    ToutiaoDislikeListener(ToutiaoBannerAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onSelected(int i, String s, boolean b) {
        adapter.wrapper.onBannerClosed();

        if (adapter.adView.getParent() != null)
            ((ViewGroup) adapter.adView.getParent()).removeView(adapter.adView);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }
}
