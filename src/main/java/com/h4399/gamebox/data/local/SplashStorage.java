/*
 * Keeps splash-screen state in a key-value store named splash: the cached splash entity as JSON,
 * the last recorded app version code, two first-run flags, and a per-day show counter keyed by the
 * current date string. Reads fall back to defaults when a key is absent, so a fresh store reports
 * version 0, both first-run flags true and zero shows today.
 */
package com.h4399.gamebox.data.local;

import com.h4399.gamebox.data.entity.splash.SplashEntity;
import com.h4399.gamebox.utils.DateUtils;
import com.h4399.robot.tools.GsonUtil;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.storage.SimpleStorageHelper;

public class SplashStorage {

    private SimpleStorageHelper storage;

    public static SplashStorage getInstance() {
        return SplashStorage.SingletonHolder.instance;
    }

    private SplashStorage() {
        if (storage == null) {
            storage = SimpleStorageHelper.getInstance("splash");
        }
    }

    private static class SingletonHolder {
        public static final SplashStorage instance = new SplashStorage();
    }

    // ========================================================== STORAGE KEY GROUP ==========================================================

    private static final String isFirstInstallKey = "is_first_install";
    private static final String isFirstKey = "is_first";
    private static final String appVersionCodeKey = "app_version_code";
    private static final String splashDataKey = "splash_data";

    // ========================================================== GETTER GROUP ==========================================================

    public long getAppVersionCode() {
        return storage.getLong(appVersionCodeKey, 0L);
    }

    public SplashEntity getSplashData() {
        String content = storage.getString(splashDataKey);
        // An absent or empty entry yields null rather than an empty entity, so callers must
        // null-check before showing a splash.
        if (StringUtils.isEmpty(content)) {
            return null;
        } else {
            return GsonUtil.fromJson(content, SplashEntity.class);
        }
    }

    public int getTodayShowCount() {
        // The date string itself is the key, so each day gets its own counter and a new day starts
        // at 0 without any reset step.
        return storage.getInt(DateUtils.getCurrentChineseDate(), 0);
    }

    /**
     * 是否是第一次安装
     */
    public boolean isFirstInstall() {
        return storage.getBoolean(isFirstInstallKey, true);
    }

    public boolean isFirst() {
        return storage.getBoolean(isFirstKey, true);
    }

    // ========================================================== SETTER GROUP ==========================================================

    public void clearAll() {
        // Clears every key in the splash store, including the first-run flags, version code and
        // daily counters.
        storage.clear();
    }

    public void saveSplashData(SplashEntity entity) {
        String content = GsonUtil.toJson(entity);
        storage.putString(splashDataKey, content);
    }

    public void incrementTodayShowCount() {
        // Reads today's count and writes it back plus one, e.g. a stored 2 becomes 3 under the
        // same date key.
        storage.putInt(DateUtils.getCurrentChineseDate(), this.getTodayShowCount() + 1);
    }

    public void setAppVersionCode(long versionCode) {
        storage.putLong(appVersionCodeKey, versionCode);
    }

    public void setFirstInstall(boolean isFirstInstall) {
        storage.putBoolean(isFirstInstallKey, isFirstInstall);
    }

    public void setFirst(boolean isFirst) {
        storage.putBoolean(isFirstKey, isFirst);
    }

}
