package com.h4399.gamebox.module.game.detail;

import static com.h4399.gamebox.module.ModuleJobs.pause;
import static com.h4399.gamebox.module.ModuleJobs.waitFor;
import static com.h4399.gamebox.module.ModuleScreens.holds;
import static com.h4399.gamebox.module.ModuleScreens.inView;
import static com.h4399.gamebox.module.ModuleScreens.shows;
import static com.h4399.gamebox.module.ModuleScreens.tapInRow;
import static com.h4399.gamebox.module.ModuleScreens.tapText;
import static com.h4399.gamebox.module.ModuleScreens.texts;
import static com.h4399.gamebox.module.ModuleScreens.wholeRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.game.detail.share.PlayerShareFragment;
import com.h4399.gamebox.ui.OldScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The players' screenshot shares of a game. Nothing in the first commit hosts PlayerShareFragment, so
 * it is shown in a plain host, as a game-detail tab would show it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerShareJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    private static FragmentActivity shares(String gameId) {
        FragmentActivity host = ModuleJobs.started(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PlayerShareFragment.newInstance(gameId, null)).commitNow();
        return host;
    }

    /**
     * The list shows the server's shares of the game, with the sharer and device, under its newest / hottest tabs: Newest
     * puts a share just posted first; once the older share is praised, Hot asks for the hottest and puts that one first.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, as OldScreens.frame lays it out
    public void playerShares() throws Exception {
        ModuleJobs.login();
        ModuleJobs.post("/v20/comment/shareImg", "game_id", "1", "img", "");
        FragmentActivity host = shares("1");
        assertTrue(texts(host), waitFor(() -> shows(host, "Player Two") && texts(host).contains("Pixel 5")
                && inView(host, host.getString(R.string.game_detail_order_new_text))
                && inView(host, host.getString(R.string.game_detail_order_hot_text))));
        assertTrue(texts(host), texts(host).indexOf("[Player One]") >= 0 && texts(host).indexOf("[Player One]") < texts(host).indexOf("[Player Two]"));
        RecyclerView list = (RecyclerView) host.findViewById(R.id.ll_praise).getParent().getParent().getParent(); // its head line, its row, the list
        OldScreens.frame(host.getWindow().getDecorView());
        int whole = wholeRows(list, R.id.iv_share_image); // shares whole on a phone's screen
        assertTrue("shares in view: " + whole, whole >= 2);
        pause();
        assertTrue(tapInRow(host, "Player Two", R.id.ll_praise));
        assertTrue(waitFor(() -> server.received().toString().contains("POST /v20/comment/good")));
        pause();
        assertTrue(tapText(host, host.getString(R.string.game_detail_order_hot_text)));
        assertTrue(server.received().toString(), waitFor(() -> server.received().toString().contains("/v20/game/share/list1_hot1.json")));
        assertTrue(texts(host), waitFor(() -> texts(host).indexOf("[Player Two]") >= 0 && texts(host).indexOf("[Player Two]") < texts(host).indexOf("[Player One]")));
    }

    /** Sharing a screenshot taken in game 1 uploads it and opens the game's detail page; it is then among that game's player shares, under its sharer, with its device and a like count that a like raises. */
    @Test
    public void sharedScreenshotIsListed() throws Exception {
        ModuleJobs.login();
        File shot = File.createTempFile("shot", ".png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SimpleGameInfoEntity game = new SimpleGameInfoEntity();
        game.gameId = "1";
        RouterHelper.Game.openScreenshot(shot.getPath(), game);
        Activity screenshot = ModuleJobs.next();
        assertTrue(waitFor(() -> inView(screenshot.findViewById(R.id.tv_share)) && inView(screenshot.findViewById(R.id.view_close))));
        pause();
        screenshot.findViewById(R.id.tv_share).performClick();
        Intent[] detail = new Intent[1];
        waitFor(() -> (detail[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.h4399.gamebox.module.game.detail.main.GameDetailActivity", detail[0].getComponent().getClassName());
        assertEquals("1", detail[0].getStringExtra("key_game_id"));
        assertTrue(screenshot.isFinishing());
        FragmentActivity host = shares("1");
        assertTrue(texts(host), waitFor(() -> shows(host, "Player One")));
        // its row (the first, the newest) tells the device it came from (the upload names none) and its likes: none yet, then one
        TextView from = host.findViewById(R.id.tv_comment_user_agent);
        TextView count = host.findViewById(R.id.tv_praise_num);
        assertTrue(holds((android.view.View) from.getParent(), "Player One"));
        assertEquals(host.getString(R.string.txt_user_agent_from) + "|0", from.getText() + "|" + count.getText());
        pause();
        assertTrue(tapInRow(host, "Player One", R.id.ll_praise));
        assertTrue(waitFor(() -> "1".contentEquals(count.getText())));
        // its picture is the one sent (as the app sends it, a JPEG): the address the share holds serves it
        String img = ModuleJobs.apiData("/v20/game/share/list1_new1.json").getAsJsonArray("list").get(0).getAsJsonObject().get("img").getAsString();
        assertEquals("30x20", ModuleJobs.pictureSize(img));
    }

    /** A praise reaches the server's count of that share; a second one on the same share is refused on the page. */
    @Test
    public void praiseOnce() throws Exception {
        ModuleJobs.login();
        FragmentActivity host = shares("1");
        waitFor(() -> shows(host, "Player Two"));
        assertTrue(inView(host.findViewById(R.id.ll_praise)));
        pause();
        host.findViewById(R.id.ll_praise).performClick();
        TextView count = host.findViewById(R.id.tv_praise_num);
        assertTrue(waitFor(() -> "1".contentEquals(count.getText())));
        assertEquals(1, ModuleJobs.apiData("/v20/game/share/list1_new1.json").getAsJsonArray("list").get(0).getAsJsonObject().get("good").getAsInt());
        pause();
        host.findViewById(R.id.ll_praise).performClick();
        assertTrue(ShadowToast.showedToast(host.getString(R.string.txt_praise_only_once)));
    }
}
