/*
 * Mobvista reward video ad. load checks that the MBridge handler class exists and wraps the app
 * listener in a TrackingVideoListener carrying the current ad context. It then builds the reward
 * handler from the platform data's ids and starts loading. MobvistaRewardListener then drives
 * readiness and reloads after each close.
 */
package com.h4399.mads.common.app.video;

import android.app.Activity;

import com.h4399.mads.common.cache.ClassChecker;
import com.h4399.mads.common.cache.OpLog;
import com.h4399.mads.internal.model.PlatformData;
import com.h4399.mads.listener.OnVideoAdListener;
import com.mbridge.msdk.out.MBRewardVideoHandler;

class MobvistaVideoAd extends BaseVideoAd {

    TrackingVideoListener listener;
    MBRewardVideoHandler rewardHandler;

    public MobvistaVideoAd(PlatformData platformData) {
        super(platformData);
    }

    @Override
    public void load(Activity activity, String unitId, int orientation, OnVideoAdListener listener) {
        OpLog.info("MobvistaVideoAd", "unityId = " + unitId);

        final String target = "com.mbridge.msdk.out.MBRewardVideoHandler";
        // When the SDK is missing, the failure goes straight to the caller's listener, with no
        // tracking and no posting.
        if (ClassChecker.isClassMissing(target)) {
            listener.onLoadFailed("not found target platform" + target);
            return;
        }
        this.listener = new TrackingVideoListener(this.platformData, listener, "MobvistaVideoAd");
        this.listener.setRequestInfo(this.adContext);
        // Uses the placement and unit ids from platformData; the unitId argument is only logged.
        this.rewardHandler = new MBRewardVideoHandler(activity, platformData.placementId, platformData.unitId);
        this.rewardHandler.setRewardVideoListener(new MobvistaRewardListener(this));
        loadVideo(activity, unitId);
    }


    /**
     * Both parameters are unused; it reloads on the handler created in load.
     */
    public void loadVideo(Activity activity, String unitId) {
        this.rewardHandler.load();
    }

    @Override
    public void show(Activity activity) {
        OpLog.info("MobvistaVideoAd", "-call show-");

        // A null handler means load never ran past the SDK check.
        if (this.rewardHandler != null) {
            this.rewardHandler.show("1");
        } else {
            OpLog.info("MobvistaVideoAd", "not ready");
            if (listener != null) {
                listener.onLoadFailed("not_ready");
            }
        }
    }

}
