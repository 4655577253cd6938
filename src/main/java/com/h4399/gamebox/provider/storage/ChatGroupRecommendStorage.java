/*
 * Stores an HTML string for each caller-given key in the preferences store named
 * chat_group_recom_history and returns it unchanged, with no parsing or checks.
 */
package com.h4399.gamebox.provider.storage;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.util.prefs.PreferencesUtils;

public class ChatGroupRecommendStorage {

    public static final String historyKey = "chat_group_recom_history";
    public static final String logTag = ChatGroupRecommendStorage.class.getSimpleName();

    private static PreferencesUtils prefs = new PreferencesUtils(historyKey);

    /**
     * Overwrites any earlier value for the same key.
     */
    public static void saveRecommend(String key, String html){
        prefs.putString(GBApp.getAppContext(), key, html);
    }

    /**
     * Returns whatever getString gives, unchanged, including for a missing key.
     */
    public static String loadRecommend(String key){
        String html = prefs.getString(GBApp.getAppContext(), key);
        return html;
    }

}
