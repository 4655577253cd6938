/*
 * Static helpers for the user-center screens, with no state of their own. They start a download
 * through DownloadProgressService, test whether a file exists, and build file paths in the app's
 * cache directories. They also measure and clear those cache directories and open an APK for
 * install. Every method that needs a Context takes the application context from AppProxyUtils, so
 * any of them can be called without passing one in.
 */
package com.h4399.gamebox.module.usercenter.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.h4399.gamebox.app.service.DownloadProgressService;
import com.h4399.robot.permission.PermissionUtils;
import com.h4399.robot.tools.AppProxyUtils;
import com.h4399.robot.tools.AppUtils;
import com.h4399.robot.tools.FileUtils;
import com.h4399.robot.tools.StringUtils;

import java.io.File;

public class UserCenterUtils {

    /**
     * Returns without doing anything if either argument is blank. Otherwise it passes both values
     * as the extras "key_url" and "key_path", which the service must read under the same keys.
     */
    public static void startDownload(String url,String path){
        if (StringUtils.isBlank(url) || StringUtils.isBlank(path)) {
            return;
        }
        Intent intent = new Intent(AppProxyUtils.getContext(), DownloadProgressService.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_path", path);
        AppProxyUtils.getContext().startService(intent);
    }

    /**
     * 文件是否存在
     *
     * @param path 文件名/存储路径
     * @return flag 文件是否存在
     */
    public static final boolean fileExists(String path) {
        // A blank path returns false before any File is created.
        if (StringUtils.isBlank(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * 清除缓存
     */
    public static final void clearCache() {
        // The current time is passed as the cutoff. The external cache is cleaned only while
        // external storage is mounted, and after that the two WebView database files are deleted
        // by name.
        com.h4399.gamebox.util.FileUtils.deleteOlderThan(AppProxyUtils.getContext().getCacheDir(), System.currentTimeMillis());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            com.h4399.gamebox.util.FileUtils.deleteOlderThan(AppProxyUtils.getContext().getExternalCacheDir(), System.currentTimeMillis());
        }
        AppProxyUtils.getContext().deleteDatabase("webview.db");
        AppProxyUtils.getContext().deleteDatabase("webviewCache.db");
    }

    /**
     * 根据文件名获取缓存路径
     * SD卡不可使用使用，返回应用私有目录下的缓存路径；SD卡可用时，返回外部存储上的路径
     *
     * @param fileName 文件名
     * @return 缓存路径
     */
    public static final String getCachePath(String fileName) {
        String path;
        StringBuilder sb = new StringBuilder();
        sb.append(File.separator);
        sb.append(fileName);
        // The external cache is used only when storage permission is granted and external storage
        // is mounted. getExternalCacheDir can still return null, so there is a second fallback to
        // internal storage. For example, if the external cache is /ext/cache,
        // getCachePath("a.apk") gives /ext/cache/a.apk.
        if (PermissionUtils.hasStoragePermissions(AppProxyUtils.getContext())
                && Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File file = AppProxyUtils.getContext().getExternalCacheDir();
            if (file == null) {
                path = AppProxyUtils.getContext().getCacheDir().getAbsolutePath() + sb.toString();
            } else {
                path = file.getAbsolutePath() + sb.toString();
            }
        } else {
            path = AppProxyUtils.getContext().getCacheDir().getAbsolutePath() + sb.toString();
        }
        return path;
    }

    /**
     * 计算内置缓存目录大小和SD卡缓存目录大小的总和
     *
     * @return 总的缓存大小
     */
    public static final String getCacheSize() {
        long cacheSize = 0;
        cacheSize += FileUtils.getDirSize(AppProxyUtils.getContext().getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += FileUtils.getDirSize(AppProxyUtils.getContext().getExternalCacheDir());
        }
        // A total of zero returns the literal "0KB" instead of a value from formatSize.
        return (cacheSize > 0) ? com.h4399.gamebox.util.FileUtils.formatSize(cacheSize) : "0KB";
    }

    /**
     * 获取缓存上限
     *
     * @return 缓存上限
     */
    public static final String getCacheLimit() {
        // Returns a fixed number as text, not a value computed from the device or the cache.
        return String.valueOf(2500000);
    }

    /**
     * 打开文件
     */
    public static void openFile(Activity context, String filePath) {
        // Whatever the file type, the path is handed to installApk, so this only works for APK
        // files.
        AppUtils.installApk(context,new File(filePath));
    }

    /**
     * 获取应用包名
     *
     * @return 包名
     */
    public static final String getPackageName() {
        // Returns a hard-coded literal; nothing is read from the installed package.
        return "com.h4399.gamebox";
    }

    /**
     * 获取应用版本名称
     *
     * @return 版本名
     */
    public static final String getVersionName() {
        // This version string is a literal and does not follow the build's real version.
        return "2.5.0.0";
    }
}
