/*
 * Persists popup settings in a key-value store named popup_config: the whole popup config as one
 * JSON string, and each popup's shown state as its own boolean. The shown flags come in two
 * independent key families, id-only and type-plus-id, so a mark made through one pair of methods
 * is not seen by the other pair's check.
 */
package com.h4399.gamebox.data.local;

import com.h4399.gamebox.data.entity.main.AppPopupConfigEntity;
import com.h4399.robot.tools.GsonUtil;
import com.h4399.robot.tools.storage.SimpleStorageHelper;

public class AppPopupConfigStorage {

    private SimpleStorageHelper storage;
    private static final String popupConfigKey = "key_popup_config";
    /**
     * Once-flags are stored under this prefix plus the numeric id, e.g. id 7 becomes
     * key_popup_once_7.
     */
    private static final String popupOnceKeyPrefix = "key_popup_once_";

    public static AppPopupConfigStorage getInstance() {
        return AppPopupConfigStorage.SingletonHolder.instance;
    }

    private AppPopupConfigStorage() {
        if (storage == null) {
            storage = SimpleStorageHelper.getInstance("popup_config");
        }
    }

    private static class SingletonHolder {
        public static final AppPopupConfigStorage instance = new AppPopupConfigStorage();
    }


    public AppPopupConfigEntity getPopupConfigData() {
        String data = storage.getString(popupConfigKey);
        System.out.println("================getPopupConfigData" + data);
        return GsonUtil.fromJson(data, AppPopupConfigEntity.class);
    }


    /**
     * 判断弹窗是否展示过
     *
     * @return{@code true}：展示过<br>
     * {@code false}：没有展示过
     */

    public boolean isPopupShownOnce(int id) {
        return storage.getBoolean(popupOnceKeyPrefix + id);
    }

    /**
     * 判断弹窗是否展示过
     *
     * @return{@code true}：展示过<br>
     * {@code false}：没有展示过
     */
    public boolean isPopupShown(String type, int id) {
        // The key is the type, a hyphen, then the id, e.g. type home with id 3 reads home-3; no
        // prefix is added, unlike the once-flags.
        return storage.getBoolean(type + "-" + id);
    }


    public void savePopupConfig(AppPopupConfigEntity entity) {
        // A null config is ignored, leaving any previously saved JSON in place.
        if (entity == null) {
            return;
        }
        String json = GsonUtil.toJson(entity);
        storage.putString(popupConfigKey, json);
    }

    public void markPopupOnce(int id) {
        storage.putBoolean(popupOnceKeyPrefix + id, true);
    }

    public void markPopup(String type, int id) {
        storage.putBoolean(type + "-" + id, true);
    }


}
