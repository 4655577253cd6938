package com.h4399.robot.thirdpart.imageloader;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import com.h4399.robot.thirdpart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An image resource shown through the image loader facade (Glide) ends up in the ImageView.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadTest {

    @Test
    public void imageLoadedIntoView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView imageView = new ImageView(activity);
        activity.setContentView(imageView);

        ImageLoaderManager.getInstance().loadImage(imageView, R.drawable.btn_add_image);
        for (int i = 0; i < 100 && imageView.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(imageView.getDrawable());
    }
}
