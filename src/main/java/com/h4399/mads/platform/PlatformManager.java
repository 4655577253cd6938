/*
 * Singleton that sets up ad platform SDKs from PlatformData entries. initPlatform maps the
 * platform type to an adapter class name and gets one shared adapter per type from the inherited
 * InstanceCache. It runs that adapter's init and records the adapter under the type's string.
 * releaseAll calls release on every recorded adapter and empties the record. Calling initPlatform
 * again for a type reuses the cached adapter but runs init again.
 */
package com.h4399.mads.platform;

import android.annotation.SuppressLint;

import com.h4399.mads.common.app.SdkInfo;
import com.h4399.mads.instance.InstanceCache;
import com.h4399.mads.common.cache.OpLog;
import com.h4399.mads.internal.model.PlatformData;
import com.h4399.mads.internal.model.PlatformType;

import java.util.HashMap;
import java.util.Map;

public class PlatformManager extends InstanceCache<PlatformAdapter> {
    private static Map<PlatformType, String> platformClassNames = new HashMap<>();
    /**
     * Keyed by platformType.toString(), so a repeat init of the same type replaces the earlier
     * entry with the same cached adapter. Unlike the inherited cache, this is a plain HashMap.
     */
    private static Map<String, PlatformAdapter> initializedPlatforms = new HashMap<>();

    static {
        platformClassNames.put(PlatformType.Mobvista, MintegralAdapter.class.getName());
        platformClassNames.put(PlatformType.Toutiao, TouTiaoAdapter.class.getName());
    }

    public static PlatformManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 初始化
     *
     * @param info 数据
     */
    @SuppressLint("MissingPermission")
    public void initPlatform(final PlatformData info) {
        try {
            final String className = platformClassNames.get(info.platformType);
            // 找不到该类型
            if (className == null) {
                // Unknown platform types return silently, with no log entry.
                return;
            }
            PlatformAdapter adapter = getOrCreate(info.platformType, platformClassNames.get(info.platformType), PlatformAdapter.class);
            if (adapter != null) {
                adapter.init(SdkInfo.getContext(), info);
                initializedPlatforms.put(info.platformType.toString(), adapter);
            } else {
                OpLog.info("InitializeFactory", "找不到该类型 = " + info.platformType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseAll() {
        // Each recorded adapter is released once, and null values are skipped.
        for (String key : initializedPlatforms.keySet()) {
            PlatformAdapter adapter = initializedPlatforms.get(key);
            if (adapter != null) {
                adapter.release();
            }
        }
        if (!initializedPlatforms.isEmpty()) {
            initializedPlatforms.clear();
        }
    }

    private static class InstanceHolder {
        public static final PlatformManager INSTANCE = new PlatformManager();
    }

    private PlatformManager() {
    }
}
