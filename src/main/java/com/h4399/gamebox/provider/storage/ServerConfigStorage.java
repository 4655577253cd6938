/*
 * Keeps values pushed from the server in the "server_config" preferences: a browser-engine switch,
 * two game id lists, free-form keyed events, one splash record and a per-day counter. Lists and
 * the splash record are stored as comma-joined strings and split again on read, so writer and
 * reader must agree on the separator and field order.
 */
package com.h4399.gamebox.provider.storage;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.models.SplashInfo;
import com.h4399.gamebox.util.DateUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.prefs.PreferencesUtils;

import java.util.List;

public class ServerConfigStorage {

    private static final String TAG = ServerConfigStorage.class.getSimpleName();
    public static final String SEPARATOR = ",";
    private static final String SERVER_CONFIG_PREFS = "server_config";
    private static final String X5_ENGINE_SWITCH_KEY = "x5_engine_switch";
    private static final String SCREEN_SHOT_GAME_KEY = "screen_shot_game";
    private static final String TEST_GAME_KEY = "test_game";
    private static final String SPLASH_KEY = "splash";
    private static PreferencesUtils serverConfigPrefs = new PreferencesUtils(SERVER_CONFIG_PREFS);

    public static void setX5EngineSwitch(boolean on) {
        serverConfigPrefs.putBoolean(GBApp.getContext(), X5_ENGINE_SWITCH_KEY, on);
    }

    public static boolean isX5EngineSwitch() {
        // Returns true until a value has been saved.
        return serverConfigPrefs.getBooleanWithDefault(GBApp.getContext(), X5_ENGINE_SWITCH_KEY, true);
    }

    public static void setScreenShotGames(List<String> screenShotGames) {
        // The list is joined with "," on write and split by getScreenShotGames on read.
        serverConfigPrefs.putString(GBApp.getContext(), SCREEN_SHOT_GAME_KEY, StringUtils.join(screenShotGames, SEPARATOR));
    }

    public static List<String> getScreenShotGames() {
        return StringUtils.split(serverConfigPrefs.getString(GBApp.getContext(), SCREEN_SHOT_GAME_KEY), SEPARATOR);
    }

    public static void setTestGames(List<String> testGames) {
        serverConfigPrefs.putString(GBApp.getContext(), TEST_GAME_KEY, StringUtils.join(testGames, SEPARATOR));
    }

    public static List<String> getTestGames() {
        return StringUtils.split(serverConfigPrefs.getString(GBApp.getContext(), TEST_GAME_KEY), SEPARATOR);
    }

    public static void putDynamic(String eventId, String param, String event) {
        // The key is eventId and param joined directly: ("7", "x") is stored under "7x".
        String key = eventId + param;
        serverConfigPrefs.putString(GBApp.getContext(), key, event);
    }

    public static String getDynamic(String eventId, String param) {
        String key = eventId + param;
        String event = serverConfigPrefs.getString(GBApp.getContext(), key);
        // A missing or blank value comes back as "", never null.
        return StringUtils.isBlank(event) ? "" : event;
    }

    public static void saveSplash(SplashInfo info) {
        StringBuffer value = new StringBuffer();
        // Field order sets the indexes used by getSplashField: title 0, imageUrl 1, linkUrl 2,
        // time 3, type 4.
        value.append(info.getTitle())
                .append(SEPARATOR)
                .append(info.getImageUrl())
                .append(SEPARATOR)
                .append(info.getLinkUrl())
                .append(SEPARATOR)
                .append(String.valueOf(info.getTime()))
                .append(SEPARATOR)
                .append(info.getType());
        serverConfigPrefs.putString(GBApp.getContext(), SPLASH_KEY, value.toString());
    }

    public static String getSplashField(final int index) {
        String splashValue = serverConfigPrefs.getString(GBApp.getContext(), SPLASH_KEY);
        // The -1 limit keeps trailing empty fields, so index 4 exists even when type was saved
        // empty; a blank record returns "" for any index.
        return StringUtils.isBlank(splashValue) ? "" : splashValue.split(SEPARATOR, -1)[index];
    }

    public static String getSplashRaw() {
        String splashValue = serverConfigPrefs.getString(GBApp.getContext(), SPLASH_KEY);
        return StringUtils.isBlank(splashValue) ? "" : splashValue;
    }

    public static void incrementDailyCount() {
        // Reads and then writes the count under today's key; each day starts from 0 because a new
        // key has no value.
        int count = getDailyCount();
        serverConfigPrefs.putInt(GBApp.getContext(), DateUtils.getMonthDay(), count + 1);
    }

    public static int getDailyCount() {
        // Keyed by DateUtils.getMonthDay(), so the count belongs to the current day only.
        return serverConfigPrefs.getIntWithDefault(GBApp.getContext(), DateUtils.getMonthDay(), 0);
    }

}
