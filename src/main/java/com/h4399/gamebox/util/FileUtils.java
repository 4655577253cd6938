package com.h4399.gamebox.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 文件读写：存储根目录下的相对路径、缓存目录、应用私有文件
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /** 存储根目录 */
    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** 存储根目录下的相对路径是否存在 */
    public static boolean isFileExists(String relativePath) {
        return new File(getStoragePath() + relativePath).exists();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** 存储的可用空间，单位 KB */
    public static long getAvailableSize() {
        return com.h4399.robot.tools.FileUtils.getAvailableSpace();
    }

    /** 写到存储根目录下的 folderName/fileName */
    public static boolean saveFile(byte[] bytes, String folderName, String fileName) {
        File folder = new File(getStoragePath(), folderName);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        return writeFile(new File(folder, fileName), bytes);
    }

    public static boolean writeFile(File file, byte[] bytes) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            LogUtils.error(TAG, "write " + file + " failed: " + e);
            return false;
        }
    }

    /** 应用私有文件 key 中的文本 */
    public static void writeFile(Context context, String key, String text) {
        try (FileOutputStream out = context.openFileOutput(key, Context.MODE_PRIVATE)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            LogUtils.error(TAG, "write " + key + " failed: " + e);
        }
    }

    /** 应用私有文件 key 中的文本；没有或读不了时为空串（调用方按空内容处理） */
    public static String readFile(Context context, String key) {
        File file = context.getFileStreamPath(key);
        if (!file.exists()) {
            return "";
        }
        try {
            return new String(com.h4399.robot.tools.FileUtils.readBytes(file), "UTF-8");
        } catch (IOException e) {
            LogUtils.error(TAG, "read " + key + " failed: " + e);
            return "";
        }
    }

    /** 缓存目录下的子目录（已建好），有外部缓存时用外部缓存 */
    public static File getDiskCacheDir(Context context, String name) {
        return com.h4399.robot.tools.FileUtils.getDiskCacheDir(context, name);
    }

    /** 拍照用的临时图片文件 */
    public static File createTmpFile(Context context) {
        File dir = getDiskCacheDir(context, "images");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** 文件或目录的总字节数 */
    public static long getSize(File file) {
        return com.h4399.robot.tools.FileUtils.getDirSize(file);
    }

    public static void updateModifiedTime(File file, long time) {
        file.setLastModified(time);
    }

    /** 删除目录里修改时间早于 time 的文件 */
    public static void deleteOlderThan(File dir, long time) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteOlderThan(child, time);
            } else if (child.lastModified() < time) {
                child.delete();
            }
        }
    }

    public static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        }
        if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
