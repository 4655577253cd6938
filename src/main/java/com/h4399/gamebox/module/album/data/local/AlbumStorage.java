/*
 * Keeps one persisted flag, under ALBUM_BG_TIP_KEY, in the storage obtained for the NEW_TIP_KEY
 * name, and reads it back through static calls.
 */
package com.h4399.gamebox.module.album.data.local;

import com.h4399.robot.tools.storage.SimpleStorageHelper;

public class AlbumStorage {

    public static final String NEW_TIP_KEY = "new_tip";
    public static final String ALBUM_BG_TIP_KEY = "album_bg_tip";

    /**
     * Storage is opened once, when the class loads, and shared by both accessors.
     */
    private static SimpleStorageHelper preferences =
            SimpleStorageHelper.getInstance(NEW_TIP_KEY);


    public static boolean isAlbumBgTipShown() {
        return preferences.getBoolean(ALBUM_BG_TIP_KEY);
    }

    public static void setAlbumBgTipShown(boolean unread) {
        preferences.putBoolean(ALBUM_BG_TIP_KEY, unread);
    }

}
