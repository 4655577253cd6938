package com.h4399.gamebox.thirdpart.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Image compressor for uploads: each picture is scaled down by a power of two until its longer side is at most
 * {@link #MAX_SIDE} and written as a JPEG into the cache folder; pictures under {@link #KEEP_BYTES} are kept as given.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final long KEEP_BYTES = 100 * 1024;
    private static final int QUALITY = 75;

    private final Context context;
    private final List<File> files = new ArrayList<>();

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        files.add(file);
        return this;
    }

    public Luban load(List<String> paths) {
        for (String path : paths) {
            files.add(new File(path));
        }
        return this;
    }

    public List<File> get() throws IOException {
        List<File> results = new ArrayList<>();
        for (File file : files) {
            results.add(compress(file));
        }
        return results;
    }

    private File compress(File file) throws IOException {
        if (file.length() <= KEEP_BYTES) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        File out = new File(context.getCacheDir(), "luban_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
