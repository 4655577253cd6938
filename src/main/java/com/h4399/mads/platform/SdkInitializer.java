/*
 * Calls PlatformManager.initPlatform once for each PlatformData value, in the map's iteration
 * order. Keys are used only to look up values.
 */
package com.h4399.mads.platform;

import com.h4399.mads.internal.model.PlatformData;

import java.util.Map;

/**
 * 初始化器
 */
public class SdkInitializer {
    public static void initAll(Map<String, PlatformData> platforms) {
        for (String key : platforms.keySet()) {
            PlatformData platformData = platforms.get(key);
            PlatformManager.getInstance().initPlatform(platformData);
        }
    }
}
