/*
 * Holds display and version data for one installed app, as built by AppUtils.listInstalledApps.
 */
package com.brasano.android.olive.utils

import android.graphics.drawable.Drawable

data class AppInfoBean(
    var appName: String,
    var packageName: String,
    var appIcon: Drawable,
    var versionName: String,
    var versionCode: Long,
    var type: Int, // 1=系统应用 2=非系统应用
)
