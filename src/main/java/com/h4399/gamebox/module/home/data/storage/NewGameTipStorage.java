/*
 * Process-wide singleton that stores an int for each caller-supplied key in a SimpleStorageHelper
 * named "new_game_tip". A key that was never set reads as 1. The holder class creates the instance
 * on the first call to getInstance.
 */
package com.h4399.gamebox.module.home.data.storage;

import com.h4399.robot.tools.storage.SimpleStorageHelper;

public class NewGameTipStorage {
    private static final String storageName = "new_game_tip";
    private static final String prefKey = "pref_new_game_tip";
    private SimpleStorageHelper storage;

    private static class SingletonHolder {
        public static final NewGameTipStorage instance = new NewGameTipStorage();
    }

    public static NewGameTipStorage getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns 1 when nothing has been stored under keyInId.
     */
    public int getTip(String keyInId) {
        int defaultTip = 1;
        return storage.getInt(keyInId, defaultTip);
    }

    public void setTip(String keyInId, int tip) {
        storage.putInt(keyInId, tip);
    }

    private NewGameTipStorage() {
        if (storage == null) {
            storage = SimpleStorageHelper.getInstance(storageName);
        }
    }
}
