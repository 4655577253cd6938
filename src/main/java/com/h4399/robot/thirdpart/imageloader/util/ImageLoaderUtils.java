package com.h4399.robot.thirdpart.imageloader.util;

import java.io.File;
import java.util.Locale;

/**
 * Sizes of the image cache folder.
 */
public class ImageLoaderUtils {

    public static long getFolderSize(File dir) {
        return com.h4399.robot.tools.FileUtils.getDirSize(dir);
    }

    /** A byte count as text: "0KB", "12.50KB", "3.20MB", "1.05GB". */
    public static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return "0KB";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", gb);
    }
}
