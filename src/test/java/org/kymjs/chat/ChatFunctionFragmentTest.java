package org.kymjs.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.x9u.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.chat.bean.Emojicon;
import org.kymjs.chat.bean.Faceicon;
import org.kymjs.chat.widget.KJChatKeyboard;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

@RunWith(RobolectricTestRunner.class)
public class ChatFunctionFragmentTest {

    /** The keyboard's tool box opens the image strip; picked images reach the listener, and so does deleting the last one. */
    @Test
    public void pickedImagesReachTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KJChatKeyboard keyboard = new KJChatKeyboard(activity);
        activity.setContentView(keyboard);
        final List<List<String>> changes = new ArrayList<>();
        keyboard.setOnOperationListener(new OnOperationListener() {
            public boolean onTextIntercepted(String text) { return true; }
            public void onFaceiconSelected(Faceicon faceicon) { }
            public void onEmojiconSelected(Emojicon emojicon) { }
            public void onEmojiconDeleted(Emojicon emoji) { }
            public void onImagesChanged(List<String> images) { changes.add(new ArrayList<>(images)); }
            public void onMenuItemSelected(int which) { }
        });
        ((ViewGroup) keyboard.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout imagesMenu = keyboard.findViewById(R.id.chat_menu_images);
        imagesMenu.performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());

        ArrayList<String> picked = new ArrayList<>();
        picked.add("/sdcard/a.jpg");
        shadow.receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
        assertEquals("[[/sdcard/a.jpg]]", changes.toString());
        // deleting the only image tells the listener that none is left
        GridView grid = keyboard.findViewById(R.id.grid);
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals("[[/sdcard/a.jpg], []]", changes.toString());
    }
}
