/*
 * Shared loading, retry and show logic for interstitial ads. Subclasses supply platform data in
 * preloadAd and call loadPlatform, which initializes the platform, creates an ad through
 * InterstitialFactory, configures it and starts loading. Load results pass through
 * InterstitialListenerProxy, which re-runs preloadAd up to retryLimit times before reporting
 * failure. show posts an InterstitialShowTask that shows whichever platform is current.
 */
package com.h4399.mads.base;

import android.app.Activity;

import com.h4399.mads.interstitial.InterstitialAd;
import com.h4399.mads.interstitial.InterstitialFactory;
import com.h4399.mads.platform.PlatformManager;
import com.h4399.mads.common.cache.MainThread;
import com.h4399.mads.internal.model.PlatformData;
import com.h4399.mads.listener.OnInterstitialAdListener;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class InterstitialAdBase {
    public static final String TAG = "InterstitialAd";

    protected PlatformData platformData;

    protected InterstitialAd platform;

    protected OnInterstitialAdListener listener;

    /**
     * The number of extra load attempts made after failures before the error reaches the caller; 0
     * reports the first failure at once.
     */
    int retryLimit = 1;

    /**
     * Consecutive failed retries; the proxy resets it on success or after the final failure is
     * reported.
     */
    AtomicInteger retryCount = new AtomicInteger(0);

    public InterstitialAdBase(Activity context, OnInterstitialAdListener listener) {
        this.listener = new InterstitialListenerProxy(this, listener, context);
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // Only clears references; a show posted afterwards finds platform null and, with listener
        // also null, does nothing.
        platform = null;
        platformData = null;
        listener = null;
    }

    /**
     * 当前广告是否准备好
     *
     * @return 准备好则返回true；反之，则返回false
     */
    public boolean isReady() {
        // False until loadPlatform has created an adapter, and afterwards whatever that adapter
        // reports.
        return platform != null && platform.isReady();
    }

    /**
     * 预加载
     */
    public abstract void preloadAd(Activity activity);

    protected abstract void configurePlatform(InterstitialAd platform);


    /**
     * 设置广告加载失败的重试次数
     */
    public void setAdErrorRetryTime(int errorRetry) {
        retryLimit = errorRetry;
    }

    public void show(Activity activity) {
        if (null != activity) {
            // Showing is deferred to a task posted through MainThread; a null activity posts
            // nothing.
            MainThread.post(new InterstitialShowTask(this, activity));
        }
    }

    void retryLoad(Activity activity) {
        // Because platformData is already cached, a retry reuses the same data but creates a new
        // adapter.
        preloadAd(activity);
    }

    protected void loadPlatform(Activity context, PlatformData platformData) {
        if (null == platformData) {
            // A failure here goes through the proxy, so it is retried too.
            listener.onInterstitialLoadFailed("parameter error");
            return;
        }
        PlatformManager.getInstance().initPlatform(platformData);
        //创建当前指定平台的adapter
        platform = InterstitialFactory.getInstance().createAd(platformData);
        if (null != platform) {
            configurePlatform(platform);
            // The proxy listener is passed so that failures count against retryLimit.
            platform.load(context, platformData.unitId, listener);
        } else {
            if (null != listener) {
                listener.onInterstitialLoadFailed("not found target platform");
            }
        }
    }

}
