package com.h4399.robot.tools;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File reading, writing, sizes and digests. "folder" names are relative to the external storage
 * root.
 */
public class FileUtils {

    /** Free space of external storage, in KB. */
    public static long getAvailableSpace() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() / 1024;
    }

    public static long getAvailableSize() {
        return getAvailableSpace();
    }

    /** Writes the bytes to external storage folder/fileName, making the folder; true when written. */
    public static boolean saveBytesToFile(byte[] bytes, String folderName, String fileName) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        writeFile(new File(folder, fileName), bytes);
        return true;
    }

    public static boolean writeToFile(byte[] bytes, String folderName, String fileName) throws IOException {
        return saveBytesToFile(bytes, folderName, fileName);
    }

    public static void writeToExternalStorage(byte[] bytes, String folderName, String fileName) throws IOException {
        saveBytesToFile(bytes, folderName, fileName);
    }

    public static void writeFile(File file, byte[] bytes) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    public static void writeFileFromBytes(File file, byte[] bytes) throws IOException {
        writeFile(file, bytes);
    }

    public static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return bytes;
        }
    }

    public static void copyFile(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** A new empty jpg file for a camera shot, in the app's external pictures folder. */
    public static File createImageFile(Context context) throws IOException {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return File.createTempFile("JPEG_" + stamp + "_", ".jpg", dir);
    }

    /** The app's cache folder (external when mounted) with the given sub-folder, made if missing. */
    public static File getDiskCacheDir(Context context, String name) {
        File cache = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(cache, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Deletes the file at the path, if there is one. */
    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** Total size in bytes of the files under a folder (0 for null). */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    /** Lower-case hex MD5 of a file's bytes (by path), null when it can't be read. */
    public static String getFileMD5(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFileMd5(String path) {
        return getFileMD5(path);
    }
}
