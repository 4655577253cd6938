/*
 * Lazily created singleton that keeps one died flag in its own preferences file; setDied writes it
 * with a synchronous commit, and isDied reads it back as false when it was never written.
 */
package com.h4399.gamebox.util.prefs;

import android.content.Context;

public class GameStatusStore {

    private static GameStatusStore instance;
    public static String PREFS_NAME = "pref_game_play_status";
    /**
     * Reads PREFS_NAME once, when the single instance is built.
     */
    PreferencesUtils prefs = new PreferencesUtils(PREFS_NAME);

    private static final String DIED_KEY = "pref_is_died";

    private GameStatusStore() {
    }

    public synchronized static GameStatusStore getInstance() {
        if (instance == null) {
            instance = new GameStatusStore();
        }
        return instance;
    }

    public void setDied(Context ctx, boolean isDied){
        prefs.putBoolean(ctx, DIED_KEY, isDied);
    }
    public boolean isDied(Context ctx){
        return prefs.getBooleanWithDefault(ctx, DIED_KEY, false);
    }
}
