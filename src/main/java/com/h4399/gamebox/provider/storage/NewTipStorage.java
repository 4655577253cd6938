/*
 * Keeps "new" badge flags for the sign, settings, about and introduce entries in the "new_tip"
 * preferences. Every flag reads as true until something writes it, so a badge shows on first run.
 * The clear methods write false, while setSignTip can write either value.
 */
package com.h4399.gamebox.provider.storage;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.util.prefs.PreferencesUtils;

public class NewTipStorage {

    public static final String NEW_TIP_PREFS = "new_tip";
    public static final String SIGN_KEY = "sign";
    public static final String SETTINGS_KEY = "settings";
    public static final String ABOUT_KEY = "about";
    public static final String INTRODUCE_KEY = "introduce";
    private static final String TAG = NewTipStorage.class.getSimpleName();

    private static PreferencesUtils newTipPrefs = new PreferencesUtils(NEW_TIP_PREFS);

    /**
     * Returns true when the sign flag has never been saved.
     */
    public static boolean getSignTip() {
        return newTipPrefs.getBooleanWithDefault(GBApp.getContext(), SIGN_KEY, true);
    }

    public static void setSignTip(boolean signTip) {
        newTipPrefs.putBoolean(GBApp.getContext(), SIGN_KEY, signTip);
    }

    public static boolean isSettingsTip() {
        return newTipPrefs.getBooleanWithDefault(GBApp.getContext(), SETTINGS_KEY, true);
    }

    /**
     * Once this writes false, isSettingsTip stays false; no method here sets it back to true.
     */
    public static void clearSettingsTip() {
        newTipPrefs.putBoolean(GBApp.getContext(), SETTINGS_KEY, false);
    }

    public static boolean isAboutTip() {
        return newTipPrefs.getBooleanWithDefault(GBApp.getContext(), ABOUT_KEY, true);
    }

    /**
     * Same one-way clearing as the settings flag, for the about entry.
     */
    public static void clearAboutTip() {
        newTipPrefs.putBoolean(GBApp.getContext(), ABOUT_KEY, false);
    }

    public static boolean isIntroduceTip() {
        return newTipPrefs.getBooleanWithDefault(GBApp.getContext(), INTRODUCE_KEY, true);
    }

    public static void clearIntroduceTip() {
        newTipPrefs.putBoolean(GBApp.getContext(), INTRODUCE_KEY, false);
    }
}
