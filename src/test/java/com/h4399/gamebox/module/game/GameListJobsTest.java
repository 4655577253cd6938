package com.h4399.gamebox.module.game;

import static com.h4399.gamebox.module.ModuleJobs.waitFor;
import static com.h4399.gamebox.module.ModuleScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.ui.dialog.H5GameReserveDialog;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Game list screens of module-a that the app opens through RouterHelper or ARouter paths. */
@RunWith(RobolectricTestRunner.class)
public class GameListJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    @Before
    public void setUp() throws Exception {
        ModuleJobs.routeFromThisApp();
    }

    /** The battle games page lists the server's battle rooms (type 1). */
    @Test
    public void gameFight() throws Exception {
        Activity activity = ModuleJobs.open("/app/game/fight", new Bundle());
        assertTrue(waitFor(() -> shows(activity, "Block Stacker")));
        assertEquals(ResHelper.getString(R.string.txt_game_fight), activity.getTitle().toString());
    }

    /** The single-player games page lists the server's single-player rooms (type 2). */
    @Test
    public void gameSingle() throws Exception {
        Activity activity = ModuleJobs.open("/app/game/single", new Bundle());
        assertTrue(waitFor(() -> shows(activity, "Road Racer")));
    }

    /** A topic page lists the games of its template under its title. */
    @Test
    public void gameTemplate() throws Exception {
        Bundle extras = ModuleScreens.extras("key_template_id", "5", "key_title", "Winter picks", "key_type", "game");
        Activity activity = ModuleJobs.open("/app/game/template", extras);
        assertTrue(waitFor(() -> shows(activity, "Road Racer")));
        assertEquals("Winter picks", activity.getTitle().toString());
    }

    /** The reservation tab of the newest-games page lists game 3; reserving it there marks the row
     *  and shows the reserve dialog; a second tap before the first answer arrives also asks to reserve, so the row stays reserved. */
    @Test
    public void reservationList() throws Exception {
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        ModuleJobs.login();
        Bundle extras = new Bundle();
        extras.putInt("key_position", 1);
        Activity activity = ModuleJobs.open("/app/game/newest", extras);
        assertTrue(waitFor(() -> shows(activity, "Star Farm")));
        View reserve = findReserveButton(activity.getWindow().getDecorView());
        ModuleJobs.pause();
        reserve.performClick();
        Thread.sleep(ConditionUtils.CLICK_INTERVAL_MS + 100); // the answer waits on the main looper meanwhile
        reserve.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof H5GameReserveDialog));
        ModuleJobs.settle();
        assertEquals(ResHelper.getString(R.string.txt_game_server_had_reserved),
                ((TextView) findReserveButton(activity.getWindow().getDecorView())).getText().toString());
    }

    private static View findReserveButton(View root) {
        View button = root.findViewById(R.id.btn_game_item_play);
        if (button != null && button.isShown()) {
            return button;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findReserveButton(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
