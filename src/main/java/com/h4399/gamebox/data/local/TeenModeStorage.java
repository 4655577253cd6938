/*
 * Stores teen-mode state in a key-value file named teen_mode_file: an on/off switch, a password, a
 * cached config as JSON, and per-key dialog and not-time flags. Some keys are built from a
 * caller-supplied part, and the long accessors use the caller's key unchanged, so all of them
 * share one namespace with the fixed keys declared here.
 */
package com.h4399.gamebox.data.local;

import com.h4399.gamebox.data.entity.teen.TeenModeConfigEntity;
import com.h4399.robot.tools.GsonUtil;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.storage.SimpleStorageHelper;

public class TeenModeStorage {

    private SimpleStorageHelper storage;

    private static final String teenModeFileName = "teen_mode_file";

    /**
     * The dialog key is used as a suffix and the not-time key as a prefix when combined with a
     * caller's key.
     */
    public static final String teenModeDialogKey = "app_teen_mode_dialog";
    public static final String teenModeNotTimeKey = "app_teen_mode_not_time";
    public static final String teenModeSwitchKey = "app_teen_mode_switch";
    public static final String teenModePasswordKey = "app_teen_mode_password";
    public static final String teenModeConfigKey = "app_teen_mode_config";

    //单例类获取本类对象的方法

    public static TeenModeStorage getInstance() {
        return TeenModeStorage.SingletonHolder.instance;
    }

    //单例类定义一个静态内部类

    private static class SingletonHolder {
        //声明本地APP缓存对象
        public static final TeenModeStorage instance = new TeenModeStorage();
    }

    //初始化本地APP缓存对象

    private TeenModeStorage() {
        if (storage == null) {
            storage = SimpleStorageHelper.getInstance(teenModeFileName);
        }
    }

    public boolean isSwitchOn() {
        return storage.getBoolean(teenModeSwitchKey);
    }

    public void setSwitchOn(boolean user_mode) {
        storage.putBoolean(teenModeSwitchKey, user_mode);
    }

    public boolean isNotTimeFlag(String key) {
        // The caller's key is appended, e.g. key x reads app_teen_mode_not_timex.
        return storage.getBoolean(teenModeNotTimeKey + key);
    }

    public void setNotTimeFlag(String key, boolean notTimeFlag) {
        storage.putBoolean(teenModeNotTimeKey + key, notTimeFlag);
    }

    public String getPassword() {
        // Returns an empty string, not null, when no password has been saved.
        return storage.getString(teenModePasswordKey, "");
    }

    public void setPassword(String password) {
        storage.putString(teenModePasswordKey, password);
    }


    /**
     * 获取指定键的long值
     */
    public long getLongValue(String key) {
        // No prefix is added, so the key must not match one of the fixed teen-mode keys in the
        // same file.
        return storage.getLong(key);
    }

    /**
     * 设置指定键的long值
     */
    public void putLongValue(String key, long longValue) {
        storage.putLong(key, longValue);
    }

    public boolean isDialogShown(String key) {
        // Here the caller's key comes first, e.g. key x reads xapp_teen_mode_dialog.
        return storage.getBoolean(key + teenModeDialogKey);
    }

    public void markDialogShown(String key) {
        storage.putBoolean(key + teenModeDialogKey, true);
    }

    public void resetDialogShown(String key) {
        // Writes false instead of removing the entry, so the flag reads as not shown.
        storage.putBoolean(key + teenModeDialogKey, false);
    }

    /**
     * 没有缓存则返回null
     */
    public TeenModeConfigEntity getTeenModeConfig() {
        String data = storage.getString(teenModeConfigKey);
        // An absent or empty entry returns null, so callers can tell a never-cached config from a
        // parsed one.
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        return GsonUtil.fromJson(data, TeenModeConfigEntity.class);
    }

    public void saveTeenModeConfig(TeenModeConfigEntity entity) {
        // A null entity is ignored, keeping the earlier cached config.
        if (null == entity) {
            return;
        }
        String json = GsonUtil.toJson(entity);
        storage.putString(teenModeConfigKey, json);
    }

}
