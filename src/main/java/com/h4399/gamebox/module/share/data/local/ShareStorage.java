/*
 * Singleton that stores share settings as strings in a SimpleStorageHelper named "share_config".
 * Keys are scoped per page by putting the page text in front of the key, so the same key under two
 * pages gives two separate entries.
 */
package com.h4399.gamebox.module.share.data.local;

import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.storage.SimpleStorageHelper;

public class ShareStorage {
    private static final String storageName = "share_config";
    private SimpleStorageHelper storageHelper;

    private ShareStorage() {
        if (storageHelper == null) {
            storageHelper = SimpleStorageHelper.create(storageName);
        }
    }

    private static class SingletonHolder {
        public static final ShareStorage instance = new ShareStorage();
    }

    public static ShareStorage getInstance() {
        return SingletonHolder.instance;
    }

    public String getString(String page, String key) {
        // Page and key are joined with no separator. For example, page "home" with key "title" is
        // stored as "hometitle", so getString and putString must be given the same pair.
        key = page + key;
        String value = storageHelper.getString(key);
        // A blank or missing value comes back as "" rather than null.
        return StringUtils.isBlank(value) ? "" : value;
    }

    public void putString(String page, String key, String value) {
        key = page + key;
        storageHelper.putString(key, value);
    }
}
