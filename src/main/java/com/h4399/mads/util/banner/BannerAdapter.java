package com.h4399.mads.util.banner;

import android.app.Activity;

import com.h4399.mads.internal.model.AdResult;
import com.h4399.mads.internal.platform.model.BannerSize;
import com.h4399.mads.listener.OnBannerAdListener;

/**
 * banner 广告适配接口
 */
public interface BannerAdapter {
    /**
     * 释放banner
     */
    void release();

    /**
     * 加载广告
     * @param activity
     * @param unitId    广告id
     * @param bannerSize   广告宽高
     * @param listener  广告事件监听回调
     */
    void loadBanner(Activity activity, String unitId, BannerSize bannerSize, OnBannerAdListener listener);

    /**
     * BannerAdapterBase reads the config when loadBanner runs, so set it before loading. Later
     * calls do not reach an existing wrapper.
     */
    void setAdConfig(AdResult result);
}
