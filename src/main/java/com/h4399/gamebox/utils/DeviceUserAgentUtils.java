/*
 * Builds User-Agent strings of the form prefix/version[/preview] (Android
 * os;model;identify/id;channel/ch) followed by extra text, and exposes the device fields that go
 * into them. The plain variant leaves OS, model and id empty. The app variant fills them from the
 * platform and device utilities and inserts an app marker before the caller's text.
 */
package com.h4399.gamebox.utils;

import android.os.Build;

import com.h4399.gamebox.app.core.http.ApiConfigManager;
import com.h4399.robot.foundation.DeviceUuidGenerator;
import com.h4399.robot.tools.AppUtils;
import com.h4399.robot.tools.DeviceUtils;

public final class DeviceUserAgentUtils {

    private static final String USER_AGENT_PREFIX = "examplebox";

    /**
     * 构建请求HTTP请求的User-Agent
     * <p>
     * 格式为：`前缀/版本号[/preview] (Android 系统版本;机型;identify/设备id;channel/渠道号) 额外信息`
     * <p>
     * 此处系统版本、机型、设备id 留空
     */
    public static String buildUserAgent(String bubbleId) {

        StringBuilder builder = new StringBuilder();
        builder.append(USER_AGENT_PREFIX).append("/").append(AppUtils.getVersionName());
        if (ApiConfigManager.isPreview()) {
            builder.append("/").append("preview");
        }
        // With the three fields empty, this yields " (Android ;;identify/;channel/<channel>) ".
        builder.append(String.format(" (Android %s;%s;identify/%s;channel/%s) ",
                // 系统版本
                "",
                // 机型
                "",
                // 设备id
                "",
                // 渠道号
                AppUtils.getChannel()));

        // A trailing space always follows the caller's text.
        builder.append(bubbleId).append(" ");
        return builder.toString();
    }

    /**
     * webview 用，附带完整设备信息和 app 标识
     */
    public static String buildUserAgentWithApp(String bubbleId) {
        StringBuilder builder = new StringBuilder();
        builder.append(USER_AGENT_PREFIX).append("/").append(AppUtils.getVersionName());
        if (ApiConfigManager.isPreview()) {
            builder.append("/").append("preview");
        }
        builder.append(String.format(" (Android %s;%s;identify/%s;channel/%s) ",
                // 版本号
                Build.VERSION.RELEASE,
                // 机型
                DeviceUtils.getManufacturer() + DeviceUtils.getModel(),
                // 设备id
                DeviceUuidGenerator.getDeviceId(),
                // 渠道号
                AppUtils.getChannel()));

        // The app marker and its semicolon come before bubbleId, and the string ends in a space.
        builder.append("app.example.box;").append(bubbleId).append(" ");
        return builder.toString();
    }

    /** 请求参数里的 User-Agent：完整设备信息和 app 标识 */
    public static String getUserAgent() {
        // An empty bubbleId leaves the string ending in "app.example.box; ".
        return buildUserAgentWithApp("");
    }

    public static String getDeviceId() {
        return DeviceUuidGenerator.getDeviceId();
    }

    /** 机型：厂商加型号 */
    public static String getDeviceName() {
        // Manufacturer and model are concatenated with no separator.
        return DeviceUtils.getManufacturer() + DeviceUtils.getModel();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
