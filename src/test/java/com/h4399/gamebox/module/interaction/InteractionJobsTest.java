package com.h4399.gamebox.module.interaction;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.comment.data.CommentRepository;
import com.h4399.gamebox.module.interaction.trend.InteractionTrendFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Game news and the interaction screens (module-b): news tabs, the interaction page (trend feed and album tabs),
 * trend publishing and its game picker.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractionJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    @Before
    public void setUp() throws Exception {
        ModuleJobs.pause();
    }

    /** A pager page of a host activity, made visible as the pager makes it. */
    private static FragmentActivity showPage(Fragment page) {
        return showPage(ModuleJobs.started(Robolectric.buildActivity(FragmentActivity.class).setup()), page);
    }

    private static FragmentActivity showPage(ActivityController<FragmentActivity> controller, Fragment page) {
        FragmentActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        return host;
    }

    /** Game news (/app/game/information, as the welfare ads open it) lists the server's articles. */
    @Test
    public void gameInformation() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("key_position", 0);
        Activity activity = ModuleJobs.open("/app/game/information", extras);
        assertTrue(ModuleScreens.texts(activity), ModuleJobs.waitFor(() -> ModuleScreens.shows(activity, "Block Stacker tips")
                && ModuleScreens.shows(activity, "Clear rows early.")));
    }

    /** The interaction page opens on the trend feed; its albums tab lists the server's albums (Compose rows). */
    @Test
    public void interactionPage() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            FragmentActivity page = showPage(host, InteractionPageFragment.newInstance(0));
            assertTrue(ModuleScreens.texts(page), ModuleJobs.waitFor(() -> ModuleScreens.shows(page, "Very relaxing.")));
            ModuleJobs.pause();
            assertTrue(ModuleScreens.tapText(page, "Albums"));
            assertTrue(ModuleScreens.texts(page), ModuleJobs.waitFor(() -> ModuleScreens.shows(page, "Quick games")));
        } finally {
            // the page's top bar hears the app's search keyword
            host.pause().stop().destroy();
        }
    }

    /** The trend feed lists the trends with their authors; a like reaches the trend's comment. */
    @Test
    public void trendFeed() throws Exception {
        ModuleJobs.login();
        FragmentActivity host = showPage(new InteractionTrendFragment());
        assertTrue(ModuleScreens.texts(host), ModuleJobs.waitFor(() -> ModuleScreens.shows(host, "Very relaxing.")
                && ModuleScreens.shows(host, "Player Two")));
        ModuleJobs.pause();
        assertTrue(ModuleScreens.tapInRow(host, "Very relaxing.", R.id.ll_praise));
        assertTrue(ModuleJobs.waitFor(() -> server.received().stream().anyMatch(r -> r.startsWith("POST /v20/comment/good") && r.contains("cmid=61"))));
    }

    /** Publishing a trend posts it as a comment on the chosen game and closes the page. */
    @Test
    public void publishTrend() throws Exception {
        ModuleJobs.login();
        Bundle extras = ModuleScreens.extras("key_game_id", "2", "key_game_icon", "");
        Activity activity = ModuleJobs.open("/interaction/trend/publish", extras);
        ((EditText) activity.findViewById(R.id.edit_trend)).setText("Fast cars");
        ((RatingBar) activity.findViewById(R.id.rb_star)).setRating(4);
        Thread.sleep(850);
        activity.findViewById(R.id.tv_send_btn).performClick();
        assertTrue(ModuleJobs.waitFor(activity::isFinishing));
        assertTrue(ModuleJobs.await(CommentRepository.getInstance().fetchCommentList(1, "game", "2", "new"))
                .dataList.get(0).content.equals("Fast cars"));
    }

    /** The trend game picker finds games by keyword. */
    @Test
    public void trendGameSearch() throws Exception {
        ModuleJobs.login();
        Activity activity = ModuleJobs.open("/interaction/trend/game/search", new Bundle());
        EditText input = activity.findViewById(R.id.txt_search_edit);
        input.setText("Racer");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(ModuleScreens.texts(activity), ModuleJobs.waitFor(() -> ModuleScreens.shows(activity, "Road Racer")));
    }
}
