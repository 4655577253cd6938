/*
 * Shared loading, retry and show logic for video ads, matching the interstitial base but passing
 * an orientation code to the adapter. Subclasses supply platform data in preloadAd and call
 * loadPlatform, which initializes the platform, creates a VideoAd through VideoAdFactory,
 * configures it and loads it with the proxy listener. VideoListenerProxy re-runs preloadAd on
 * failure up to retryLimit times, and show posts a VideoShowTask.
 */
package com.h4399.mads.base;

import android.app.Activity;

import com.h4399.mads.platform.PlatformManager;
import com.h4399.mads.common.app.video.VideoAd;
import com.h4399.mads.common.app.video.VideoAdFactory;
import com.h4399.mads.common.cache.MainThread;
import com.h4399.mads.internal.model.PlatformData;
import com.h4399.mads.listener.OnVideoAdListener;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class VideoAdBase {
    public static final String TAG = "VideoAd";

    protected PlatformData platformData;

    protected VideoAd platform;

    protected OnVideoAdListener listener;

    /**
     * The number of reloads after failures before the error is forwarded; 0 forwards the first
     * failure.
     */
    int retryLimit = 1;

    /**
     * Failed retries so far; the proxy resets it after a success or after the final failure.
     */
    AtomicInteger retryCount = new AtomicInteger(0);

    public VideoAdBase(Activity context, OnVideoAdListener listener) {
        this.listener = new VideoListenerProxy(this, listener, context);
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // Clears references only; a show posted later finds platform and listener null and does
        // nothing.
        platform = null;
        platformData = null;
        listener = null;
    }

    public boolean isReady() {
        // False before any adapter exists.
        return platform != null && platform.isReady();
    }

    /**
     * 预加载
     */
    public abstract void preloadAd(Activity activity);

    protected abstract void configurePlatform(VideoAd platform);

    /**
     * 设置广告加载失败的重试次数
     */
    public void setAdErrorRetryTime(int errorRetry) {
        retryLimit = errorRetry;
    }

    public void show(Activity activity) {
        if (null != activity) {
            // Deferred through MainThread; a null activity posts no task.
            MainThread.post(new VideoShowTask(this, activity));
        }
    }

    void retryLoad(Activity activity) {
        // Subclass preloads reuse the cached platformData and stored orientation, creating a fresh
        // adapter.
        preloadAd(activity);
    }

    protected void loadPlatform(Activity context, int orientation, PlatformData platformData) {
        if (platformData == null) {
            //配置信息错误
            listener.onLoadFailed("parameter error");
            return;
        }
        PlatformManager.getInstance().initPlatform(platformData);
        //创建当前指定平台的adapter
        platform = VideoAdFactory.getInstance().createVideoAd(platformData);
        if (platform != null) {
            configurePlatform(platform);
            // The proxy listener handles load results and counts failures against retryLimit.
            platform.load(context, platformData.unitId, orientation, listener);
        } else {
            if (listener != null) {
                listener.onLoadFailed("not found target platform");
            }
        }
    }
}
