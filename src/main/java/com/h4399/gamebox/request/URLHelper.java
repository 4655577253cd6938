/*
 * Holds the base host, the app path built on it and the app key as shared string constants.
 */
package com.h4399.gamebox.request;

public final class URLHelper {
    // 基本域名
    public static final String BASE_URL = "http://h.gamebox.example";

    public static final String APP_URL = BASE_URL + "/app";

    public static final String APP_KEY = "gameboxapp";
}
