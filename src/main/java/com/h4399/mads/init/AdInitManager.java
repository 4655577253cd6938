/*
 * Starts SDK initialisation by requesting the remote ad configuration, and lets callers read the
 * per-ad-type platform data stored from it. The singleton is created lazily through a holder
 * class. init wraps the caller's listener so results come back as tasks posted through MainThread.
 */
package com.h4399.mads.init;

import com.h4399.mads.init.callback.AdConfigRequester;
import com.h4399.mads.internal.model.PlatformData;
import com.h4399.mads.listener.OnOpAdInitListener;

public final class AdInitManager {
    private static class InstanceHolder {
        private static final AdInitManager instance = new AdInitManager();
    }

    public static AdInitManager getInstance() {
        return InstanceHolder.instance;
    }

    private AdInitManager() {
    }

    /**
     * sdk 初始化
     * @param deviceId
     * @param gameId
     */
    public void init(String deviceId, String gameId, OnOpAdInitListener listener) {
        AdConfigRequester.getInstance().requestConfig(deviceId, gameId, new InitListenerAdapter(this, listener));
    }

    public PlatformData getInterstitialPlatformData(){
        // Each getter returns whatever PlatformDataRegistry stored under its key. It returns null
        // before a successful configuration, or when the last configuration lacked that key.
        return PlatformDataRegistry.getPlatformData("3");
    }

    public PlatformData getVideoPlatformData(){
        return PlatformDataRegistry.getPlatformData("1");
    }

    public PlatformData getBannerPlatformData(){
        return PlatformDataRegistry.getPlatformData("2");
    }
}
