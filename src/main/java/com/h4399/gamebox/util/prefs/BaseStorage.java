/*
 * Lazily created singleton that records the guide version passed to setShowGuide in its own
 * preferences file through PreferencesUtils, and reports whether any such value has ever been
 * stored.
 */
package com.h4399.gamebox.util.prefs;

import android.content.Context;

public class BaseStorage {

    private static BaseStorage instance;
    public static String PREFS_NAME = "pref_online4399";
    /**
     * Reads PREFS_NAME once, when the single instance is built, so a later change to that static
     * does not move this store to another file.
     */
    PreferencesUtils prefs = new PreferencesUtils(PREFS_NAME);

    private static final String SHOW_GUIDE_KEY = "pref_show_guide";

    private BaseStorage() {
    }

    public synchronized static BaseStorage getInstance() {
        if (instance == null) {
            instance = new BaseStorage();
        }
        return instance;
    }

    public void setShowGuide(Context ctx, String version){
        prefs.putString(ctx, SHOW_GUIDE_KEY, version);
    }
    public boolean isShowGuide(Context ctx){
        String showGuideVersion = prefs.getString(ctx, SHOW_GUIDE_KEY);
        return !(showGuideVersion == null);
    }
}
