/*
 * Common contract for the platform ads the factory builds; implementations read the context from
 * setAdContext inside load, so it must be set first.
 */
package com.h4399.mads.common.app.video;

import android.app.Activity;

import com.h4399.mads.internal.model.AdResult;
import com.h4399.mads.listener.OnVideoAdListener;

public interface VideoAd {

    // 加载视频
    void load(Activity activity, String unitId, int orientation, OnVideoAdListener l);
    // 播放视频
    void show(Activity activity);
    // 设置请求上下文
    void setAdContext(AdResult ctx);
    // 是否就绪
    boolean isReady();

}
