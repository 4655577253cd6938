/*
 * Builds content Uris for the app's H5ContentProvider, whose authority is the running package name
 * plus ".H5ContentProvider", with one path per data kind.
 */
package com.h4399.gamebox.utils;

import android.content.Context;
import android.net.Uri;

import com.h4399.robot.tools.StringUtils;

/**
 * App content provider Uri 配置
 */
public final class AppProvidersUtils {

    /**
     * 获取Authority，包名+.H5ContentProvider
     */
    private static String getAuthority(Context context) {
        String packageName = context.getPackageName();
        // An empty package name falls back to the fixed default package.
        if (StringUtils.isEmpty(packageName)) {
            packageName = "com.h4399.gamebox";
        }
        return String.format("content://%s.H5ContentProvider", packageName);
    }


    /**
     * 获取uri，包名+.H5ContentProvider + /h5ad
     */
    public static Uri getH5AdUri(Context context) {
        return Uri.parse(getAuthority(context) + "/h5ad");
    }


    /**
     * 获取uri，包名+.H5ContentProvider + /h5user
     */
    public static Uri getH5UserUri(Context context) {
        // Same authority as getH5AdUri, with the h5user path.
        return Uri.parse(getAuthority(context) + "/h5user");
    }

}
