package com.h4399.gamebox.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.ApiConfigManager;
import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.usercenter.msg.list.UserMessageFragment;

import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user centre's list screens (module-b): favourites, dynamics, messages, welfare, home page, report, personal info. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterScreensJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    private static String get(String path) throws Exception {
        Request request = new Request.Builder().url(ApiConfigManager.getApiUrl() + path).build();
        return HttpManager.getInstance().getClient().newCall(request).execute().body().string();
    }

    /** Posts a form to the server as the signed-in user (the state a job starts from). */
    private static void post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(ApiConfigManager.getApiUrl() + path).post(form.build()).build();
        HttpManager.getInstance().getClient().newCall(request).execute().close();
    }

    /** The items of a list answer of the server. */
    private static JsonArray listed(String path) throws Exception {
        JsonObject data = JsonParser.parseString(get(path)).getAsJsonObject().getAsJsonObject("data");
        return data.has("list") ? data.getAsJsonArray("list") : data.getAsJsonArray("data");
    }

    /** The list of the tab's fragment at the given page of a tab screen. */
    private static RecyclerView listOf(FragmentActivity activity, int page) {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(page);
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    /** Lays the list out so its rows exist as views. */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** MODB-79: my favourite games from the server; manage, tick a game and delete: the server drops it and the list empties. */
    @Test
    public void favouriteGamesEditDelete() throws Exception {
        ModuleJobs.login();
        post("/v20/game/collect", "id", "2");
        Thread.sleep(850); // the app's entries drop taps closer than 800 ms apart (ConditionUtils), also across tests
        RouterHelper.UserCenter.openMyCollection(RuntimeEnvironment.getApplication());
        FragmentActivity favourites = ModuleJobs.next();
        RecyclerView games = listOf(favourites, 0);
        assertTrue(ModuleJobs.waitFor(() -> games.getAdapter() != null && games.getAdapter().getItemCount() > 1));
        layout(games);

        favourites.findViewById(R.id.tv_manager).performClick();
        assertEquals(View.VISIBLE, favourites.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rl_edit_bottom).getVisibility());
        games.getChildAt(0).performClick();
        View delete = favourites.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_delete);
        assertTrue(delete.isEnabled());
        Thread.sleep(850); // ConditionUtils drops taps closer than 800 ms apart
        delete.performClick();

        assertTrue(ModuleJobs.waitFor(() -> games.getAdapter().getItemCount() <= 1));
        assertEquals(0, listed("/v20/game/myCollect/1001_1.json").size());
    }

    /** MODB-56, MODB-55: leaving a message for a player stores it on the server; the player's message board then lists it. */
    @Test
    public void leaveMessageThenBoard() throws Exception {
        ModuleJobs.login();
        Thread.sleep(850);
        RouterHelper.UserCenter.openMessagePublish(RuntimeEnvironment.getApplication(), "1002", "");
        Activity publish = ModuleJobs.next();
        ((EditText) publish.findViewById(R.id.et_message)).setText("Nice albums");
        Thread.sleep(850); // ConditionUtils drops taps closer than 800 ms apart
        publish.findViewById(R.id.tv_right_button).performClick();
        assertTrue(ModuleJobs.waitFor(publish::isFinishing));
        assertEquals("Nice albums", listed("/v20/msgBoard/list/1002_1.json").get(0).getAsJsonObject().get("content").getAsString());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserMessageFragment board = UserMessageFragment.newInstance("1002");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, board).commitNow();
        board.setUserVisibleHint(true); // as the home page's pager does for its shown tab
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(host, "Nice albums")));
    }

}
