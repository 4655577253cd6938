/*
 * Typed get and put helpers for one named SharedPreferences file opened in private mode. Each call
 * opens the file afresh from the given Context, so an instance holds nothing but the file name.
 * Every put commits synchronously and returns whether the write reached storage, and every short
 * getter delegates to its WithDefault variant with a fixed fallback.
 */
package com.h4399.gamebox.util.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地数据存储工具类
 *
 */
public class PreferencesUtils {

    /**
     * The constructor replaces this value, so a constructed instance never uses this initial name.
     */
    public String prefsName = "online4399";

    public PreferencesUtils(String prefsName) {
        this.prefsName = prefsName;
    }

    public boolean putString(Context context, String key, String value) {
        SharedPreferences setPreferences = context.getSharedPreferences(prefsName,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor setEditor = setPreferences.edit();
        // Under the SharedPreferences contract a null value removes the key, so getString then
        // yields null again.
        setEditor.putString(key, value);
        // commit blocks until the value is written and returns false if the write fails; each put
        // method below follows the same pattern.
        return setEditor.commit();
    }

    public String getString(Context context, String key) {
        // Gives null for a missing key.
        return getStringWithDefault(context, key, null);
    }

    public String getStringWithDefault(Context context, String key, String defaultValue) {
        SharedPreferences setPreferences = context.getSharedPreferences(prefsName,
                Activity.MODE_PRIVATE);
        return setPreferences.getString(key, defaultValue);
    }

    public boolean putInt(Context context, String key, int value) {
        SharedPreferences setPreferences = context.getSharedPreferences(prefsName,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor setEditor = setPreferences.edit();
        setEditor.putInt(key, value);
        return setEditor.commit();
    }

    public int getInt(Context context, String key) {
        // Gives -1 for a missing key, so a stored -1 cannot be told apart from no value; the long
        // and float getters below do the same.
        return getIntWithDefault(context, key, -1);
    }

    public int getIntWithDefault(Context context, String key, int defaultValue) {
        SharedPreferences setPreferences = context.getSharedPreferences(prefsName,
                Activity.MODE_PRIVATE);
        // SharedPreferences throws ClassCastException if the key holds a value of another type,
        // and this holds for every typed getter here.
        return setPreferences.getInt(key, defaultValue);
    }

    public boolean putLong(Context context, String key, long value) {
        SharedPreferences setPreferences = context.getSharedPreferences(prefsName,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor setEditor = setPreferences.edit();
        setEditor.putLong(key, value);
        return setEditor.commit();
    }

    public long getLong(Context context, String key) {
        return getLongWithDefault(context, key, -1);
    }

    public long getLongWithDefault(Context context, String key, long defaultValue) {
        SharedPreferences setPreferences = context.getSharedPreferences(prefsName,
                Activity.MODE_PRIVATE);
        return setPreferences.getLong(key, defaultValue);
    }

    public boolean putFloat(Context context, String key, float value) {
        SharedPreferences setPreferences = context.getSharedPreferences(prefsName,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor setEditor = setPreferences.edit();
        setEditor.putFloat(key, value);
        return setEditor.commit();
    }

    public float getFloat(Context context, String key) {
        // The int -1 widens to -1.0f here.
        return getFloatWithDefault(context, key, -1);
    }

    public float getFloatWithDefault(Context context, String key, float defaultValue) {
        SharedPreferences setPreferences = context.getSharedPreferences(prefsName,
                Activity.MODE_PRIVATE);
        return setPreferences.getFloat(key, defaultValue);
    }


    public boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences setPreferences = context.getSharedPreferences(prefsName,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor setEditor = setPreferences.edit();
        setEditor.putBoolean(key, value);
        return setEditor.commit();
    }

    public boolean getBoolean(Context context, String key) {
        // Gives false for a missing key.
        return getBooleanWithDefault(context, key, false);
    }

    public boolean getBooleanWithDefault(Context context, String key, boolean defaultValue) {
        SharedPreferences setPreferences = context.getSharedPreferences(prefsName,
                Activity.MODE_PRIVATE);
        return setPreferences.getBoolean(key, defaultValue);
    }
}
