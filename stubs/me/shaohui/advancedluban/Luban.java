// Stands in for AdvancedLuban (me.shaohui.advancedluban:library, not served): the image compressor
// that the forum and screenshot uploads call. Real work, small: each image is decoded at a reduced
// size and written as JPEG into the cache until it fits the size limit (KB); a file that is no image
// is handed on as it is.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class Luban {
    public static final int CUSTOM_GEAR = 4;
    private static final int MAX_SIDE = 1280;

    private final File cacheDir;
    private List<File> files = Collections.emptyList();
    private int maxSizeKb = 1024;
    private int gear = CUSTOM_GEAR;

    private Luban(Context context) {
        cacheDir = new File(context.getCacheDir(), "luban");
    }

    public static Luban get(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        files = Collections.singletonList(file);
        return this;
    }

    public Luban load(List<File> list) {
        files = new ArrayList<>(list);
        return this;
    }

    public Luban setMaxSize(int kb) {
        maxSizeKb = kb;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Observable<File> asObservable() {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws IOException {
                return compress(files.get(0));
            }
        });
    }

    public Observable<List<File>> asListObservable() {
        return Observable.fromCallable(new Callable<List<File>>() {
            @Override
            public List<File> call() throws IOException {
                List<File> out = new ArrayList<>();
                for (File file : files) {
                    out.add(compress(file));
                }
                return out;
            }
        });
    }

    private File compress(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() / 1024 > maxSizeKb && quality > 10);
        bitmap.recycle();
        cacheDir.mkdirs();
        File out = new File(cacheDir, System.nanoTime() + "_" + gear + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
        }
        return out;
    }
}
