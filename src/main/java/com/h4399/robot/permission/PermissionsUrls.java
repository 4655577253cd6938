/*
 * Holds five explanation-page URLs, one per permission group. Each is built from the same host
 * constant and a page path, with VERSION appended as the query string, so changing VERSION alters
 * all five at once.
 */
package com.h4399.robot.permission;

public class PermissionsUrls {

    private static final String CDN_HOST = "https://cdn.intro.example";
    private static final int VERSION = 2400;

    public static final String STORAGE_URL = CDN_HOST + "/public/intro/authorization/storage.html?" + VERSION;

    public static final String CAMERA_URL = CDN_HOST + "/public/intro/authorization/camera.html?" + VERSION;

    public static final String DEVICE_URL = CDN_HOST + "/public/intro/authorization/device.html?" + VERSION;

    public static final String MICROPHONE_URL = CDN_HOST + "/public/intro/authorization/microphone.html?" + VERSION;

    public static final String DESKTOP_URL = CDN_HOST + "/public/intro/authorization/desktop.html?" + VERSION;

}
