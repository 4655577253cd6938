package com.h4399.robot.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.home.controller.HeaderRankingItemViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The view-controller base as the home header's ranking entries use it. */
@RunWith(RobolectricTestRunner.class)
public class ViewControllerJobsTest {

    /** The controller inflates its layout for the parent without adding it; its entry opens the ranking. */
    @Test
    public void controllerInflatesAndRoutes() throws Exception {
        ModuleJobs.routeFromThisApp();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        HeaderRankingItemViewController controller = new HeaderRankingItemViewController(parent);
        assertEquals(0, parent.getChildCount());
        assertNotNull(controller.getRootView().findViewById(R.id.iv_main_game_room));
        parent.addView(controller.getRootView());
        ModuleJobs.pause();
        controller.getRootView().findViewById(R.id.iv_main_ranking).performClick();
        Intent next = ModuleJobs.nextIntent();
        assertNotNull(next);
        assertEquals("com.h4399.gamebox.module.game.ranking.GameRankingActivity", next.getComponent().getClassName());
    }
}
