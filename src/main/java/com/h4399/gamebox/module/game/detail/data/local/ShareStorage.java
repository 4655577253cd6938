package com.h4399.gamebox.module.game.detail.data.local;

import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.robot.foundation.DeviceUuidGenerator;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.storage.SimpleStorageHelper;

/**
 * Local record of share likes. Logged-in users are kept in personal_share_like and guests in
 * default_share_like, chosen at each call.
 */
public class ShareStorage {
    private static final String SEPARATOR = "-";
    private static final String PERSONAL_STORE_NAME = "personal_share_like";
    private static final String DEFAULT_STORE_NAME = "default_share_like";
    private SimpleStorageHelper personalStorage =
            SimpleStorageHelper.getInstance(PERSONAL_STORE_NAME);
    private SimpleStorageHelper defaultStorage =
            SimpleStorageHelper.getInstance(DEFAULT_STORE_NAME);


    private ShareStorage() {
    }

    private static class SingletonHolder {
        public static final ShareStorage instance = new ShareStorage();
    }

    public static ShareStorage getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Count key with no separator: account "u1", shareId "7", entry "like" gives "u17like".
     */
    private String buildStorageKey(String shareId, String entry) {
        String deviceId = DeviceUuidGenerator.getDeviceId();
        StringBuilder keyBuilder = new StringBuilder();
        if (!H5UserManager.getInstance().isLoggedIn()) {
            keyBuilder.append(deviceId)
                    .append(shareId)
                    .append(entry);
        } else {
            keyBuilder.append(H5UserManager.getInstance().getAccount())
                    .append(shareId)
                    .append(entry);
        }
        return keyBuilder.toString();
    }

    /**
     * Store selection follows the login state at call time, so values written as a guest are not
     * read after login.
     */
    private String getStoredValue(String key) {
        if (!H5UserManager.getInstance().isLoggedIn()) {
            return defaultStorage.getString(key, "");
        } else {
            return this.personalStorage.getString(key, "");
        }
    }

    /**
     * Entry-list key with a separator: account "u1", shareId "7" gives "u1-7".
     */
    private String buildPrefixedKey(String shareId) {
        String prefix;
        if (!H5UserManager.getInstance().isLoggedIn()) {
            prefix = DeviceUuidGenerator.getDeviceId();
        } else {
            prefix = H5UserManager.getInstance().getAccount();
        }
        return new StringBuilder(prefix).append(SEPARATOR).append(shareId).toString();
    }

    public boolean isShared(String shareId, String entry) {
        String key = buildPrefixedKey(shareId);
        String storedValue = getStoredValue(key);
        // A missing or blank list counts as not shared. Otherwise the check is a substring search
        // on the comma-joined list.
        return !StringUtils.isBlank(storedValue) && storedValue.contains(entry);
    }

    /**
     * An absent count reads as "0".
     */
    public String getShareCount(String shareId, String entry) {
        String key = buildStorageKey(shareId, entry);
        if (!H5UserManager.getInstance().isLoggedIn()) {
            return defaultStorage.getString(key, "0");
        } else {
            return personalStorage.getString(key, "0");
        }
    }

    /**
     * Adds entry to the comma-joined list: "" becomes "like", then "like,share". Adding "like"
     * again leaves the list unchanged.
     */
    public void addShared(String shareId, String entry) {
        String key = buildPrefixedKey(shareId);
        String storedValue = getStoredValue(key);
        String newValue = entry;
        if (storedValue.length() != 0) {
            if (!storedValue.contains(entry)) {
                newValue = new StringBuilder(storedValue).append(",").append(entry).toString();
            } else {
                newValue = storedValue;
            }
        }
        if (!H5UserManager.getInstance().isLoggedIn()) {
            defaultStorage.putString(key, newValue);
        } else {
            personalStorage.putString(key, newValue);
        }
    }

    public void saveShareValue(String shareId, String entry, String value) {
        String key = buildStorageKey(shareId, entry);
        if (!H5UserManager.getInstance().isLoggedIn()) {
            defaultStorage.putString(key, value);
        } else {
            personalStorage.putString(key, value);
        }
    }
}
