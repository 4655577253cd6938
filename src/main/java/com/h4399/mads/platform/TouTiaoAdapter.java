/*
 * Starts the TouTiao SDK when its class is present. init builds a config from the platform's app
 * id, initializes the SDK, and starts it with a callback that only logs the result. release does
 * nothing.
 */
package com.h4399.mads.platform;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.h4399.mads.common.app.SdkInfo;
import com.h4399.mads.common.cache.ClassChecker;
import com.h4399.mads.internal.model.PlatformData;

public class TouTiaoAdapter implements PlatformAdapter {

    private static void startSdk(Context context, String appId) {
        TTAdConfig config = buildConfig(context, appId);
        TTAdSdk.init(context, config);
        TTAdSdk.start(new TouTiaoInitCallback());
    }

    @Override
    public void init(Context context, PlatformData info) {
        if (ClassChecker.isClassMissing("com.bytedance.sdk.openadsdk.TTAdSdk")) {
            return;
        }
        // The context argument is ignored in favor of SdkInfo.getContext(), the same value
        // PlatformManager passes.
        startSdk(SdkInfo.getContext(), info.appId);
    }

    @Override
    public void release() {

    }

    private static TTAdConfig buildConfig(Context context, String appId) {
        // The config turns on debug output and multi-process support; the direct-download network
        // types are passed as given.
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .allowShowNotify(true)  //是否允许sdk展示通知栏提示
                .debug(true)
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(true)//是否支持多进程
                .build();
    }
}
