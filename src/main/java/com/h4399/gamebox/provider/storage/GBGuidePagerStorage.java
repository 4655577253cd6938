/*
 * Records guide progress for each app version. Pager steps are stored under the version code
 * followed by the caller's key, and the splash guide state under the version code followed by
 * splash_guide. Every key starts with the version code, so a build with a different version code
 * reads and writes keys of its own.
 */
package com.h4399.gamebox.provider.storage;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.util.prefs.PreferencesUtils;
import com.x9u.library.utils.VersionUtils;

public class GBGuidePagerStorage {

    public static final String guidePagerKey = "guide_pager_history";
    public static final String splashHistoryKey = "splash_guide_history";
    /**
     * Computed once, when the class loads, from GBApp's context.
     */
    public static final String versionPrefix = String.valueOf(VersionUtils.getVersionCode(GBApp.getAppContext()));
    public static final String splashGuideKey = VersionUtils.getVersionCode(GBApp.getAppContext()) + "splash_guide";

    private static PreferencesUtils guidePagerPrefs = new PreferencesUtils(guidePagerKey);
    private static PreferencesUtils splashPrefs = new PreferencesUtils(splashHistoryKey);

    public static void saveGuidePagerStep(int step, String key){
        // For example, version code 57 and key "home" give the stored key "57home".
        guidePagerPrefs.putInt(GBApp.getAppContext(), versionPrefix + key, step);
    }

    public static int getGuidePagerStep(String key){
        int step = guidePagerPrefs.getInt(GBApp.getAppContext(), versionPrefix + key);
        // A value of -1 from getInt is reported as step 0.
        return (step == -1) ? 0 : step;
    }

    /**
     * Written under the version-specific splash key, so a later version code starts without this
     * value.
     */
    public static void saveSplashGuideState(int value){
        splashPrefs.putInt(GBApp.getAppContext(), splashGuideKey, value);
    }

    public static int getSplashGuideState(){
        // Unlike getGuidePagerStep, this returns getInt's result unchanged.
        int state = splashPrefs.getInt(GBApp.getAppContext(), splashGuideKey);
        return state;
    }

}
