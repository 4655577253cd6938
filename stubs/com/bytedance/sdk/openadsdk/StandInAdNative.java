package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served): no ad is fetched or
 * shown; calls answer through the listeners as the SDK would (see TTAdSdk).
 */
final class StandInAdNative implements TTAdNative {
    static final int NO_FILL = 20001;

    /**
     * A rewarded video loads (an empty one), and when shown it is shown and closed at once, with
     * no reward.
     */
    @Override
    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        TTAdSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!TTAdSdk.isInitSuccess()) {
                    listener.onError(4000, "not inited");
                    return;
                }
                StandInRewardVideoAd ad = new StandInRewardVideoAd();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        });
    }

    /** No banner is ever filled. */
    @Override
    public void loadBannerExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        TTAdSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_FILL, "no ad fill");
            }
        });
    }

    /** No full-screen video is ever filled. */
    @Override
    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        TTAdSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_FILL, "no ad fill");
            }
        });
    }

    static final class StandInRewardVideoAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            if (listener != null) {
                listener.onAdShow();
                listener.onAdClose();
            }
        }
    }
}
