/*
 * Shared loading flow for banner adapters. loadBanner checks that the platform SDK class is
 * present, stores the activity and size, and builds a fresh BannerAdWrapper from the listener and
 * the stored ad config. It then calls the subclass's loadAd. Subclasses report results only
 * through wrapper, so these fields are set before loadAd runs.
 */
package com.h4399.mads.util.banner;

import android.app.Activity;

import com.h4399.mads.common.cache.ClassChecker;
import com.h4399.mads.internal.model.AdResult;
import com.h4399.mads.internal.model.PlatformData;
import com.h4399.mads.internal.platform.model.BannerSize;
import com.h4399.mads.listener.OnBannerAdListener;

/**
 * banner 广告接入适配基类
 */
public abstract class BannerAdapterBase implements BannerAdapter{

    protected AdResult adConfig;

    protected PlatformData platformData;
    protected Activity activity;
    protected BannerSize bannerSize;
    protected BannerAdWrapper wrapper;

    public BannerAdapterBase(PlatformData platformData){
        this.platformData = platformData;
    }

    /**
     * 加载广告
     * 先做一些准备工作 存储参数，创建BannerAdWrapper
     *   再由子类执行加载操作
     * @param activity
     * @param unitId
     * @param listener
     */
    @Override
    public void loadBanner(Activity activity, String unitId, BannerSize bannerSize, OnBannerAdListener listener) {
        String sdkClass = getSdkClassName();
        // If the SDK class is absent, the listener is called directly rather than through the
        // wrapper and loadAd never runs, so listener must be non-null on this path.
        if(ClassChecker.isClassMissing(sdkClass)){
            listener.onBannerFailed("not found target platform"+sdkClass);
            return;
        }

        this.activity = activity;
        this.bannerSize = bannerSize;
        wrapper = new BannerAdWrapper(platformData, listener, this.getClass().getSuperclass().getSimpleName());
        // The config is copied into the wrapper only here, so setAdConfig must be called before
        // loadBanner for it to reach this load.
        wrapper.setAdConfig(adConfig);

        loadAd();
    }

    @Override
    public void setAdConfig(AdResult result){
        adConfig = result;
    }

    /**
     * 获取 banner广告sdk 目标类名
     * @return
     */
    protected abstract String getSdkClassName();

    /**
     * 加载广告
     */
    protected abstract void loadAd();
}
