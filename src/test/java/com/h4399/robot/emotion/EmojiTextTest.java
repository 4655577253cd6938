package com.h4399.robot.emotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;

import com.h4399.robot.emotion.bean.EmojiSpan;
import com.h4399.robot.emotion.manager.EmojiManager;
import com.h4399.robot.emotion.util.EmotionFileUtil;
import com.h4399.robot.emotion.view.EmojiTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * With the emoji images cached, the emoji table loads: emoji characters are encoded to their
 * names for sending, and an EmojiTextView shows them as images.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiTextTest {

    @Test
    public void emojiTextEncodedAndShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = new File(EmotionFileUtil.getEmotionDir(activity));
        dir.mkdirs();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", new File(dir, "e001.png"));

        EmojiManager manager = EmojiManager.getInstance();
        manager.init(activity);
        String smile = new String(Character.toChars(0x1F600));
        for (int i = 0; i < 100 && !"hi[:001]".equals(manager.encode("hi" + smile)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("hi[:001]", manager.encode("hi" + smile));

        EmojiTextView textView = new EmojiTextView(activity);
        textView.setText("hi" + smile);
        Spanned shown = (Spanned) textView.getText();
        assertTrue(shown.getSpans(0, shown.length(), EmojiSpan.class).length == 1);
    }
}
