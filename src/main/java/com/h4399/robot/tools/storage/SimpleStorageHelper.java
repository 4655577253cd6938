package com.h4399.robot.tools.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Key-value storage in a named SharedPreferences file. {@link #init(Context)} is called once when
 * the program starts (Application or content provider).
 */
public class SimpleStorageHelper {

    private static Context appContext;
    private static final Map<String, SimpleStorageHelper> helpers = new HashMap<>();

    private final String name;

    private SimpleStorageHelper(String name) {
        this.name = name;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SimpleStorageHelper getInstance(String name) {
        SimpleStorageHelper helper = helpers.get(name);
        if (helper == null) {
            helper = new SimpleStorageHelper(name);
            helpers.put(name, helper);
        }
        return helper;
    }

    /**
     * The mode is the caller's file mode; since Android 7 only private files are allowed, so every
     * file is private.
     */
    public static SimpleStorageHelper getInstance(String name, int mode) {
        return getInstance(name);
    }

    public static SimpleStorageHelper create(String name) {
        return getInstance(name);
    }

    /** Asked each time (the context caches it), so a new Application gets its own file. */
    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public boolean getBooleanValue(String key) {
        return getBoolean(key, false);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public void clear() {
        prefs().edit().clear().apply();
    }
}
