/*
 * Reads details of installed packages from PackageManager by package name: label, version code,
 * version name, icon bitmap and package info. The lookups return a fallback ("", -1 or null) when
 * they fail, at least for an unknown package. listInstalledApps runs these lookups for every
 * installed package and tags each one as a system or user app. runPackageListThread runs the shell
 * command pm list package -3 on a new thread; the output lines only go to the log.
 */
package com.brasano.android.olive.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.graphics.drawable.toBitmap
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object AppUtils {

    private const val TAG = "AppUtils"

    /**
     * 获取应用程序名称
     */
    @JvmStatic
    fun getAppName(context: Context, packageName: String): String {
        // The label is read two ways and both are logged, but only the label from getPackageInfo's
        // applicationInfo is returned. Any exception, including an unknown package, gives "".
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(packageName,0)
            val appName = packageInfo.applicationInfo!!.loadLabel(packageManager).toString()
            Log.i(TAG, "name = $appName")

            val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
            val applicationName = packageManager.getApplicationLabel(applicationInfo).toString()
            Log.i(TAG, "name2 = $applicationName")

            return appName
        } catch (e: Exception) {
            return ""
        }
    }

    @JvmStatic
    fun getVersionCode(context: Context, packageName: String): Long {
        // The value stays -1 when the lookup throws, so -1 means "not found".
        var code = -1L;
        try {
            val packageInfo = context.packageManager.getPackageInfo(packageName,0)
            // On API 28 and later, longVersionCode is read. Below that, the int versionCode is
            // widened to Long.
            code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
        } catch (e: Exception) {
        } catch (e: NoSuchMethodError) {
        }
        return code
    }

    @JvmStatic
    fun getAppIconBitmap(context: Context, packageName: String): Bitmap? {
        // An unknown package returns null; an icon that is not a BitmapDrawable (vector or
        // adaptive) is drawn into a bitmap of its intrinsic size.
        return try {
            // Exceptions other than NameNotFoundException are not caught here.
            val pm: PackageManager = context.applicationContext.packageManager
            val info = pm.getApplicationInfo(packageName, 0)
            val iconDrawable = pm.getApplicationIcon(info)
            iconDrawable.toBitmap()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * Built once, on the first runPackageListThread call, and shared by every thread started
     * afterwards.
     */
    private val runnable: Runnable by lazy {
        Runnable {
            runPmListCommand()
        }
    }

    /**
     * The -3 flag limits pm's listing to third-party packages. readLine returns null at the end of
     * the process output, which ends the loop.
     */
    private fun runPmListCommand() {
        val cmd = "pm list package -3"
        try {
            val process = Runtime.getRuntime().exec(cmd)
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            var line: String? = null
            while (true) {
                line = reader.readLine()
                if (line == null) {
                    break
                }
                Log.i(TAG, "runCommand, line=$line")
            }
        } catch (e: IOException) {
            Log.i(TAG, "runCommand,e=" + e.printStackTrace())
        }
    }

    /**
     * 获取应用版本
     */
    @JvmStatic
    fun getVersionName(context: Context, packageName: String): String {
        // A package that has no versionName, or any failed lookup, gives "".
        return try {
            val packageManager: PackageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            packageInfo.versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 获取包内信息
     */
    @JvmStatic
    @SuppressLint("WrongConstant")
    fun getPackageInfo(context: Context, pkgName: String?): PackageInfo? {
        // Null or empty names return null without a lookup. Past this check pkgName is non-null,
        // so the !! below cannot throw.
        if (TextUtils.isEmpty(pkgName)) {
            return null
        }
        return try {
            val pckMan = context.packageManager
            pckMan.getPackageInfo(pkgName!!, 131072)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * Each call starts a new thread. Nothing is returned to the caller, and nothing is waited for.
     */
    @JvmStatic
    fun runPackageListThread() {
        val thread = Thread(runnable)
        thread.start()
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun listInstalledApps(context: Context): MutableList<AppInfoBean> {
        val dataList: MutableList<AppInfoBean> = mutableListOf()

        val packageManager = context.packageManager

        // Flag 0 requests only basic PackageInfo fields. Each package is then looked up again by
        // name through getAppName, getVersionCode and getVersionName, so a failed lookup leaves ""
        // or -1 in the bean.
        val installedPackages = packageManager.getInstalledPackages(0)
        var packageInfo: PackageInfo? = null
        val listCount = installedPackages.size
        for (i in 0..<listCount) {
            packageInfo = installedPackages[i]
            val applicationInfo = packageInfo.applicationInfo!!

            val packageName = packageInfo.packageName
            val appName = getAppName(context, packageName)
            val appIcon = applicationInfo.loadIcon(packageManager)
            val code = getVersionCode(context, packageName)
            val version = getVersionName(context, packageName)

            // A package whose flags lack the FLAG_SYSTEM bit gets type USER_APP_TYPE (2); one with
            // the bit set gets SYSTEM_APP_TYPE (1). Both kinds are added, in the order
            // getInstalledPackages returned them.
            if ((packageInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) == 0) {
                // 如果当前应用程序标志中没有包含系统应用程序标志，则说明是非系统应用程序
                Log.i(TAG, "非系统应用, packageInfo=" + packageInfo.packageName)
                val appInfoBean = AppInfoBean(appName, packageName, appIcon, version, code, USER_APP_TYPE)
                // 将非系统应用程序添加到动态数组中
                dataList.add(appInfoBean)
            } else {
                Log.i(TAG, "系统应用, packageInfo=" + packageInfo.packageName)
                val appInfoBean = AppInfoBean(appName, packageName, appIcon, version, code, SYSTEM_APP_TYPE)
                dataList.add(appInfoBean)
            }
        }

        // 返回所有应用程序的列表
        return dataList
    }
}
