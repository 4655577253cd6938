package com.h4399.gamebox.app.core.http;

import localserver.ServerSetting;

/**
 * The hosts of the app's servers and the build's switches. The hosts go through
 * ServerSetting.rewrite, which points them at this machine when its setting is on.
 */
public class ApiConfigManager {

    private static final String API_URL = "http://api.gamebox.example";
    private static final String CDN_URL = "http://cdn.gamebox.example";
    private static final String FORUM_URL = "http://app.forums.example";

    /**
     * The tag id of the app's own chat group, the default group.
     */
    private static final String APP_ID = "201";

    private static boolean preview = false;
    private static boolean debugMode = false;

    public static String getApiUrl() {
        return ServerSetting.rewrite(API_URL);
    }

    public static String getCdnUrl() {
        return ServerSetting.rewrite(CDN_URL);
    }

    public static String getForumUrl() {
        return ServerSetting.rewrite(FORUM_URL);
    }

    public static String getAppId() {
        return APP_ID;
    }

    public static boolean isPreview() {
        return preview;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}
