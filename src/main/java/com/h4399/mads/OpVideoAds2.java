/*
 * A video ad that loads during construction, using video platform data from AdInitManager that is
 * cached after the first fetch, together with the orientation code given by the caller. Adapters
 * get the fixed channel and the SdkInfo app key.
 */
package com.h4399.mads;

import android.app.Activity;

import com.h4399.mads.base.VideoAdBase;
import com.h4399.mads.init.AdInitManager;
import com.h4399.mads.common.app.SdkInfo;
import com.h4399.mads.common.app.video.VideoAd;
import com.h4399.mads.internal.model.AdResult;
import com.h4399.mads.listener.OnVideoAdListener;

/**
 * 视频广告接口类
 */
public class OpVideoAds2 extends VideoAdBase {

    private int orientation;

    public OpVideoAds2(Activity activity, int videoOrientation, OnVideoAdListener listener) {
        super(activity, listener);
        this.orientation = videoOrientation;
        // Orientation is stored before the preload because loadPlatform passes it to the adapter.
        preloadAd(activity);
    }

    @Override
    protected void configurePlatform(VideoAd platform) {
        if (platform != null) {
            platform.setAdContext(new AdResult(1,
                    "4399GameCenter_mini", SdkInfo.getAppKey()));
        }
    }

    @Override
    public void preloadAd(Activity activity) {
        if (platformData != null) {
            loadPlatform(activity, orientation, platformData);
        } else {
            // If this returns null, loadPlatform reports "parameter error", and a retry asks the
            // manager again.
            platformData = AdInitManager.getInstance().getVideoPlatformData();
            loadPlatform(activity, orientation, platformData);
        }
    }
}
