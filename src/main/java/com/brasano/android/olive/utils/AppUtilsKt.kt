/*
 * Type codes stored in AppInfoBean.type, set by listInstalledApps.
 */
package com.brasano.android.olive.utils

const val USER_APP_TYPE = 2
const val SYSTEM_APP_TYPE = 1
