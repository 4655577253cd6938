/*
 * Drives a video ad for the H5 page. The init action builds an OpVideoAds on MainActivity from the
 * page's parameters and orientation, show plays it, and destroy releases it. Every request runs on
 * the main thread, and handleAction returns null at once. Results reach the page only as change
 * notifications on the ad URI, with an event code appended. The single ad object is the shared
 * state, and each init destroys the previous ad before creating a new one.
 */
package com.h4399.gamebox.app.contentproviders.proxys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.h4399.gamebox.app.main.MainActivity;
import com.h4399.gamebox.utils.AppProvidersUtils;
import com.h4399.mads.OpVideoAds;
import com.h4399.mads.listener.OnVideoAdListener;
import com.h4399.robot.foundation.ActivityStackManager;
import com.h4399.robot.tools.HandlerUtil;
import com.h4399.robot.tools.logger.PrettyLogger;

/**
 * 处理H5页面调用原生广告的请求
 */
public class H5AdContentProviderProxy extends IContentProviderProxy {

    public static final String TAG = "H5AdContentProviderProxy";

    /**
     * Event codes appended to the URI path in notifyFrontend. Code 1000 means show was asked for
     * with no ad created. The others map to listener callbacks, and both load failures and video
     * errors are sent as 4000.
     */
    private static final int EVENT_AD_NOT_READY = 1000;
    private static final int EVENT_LOAD_SUCCESS = 1001;
    private static final int EVENT_AD_SHOW = 2000;
    private static final int EVENT_AD_CLOSE = 2001;
    private static final int EVENT_VIDEO_COMPLETED = 2002;
    private static final int EVENT_AD_ERROR = 4000;
    private static final int EVENT_AD_CLICKED = 5000;
    private Uri providerUri;
    private OpVideoAds videoAds;
    private String adParams;
    private int orientation;

    public H5AdContentProviderProxy(Context context) {
        super(context);
        // Base URI for all ad notifications, fixed from the context at construction.
        providerUri = AppProvidersUtils.getH5AdUri(context);
    }

    /**
     * 使用ContentProvider 的数据库更改观察者机制通知前端
     */
    private void notifyFrontend(int event) {
        // For event 2001 observers see providerUri with "/2001" appended. The null observer
        // argument means no registered observer is skipped.
        context.getContentResolver().notifyChange(Uri.withAppendedPath(
                providerUri, String.valueOf(event)), null);
    }

    private void destroyAd() {
        if (videoAds != null) {
            videoAds.destroy();
            // Clearing the field makes a later show report code 1000 instead of reaching a
            // destroyed ad.
            videoAds = null;
        }
    }

    private void loadAd(String adParams) {
        // MainActivity is looked up in the activity stack on every load, not kept between calls.
        Activity activity = ActivityStackManager.getInstance().getActivity(MainActivity.class);
        if (activity != null) {
            // Any earlier ad is released first, so at most one OpVideoAds is held at a time.
            destroyAd();
            // Uses the orientation field that performAction sets just before calling this.
            videoAds = new OpVideoAds(activity, adParams, orientation, new OnVideoAdListener() {
                @Override
                public void onAdClose() {
                    notifyFrontend(EVENT_AD_CLOSE);
                }

                @Override
                public void onAdShow() {
                    notifyFrontend(EVENT_AD_SHOW);
                }

                @Override
                public void onLoadFailed(String msg) {
                    notifyFrontend(EVENT_AD_ERROR);
                }

                @Override
                public void onLoadSuccess() {
                    notifyFrontend(EVENT_LOAD_SUCCESS);
                }

                @Override
                public void onVideoAdClicked() {
                    notifyFrontend(EVENT_AD_CLICKED);
                }

                @Override
                public void onVideoCompleted() {
                    notifyFrontend(EVENT_VIDEO_COMPLETED);
                }

                @Override
                public void onVideoError(String msg) {
                    notifyFrontend(EVENT_AD_ERROR);
                }
            });
        } else {
            // Without MainActivity no ad is created and the page gets no event. Instead a
            // translucent activity is found by class name and started in a new task, because the
            // provider context is not an Activity. A missing class only prints a stack trace.
            try {
                Class<?> clazz = Class.forName("com.h4399.gamebox.app.core.interceptors.H5TranslucentActivity");
                Intent intent = new Intent(context, clazz);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void showAd() {
        Activity activity = ActivityStackManager.getInstance().getActivity(MainActivity.class);
        // With no MainActivity the request is dropped without notifying the page.
        if (activity == null) {
            return;
        }
        if (videoAds != null) {
            videoAds.show(activity);
        } else {
            // No init yet, or the ad was destroyed: the page receives code 1000.
            notifyFrontend(EVENT_AD_NOT_READY);
        }
    }

    private void performAction(String action, Bundle extras) {
        switch (action) {
            case "action_ad_init":
                // A missing key gives empty parameters.
                adParams = extras.getString("key_ad_params", "");
                String orientationStr = extras.getString("key_ad_orientation");
                // Only the exact string "1" selects orientation 1; a missing or any other value
                // gives 0.
                orientation = "1".equals(orientationStr) ? 1 : 0;
                PrettyLogger.d(TAG, adParams);
                loadAd(adParams);
                break;
            case "action_ad_show":
                showAd();
                break;
            case "action_ad_destroy":
                destroyAd();
                break;
        }
    }

    @Override
    public Bundle handleAction(@Nullable String action, @Nullable Bundle extras) {
        // Ad objects are built and shown on the main thread. A call arriving on another thread,
        // such as a binder thread serving call(), is posted there.
        if (HandlerUtil.isMainThread()) {
            performAction(action, extras);
        } else {
            HandlerUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    performAction(action, extras);
                }
            });
        }
        // Returns before any posted work runs, so no result is ever returned here; outcomes arrive
        // through notifyFrontend.
        return null;
    }
}
