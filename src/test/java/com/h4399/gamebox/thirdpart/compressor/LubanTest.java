package com.h4399.gamebox.thirdpart.compressor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/** The album upload: AlbumRepository sends the compressed cover, never the camera's full-size file. */
@RunWith(RobolectricTestRunner.class)
public class LubanTest {

    private File picture(Context context, String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        for (int y = 0; y < height; y += 4) {
            for (int x = 0; x < width; x += 4) {
                bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            }
        }
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void largePicturesShrinkAndSmallOnesStay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File large = picture(context, "large.png", 3000, 2000);
        File small = picture(context, "small.png", 40, 40);

        File compressed = Luban.with(context).load(large).get().get(0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(compressed.getAbsolutePath(), options);
        assertNotEquals(large, compressed);
        assertTrue(options.outWidth <= 1280 && options.outHeight <= 1280);
        assertTrue(compressed.length() < large.length());

        List<File> kept = Luban.with(context).load(Collections.singletonList(small.getAbsolutePath())).get();
        assertEquals(small.getAbsolutePath(), kept.get(0).getAbsolutePath());
    }
}
