package com.h4399.gamebox.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.ApiConfigManager;
import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.user.SignedInUser;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.usercenter.favorite.album.FavoriteAlbumFragment;
import com.h4399.gamebox.module.usercenter.msg.list.UserMessageFragment;

import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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

    /** My favourite albums (Compose rows) from the server; manage, tick the album and remove it: the server drops it and the list empties. */
    @Test
    public void favouriteAlbumsEditDelete() throws Exception {
        ModuleJobs.login();
        post("/v20/album/collect", "album_id", "31");
        ModuleJobs.pause();
        // the albums tab, as the favourite albums of the player's home page open it
        RouterHelper.UserCenter.openMyFavorite("1001", 1);
        FragmentActivity favourites = ModuleJobs.next();
        assertTrue(ModuleScreens.texts(favourites), ModuleJobs.waitFor(() -> ModuleScreens.shows(favourites, "Quick games")));
        View albums = favourites.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof FavoriteAlbumFragment).findFirst().get().getView();

        favourites.findViewById(R.id.tv_manager).performClick();
        assertEquals(View.VISIBLE, albums.findViewById(R.id.rl_edit_bottom).getVisibility());
        ModuleJobs.settle(); // the rows compose again, in edit mode
        assertTrue(ModuleScreens.tapCompose(favourites, "Quick games"));
        View delete = albums.findViewById(R.id.tv_delete);
        assertTrue(delete.isEnabled());
        ModuleJobs.pause();
        delete.performClick();

        assertTrue(ModuleJobs.waitFor(() -> !ModuleScreens.shows(favourites, "Quick games")));
        assertEquals(0, listed("/v20/album/collection/list1001_1.json").size());
    }

    /** The message centre shows its rows several to a screen, each its entry alone; its System row opens the message list (/usercenter/message/list) of the user's system messages. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void systemMessageList() throws Exception {
        ModuleJobs.login();
        ModuleJobs.pause();
        RouterHelper.UserCenter.openMessage(RuntimeEnvironment.getApplication());
        Activity centre = ModuleJobs.next();
        RecyclerView rows = centre.findViewById(R.id.recycler_view);
        assertTrue(ModuleJobs.waitFor(() -> rows.getChildCount() > 1));
        assertTrue(rows.getChildAt(0).getHeight() * 3 <= rows.getHeight() && !ModuleScreens.firstRowFills(rows));
        // a row is its entry alone: none of the older message board's name line or reply icon
        assertFalse(ModuleScreens.holds(rows.getChildAt(0), centre.getString(R.string.comment_name_default)) || ModuleScreens.inView(rows.getChildAt(0).findViewById(R.id.iv_reply)));
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        ModuleJobs.settle();
        assertTrue(ModuleScreens.tapText(centre, centre.getString(R.string.message_item_system)));
        Activity list = ModuleJobs.next();
        assertTrue(ModuleScreens.texts(list), ModuleJobs.waitFor(() -> ModuleScreens.inView(list, "Welcome to the game box.")));
    }

    /**
     * Leaving a message for a player (the box inviting one) stores it on the server; the player's message board then lists it, and so does her own when she is signed in; the page's title reads without a placeholder.
     * Her reply under a message reads her name as a link and her label as a badge beside it. Once text is typed, Send reads on its ground.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Send's ground is placeholder art, read from its pixels
    public void leaveMessageThenBoard() throws Exception {
        ModuleJobs.login();
        ModuleJobs.open("/app/home", null); // the main screen stores the app config, whose placeholder the boxes show
        assertTrue(ModuleJobs.waitFor(() -> !GlobalStorage.getInstance().getPlaceholder().isEmpty()));
        Thread.sleep(850);
        RouterHelper.UserCenter.openMessagePublish(RuntimeEnvironment.getApplication(), "1002", "");
        Activity publish = ModuleJobs.next();
        assertTrue(ModuleScreens.texts(publish), ModuleScreens.shows(publish, publish.getString(R.string.user_home_page_message_board))
                && !ModuleScreens.texts(publish).contains("%1$s"));
        assertEquals("Say something…", ((EditText) publish.findViewById(R.id.et_message)).getHint().toString());
        ((EditText) publish.findViewById(R.id.et_message)).setText("Nice albums");
        assertTrue(ModuleScreens.readable((android.widget.TextView) publish.findViewById(R.id.tv_right_button)));
        Thread.sleep(850); // ConditionUtils drops taps closer than 800 ms apart
        publish.findViewById(R.id.tv_right_button).performClick();
        assertTrue(ModuleJobs.waitFor(publish::isFinishing));
        assertEquals("Nice albums", listed("/v20/msgBoard/list/1002_1.json").get(0).getAsJsonObject().get("content").getAsString());

        FragmentActivity host = ModuleJobs.started(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        UserMessageFragment board = UserMessageFragment.newInstance("1002");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, board).commitNow();
        board.setUserVisibleHint(true); // as the home page's pager does for its shown tab
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(host, "Nice albums")));
        assertTrue(ModuleScreens.texts(host), ModuleScreens.texts(host).matches("(?s).*\\[\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}\\].*"));

        // the player, signed in, finds it on her own home page's Messages tab, with the one left there before
        ModuleJobs.newSession();
        SignedInUser.login("1002");
        ModuleJobs.post("/v20/msgBoard/reply", "mid", "901", "content", "Thanks!"); // her reply under the one left before
        ModuleJobs.pause();
        RouterHelper.UserCenter.openUserHomepageById("1002");
        FragmentActivity own = ModuleJobs.next();
        String tab = own.getString(R.string.user_home_page_message, "2");
        assertTrue(ModuleScreens.texts(own), ModuleJobs.waitFor(() -> ModuleScreens.shows(own, tab)));
        assertTrue(ModuleScreens.tapText(own, tab));
        assertTrue(ModuleScreens.texts(own), ModuleJobs.waitFor(() -> ModuleScreens.shows(own, "Nice albums") && ModuleScreens.shows(own, "Nice farm!")));
        // her reply's line: her name a link to her page, her label a badge beside it
        android.widget.TextView reply = ModuleScreens.findWith(own.getWindow().getDecorView(), "Thanks!");
        String owner = own.getString(R.string.txt_album_owner_me);
        assertTrue(ModuleScreens.texts(own), reply != null && reply.getText().toString().startsWith("Player Two" + owner));
        assertTrue(ModuleScreens.linkOn(reply, "Player Two") && ModuleScreens.badgeOn(reply, owner));
    }

}
