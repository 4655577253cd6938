/*
 * Keeps emoji images as PNG files under an "Emotions" folder in the app cache dir. Files are named
 * after the emotion name, which lets isCached test a name by whether its file exists before a save
 * creates it.
 */
package com.h4399.robot.emotion.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>Description  : 文件读取工具类。</p>
 */
public class EmotionFileUtil {

    private static final String TAG = "EmotionFileUtil";

    private static final String PNG_EXTENSION = ".png";
    private static final String DIR_NAME = "Emotions";

    /**
     * Ends with a separator, so callers append the file name directly.
     */
    public static String getEmotionDir(Context context) {
        return context.getCacheDir().getAbsolutePath() + File.separator + DIR_NAME + File.separator;
    }

    /**
     * Existence is the only check; the file's contents are not examined.
     */
    public static boolean isCached(Context context, String emotionName) {
        String path = getEmotionDir(context) + emotionName + PNG_EXTENSION;
        File file = new File(path);
        return file.exists();
    }

    public static void saveBitmap(Context context, Bitmap bm, String emotionName) {
        String dir = getEmotionDir(context);

        String path = dir + emotionName + PNG_EXTENSION;

        File dirFile = new File(dir);

        // The folder is created on the first save.
        if (!dirFile.exists()) dirFile.mkdirs();//创建目录

        File f = new File(path);

        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so the quality value of 100 has no effect. The file is deleted when
            // compress reports failure or writing throws IOException.
            boolean written = bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            if (!written) f.delete();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            f.delete();
        }
    }
}
