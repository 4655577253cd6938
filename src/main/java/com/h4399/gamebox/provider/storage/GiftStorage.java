/*
 * Stores gift strings in the "gift_history" preferences, each keyed by the signed-in user's uid
 * followed by the gift name, so users on one device keep separate entries. Both methods look up
 * the current user on every call and skip the store when nobody is signed in.
 */
package com.h4399.gamebox.provider.storage;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.util.prefs.PreferencesUtils;

public class GiftStorage {

    public static   final String TAG           = GiftStorage.class.getSimpleName();
    private static final String GIFT_HISTORY_PREFS = "gift_history";

    private static PreferencesUtils giftPrefs = new PreferencesUtils(GIFT_HISTORY_PREFS);
    private static GBUserInfo userInfo;

    public static void putGift(String name, String info) {
        userInfo = GBUserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // The key is plain concatenation: uid "12" and name "abc" give "12abc".
            String key = userInfo.getUid() + name;
            giftPrefs.putString(GBApp.getContext(), key, info);
        }
    }

    public static String getGift(String name) {
        // Stays "" when no user is signed in.
        String info = "";
        userInfo = GBUserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String key = userInfo.getUid() + name;
            info = giftPrefs.getString(GBApp.getContext(), key);
        }
        return info;
    }

}
