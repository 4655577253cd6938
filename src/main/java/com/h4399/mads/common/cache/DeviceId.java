/*
 * Supplies one device identifier per process. The first call reads the id stored through
 * PreferenceStore; if it is empty, the call creates a random UUID and saves it. Later calls return
 * the cached value without touching storage.
 */
package com.h4399.mads.common.cache;

import android.text.TextUtils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 设备编号
 **/
public class DeviceId  {
    private static final AtomicBoolean generated = new AtomicBoolean(false);
    private static String deviceId = "";


    /**
     * 获取deviceId
     */
    public static synchronized String get() {
        // 只生成一次
        if (generated.compareAndSet(false, true)) {
            deviceId = PreferenceStore.getInstance().getDid("");

            if (TextUtils.isEmpty(deviceId)) {
                 deviceId = UUID.randomUUID().toString();
                 PreferenceStore.getInstance().setDid(deviceId);
            }
        }

        return deviceId;
    }
}
