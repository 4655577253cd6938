package com.h4399.gamebox.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.share.data.local.ShareStorage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Reserving from search results, the share sheet and its texts (module-b). */
@RunWith(RobolectricTestRunner.class)
public class SearchShareJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    @Before
    public void setUp() throws Exception {
        ModuleJobs.pause();
    }

    private JsonObject serverGame(String id) throws Exception {
        return ModuleJobs.apiData("/v20/game/simple/" + id + ".json");
    }

    private static String shownText(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('|');
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(shownText(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The play button of a reservable game in the search results reserves it for the user. */
    @Test
    public void reserveFromSearch() throws Exception {
        ModuleJobs.login();
        Activity activity = ModuleJobs.open("/search/main", new android.os.Bundle());
        EditText input = activity.findViewById(R.id.txt_search_edit);
        input.setText("Star");
        // as a user types: the suggestions for the typed text come first, then the search (a later
        // suggestions answer would cover the results)
        assertTrue(ModuleJobs.waitFor(() -> shownText(activity.getWindow().getDecorView()).contains("Star Farm")));
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Thread.sleep(850);
        // its row in the results list (the search page's keyword lists may name the game first)
        assertTrue(ModuleScreens.texts(activity), ModuleJobs.waitFor(() -> ModuleScreens.clickInRow(activity.getWindow().getDecorView(), R.id.btn_game_item_play)));
        assertTrue(ModuleJobs.waitFor(() -> {
            try {
                return serverGame("3").get("apply_count").getAsInt() == 2;
            } catch (Exception e) {
                return false;
            }
        }));
    }

    /** The share sheet of a game lists the platforms and its feedback entry opens feedback for that game. */
    @Test
    public void shareSheet() throws Exception {
        RouterHelper.openShareWithGameId("2", "Road Racer", "", "http://app.example/game/2", 0);
        Activity activity = ModuleJobs.next();
        assertTrue(ModuleScreens.texts(activity), ModuleScreens.shows(activity, activity.getString(R.string.share_platform_wechat)));
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.inView(activity.findViewById(R.id.tv_feedback))));
        Thread.sleep(850);
        activity.findViewById(R.id.tv_feedback).performClick();
        Intent[] feedback = new Intent[1];
        assertTrue(ModuleJobs.waitFor(() -> (feedback[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals("2", feedback[0].getStringExtra("key_game_id"));
    }

    /** The share texts fetched from the server become the game share text and are kept. */
    @Test
    public void shareConfig() throws Exception {
        ShareConfigManager.getInstance().fetchConfig();
        // kept for the next start (the manager may already hold an earlier fetch's texts)
        assertTrue(ModuleJobs.waitFor(() -> "Come and play with me".equals(ShareStorage.getInstance().getString("game", "wechat"))));
        assertEquals("Come and play with me", ShareConfigManager.getInstance().getGameContent("wechat"));
    }
}
