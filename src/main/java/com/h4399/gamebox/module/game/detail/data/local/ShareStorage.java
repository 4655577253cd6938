/*
 * Keeps share praise state on the device. For each game it stores a comma-joined list of praised
 * share ids, and for each share a praise count held as a string. Every read and write checks the
 * login state at call time. When logged in it uses the account and the personal store, otherwise
 * the device id and the default store, so values saved while logged out are not seen after login,
 * and the reverse. List keys carry a separator and count keys do not.
 */
package com.h4399.gamebox.module.game.detail.data.local;

import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.robot.foundation.DeviceUuidGenerator;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.storage.SimpleStorageHelper;

public class ShareStorage {
    private static final String SEPARATOR = "-";
    private static final String PERSONAL_STORE_NAME = "personal_share_like";
    private static final String DEFAULT_STORE_NAME = "default_share_like";
    /**
     * Both stores are looked up by name when the singleton is built and are reused for every later
     * call.
     */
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
     * Count key with no separator: account "u1", gameId "7", shareId "9" gives "u179".
     */
    private String buildStorageKey(String gameId, String shareId) {
        String deviceId = DeviceUuidGenerator.getDeviceId();
        StringBuilder keyBuilder = new StringBuilder();
        // The prefix choice must agree with the store choice in getStoredValue and the writers,
        // which test the same login flag.
        if (!H5UserManager.getInstance().isLoggedIn()) {
            keyBuilder.append(deviceId)
                    .append(gameId)
                    .append(shareId);
        } else {
            keyBuilder.append(H5UserManager.getInstance().getAccount())
                    .append(gameId)
                    .append(shareId);
        }
        return keyBuilder.toString();
    }

    /**
     * A missing key reads as "", which isPraised treats as not praised and addPraised treats as an
     * empty list.
     */
    private String getStoredValue(String key) {
        if (!H5UserManager.getInstance().isLoggedIn()) {
            return defaultStorage.getString(key, "");
        } else {
            return this.personalStorage.getString(key, "");
        }
    }

    /**
     * Praised-list key with a separator: account "u1", gameId "7" gives "u1-7".
     */
    private String buildPrefixedKey(String gameId) {
        String prefix;
        if (!H5UserManager.getInstance().isLoggedIn()) {
            prefix = DeviceUuidGenerator.getDeviceId();
        } else {
            prefix = H5UserManager.getInstance().getAccount();
        }
        return new StringBuilder(prefix).append(SEPARATOR).append(gameId).toString();
    }

    public boolean isPraised(String gameId, String shareId) {
        String key = buildPrefixedKey(gameId);
        String storedValue = getStoredValue(key);
        // A blank value means no list exists yet; otherwise the share id is searched for in the
        // joined string.
        return !StringUtils.isBlank(storedValue) && storedValue.contains(shareId);
    }

    /**
     * A missing count reads as "0". Otherwise it returns whatever string savePraiseCount last
     * wrote for this prefix, game and share.
     */
    public String getPraiseCount(String gameId, String shareId) {
        String key = buildStorageKey(gameId, shareId);
        if (!H5UserManager.getInstance().isLoggedIn()) {
            return defaultStorage.getString(key, "0");
        } else {
            return personalStorage.getString(key, "0");
        }
    }

    /**
     * Adds shareId to the comma-joined list: "" becomes "9", then "9,12". Adding "9"
     * again leaves the list unchanged.
     */
    public void addPraised(String gameId, String shareId) {
        String key = buildPrefixedKey(gameId);
        String storedValue = getStoredValue(key);
        String newValue = shareId;
        // An empty stored value means this is the first praised share, so the list becomes just
        // shareId with no leading comma.
        if (storedValue.length() != 0) {
            if (!storedValue.contains(shareId)) {
                newValue = new StringBuilder(storedValue).append(",").append(shareId).toString();
            } else {
                newValue = storedValue;
            }
        }
        // Writes to the same store that getStoredValue read from, since both test the login flag.
        if (!H5UserManager.getInstance().isLoggedIn()) {
            defaultStorage.putString(key, newValue);
        } else {
            personalStorage.putString(key, newValue);
        }
    }

    /**
     * value is stored exactly as given with no parsing, and getPraiseCount returns it verbatim.
     */
    public void savePraiseCount(String gameId, String shareId, String value) {
        String key = buildStorageKey(gameId, shareId);
        if (!H5UserManager.getInstance().isLoggedIn()) {
            defaultStorage.putString(key, value);
        } else {
            personalStorage.putString(key, value);
        }
    }
}
