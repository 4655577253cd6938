package com.h4399.gamebox.module.game.detail;

import static com.h4399.gamebox.module.ModuleJobs.waitFor;
import static com.h4399.gamebox.module.ModuleScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The game detail's pictures, GIF, video and permission list (module-a), reached as the detail reaches them. */
@RunWith(RobolectricTestRunner.class)
public class GameMediaJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    @Before
    public void setUp() throws Exception {
        ModuleJobs.routeFromThisApp();
        ModuleJobs.pause();
    }

    /** The intro tab's permission link of game 2 opens the permission list dialog with the game's permissions. */
    @Test
    public void permissionDialog() throws Exception {
        FragmentActivity activity = ModuleJobs.open("/app/game/detail", ModuleScreens.extras("key_game_id", "2"));
        assertTrue(waitFor(() -> shows(activity, "Road Racer") && activity.findViewById(R.id.tv_permission).isShown()));
        activity.findViewById(R.id.tv_permission).performClick();
        assertTrue(waitFor(() -> {
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("permission-dialog");
            return dialog != null && dialog.getDialog() != null
                    && textsOf(dialog.getDialog().getWindow().getDecorView()).contains("Storage");
        }));
    }

    private static String textsOf(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof android.widget.TextView) {
            out.append('[').append(((android.widget.TextView) view).getText()).append(']');
        }
        if (view instanceof android.widget.AbsListView && ((android.widget.AbsListView) view).getAdapter() != null) {
            android.widget.Adapter adapter = ((android.widget.AbsListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (android.view.ViewGroup) view), out);
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The screenshot strip opens the pictures full screen at the tapped one, counted "2 of 3", with its Save button. */
    @Test
    public void imagePreview() throws Exception {
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList("http://cdn.example/1.jpg", "http://cdn.example/2.jpg", "http://cdn.example/3.jpg"));
        RouterHelper.Common.openImagePreview("1", pictures, 1, 0, 0);
        Activity activity = ModuleJobs.next();
        String page = String.format(activity.getString(R.string.txt_page), "2", "3");
        assertTrue(shows(activity, page) && ModuleScreens.inView(activity, activity.getString(R.string.txt_save)));
    }

    /** A GIF opens full screen; its close button closes it. */
    @Test
    public void gifPreview() throws Exception {
        RouterHelper.Game.openGifPreview("http://cdn.example/1.gif");
        Activity activity = ModuleJobs.next();
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.iv_close)).getDrawable());
        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The full-screen video player shows its controls; a tap on the picture hides them, close closes it. */
    @Test
    public void videoPlayer() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("key_video_url", "http://cdn.example/1.mp4");
        Activity activity = ModuleJobs.open("/app/video", extras);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_video_player_top).getVisibility());
        activity.findViewById(R.id.fl_video_root).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_video_player_top).getVisibility());
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.btn_video_player_close)).getDrawable());
        activity.findViewById(R.id.btn_video_player_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
