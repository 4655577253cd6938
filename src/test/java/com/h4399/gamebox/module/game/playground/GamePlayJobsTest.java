package com.h4399.gamebox.module.game.playground;

import static com.h4399.gamebox.module.ModuleJobs.pause;
import static com.h4399.gamebox.module.ModuleJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.js.JsProvider;
import com.h4399.gamebox.app.js.interfaces.RouterInterfaces;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.game.playground.main.GamePlayJumpActivity;
import com.h4399.gamebox.module.game.playground.main.GamePlayMiddleActivity;
import com.h4399.gamebox.module.game.playground.main.GamePlayTempActivity;
import com.h4399.gamebox.module.game.playground.main.GamePlaygroundActivity;
import com.h4399.gamebox.module.splash.SplashStartTest;

import localserver.ServerSetting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

/** Starting a game (module-a): the playground and the screens that lead to it. */
@RunWith(RobolectricTestRunner.class)
public class GamePlayJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    @Before
    public void setUp() throws Exception {
        pause();
    }

    /** The next activity started, waiting for delayed posts (the trampolines wait a second). */
    private static Intent nextStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String playedBy(String uid) throws Exception {
        URL url = new URL(ServerSetting.rewrite("http://api.example") + "/v20/game/record/list" + uid + "_1.json");
        try (InputStream in = url.openStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The playground of game 3, opened as the game lists open it, records the play for the signed-in user. */
    @Test
    public void playground() throws Exception {
        ModuleJobs.login();
        SimpleGameInfoEntity game = new SimpleGameInfoEntity();
        game.gameId = "3";
        game.title = "Star Farm";
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_game_info", game);
        RouterHelper.Game.openPlaygroundActivity(bundle);
        Intent intent = nextStarted();
        assertEquals(GamePlaygroundActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(GamePlaygroundActivity.class, intent).setup();
        assertTrue(waitFor(() -> {
            try {
                return playedBy("1001").contains("Star Farm");
            } catch (Exception e) {
                return false;
            }
        }));
    }

    /** The middle trampoline fetches game 1 and opens its playground. */
    @Test
    public void gamePlayMiddle() throws Exception {
        RouterHelper.Game.openGamePlayMiddle("1");
        Intent middle = nextStarted();
        assertEquals(GamePlayMiddleActivity.class.getName(), middle.getComponent().getClassName());
        // it starts the game as soon as the info arrives, through the same 800 ms gate as the tap
        pause();
        ModuleJobs.started(Robolectric.buildActivity(GamePlayMiddleActivity.class, middle).setup());
        Intent playground = nextStarted();
        assertEquals(GamePlaygroundActivity.class.getName(), playground.getComponent().getClassName());
        SimpleGameInfoEntity game = playground.getParcelableExtra("key_game_info");
        assertEquals("Block Stacker", game.title);
    }

    /** A home-screen shortcut starts game 1 in shortcut mode; back there asks with the exit dialog, on its
     *  card at a 320dp-wide phone's size (both buttons' words whole there); "Leave" closes the game for the home screen. The playground in
     *  shortcut mode given only the game's id (the case its initPageStatus fetches for) fetches the game and the
     *  recommended games: the exit dialog shows them on its card, and a tap on one opens its detail. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h569dp-xhdpi")
    public void shortcutStart() throws Exception {
        // the intent ShortcutUtils puts on the home screen
        Intent shortcut = new Intent(Intent.ACTION_VIEW);
        shortcut.setClassName(RuntimeEnvironment.getApplication(), GamePlayTempActivity.class.getName());
        shortcut.putExtra("key_game_id", "1");
        shortcut.putExtra("key_flag", true);
        ModuleJobs.started(Robolectric.buildActivity(GamePlayTempActivity.class, shortcut).setup());
        Intent playground = nextStarted();
        assertTrue(playground.getBooleanExtra("key_flag", false));
        Activity game = Robolectric.buildActivity(GamePlaygroundActivity.class, playground).setup().get();
        game.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        Button leave = exit.findViewById(R.id.btn_negative), more = exit.findViewById(R.id.btn_positive);
        for (Button button : new Button[] {leave, more}) {
            android.text.Layout words = button.getLayout();
            assertTrue(button.getText() + " whole", words.getLineCount() == 1 && words.getEllipsisCount(0) == 0
                    && words.getLineWidth(0) <= button.getWidth() - button.getTotalPaddingLeft() - button.getTotalPaddingRight());
        }
        ModuleScreens.assertOnCard(exit.getWindow().getDecorView(), (View) exit.findViewById(R.id.grid_layout).getParent());
        SplashStartTest.assertDrawnApart(leave, leave);
        SplashStartTest.assertDrawnApart(more, more);
        leave.performClick();
        assertTrue(game.isFinishing() && !exit.isShowing());
        assertTrue(shadowOf(game).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        Bundle byId = ModuleScreens.extras("key_game_id", "1");
        byId.putBoolean("key_flag", true);
        ARouter.getInstance().build("/app/game/playground").with(byId).navigation(RuntimeEnvironment.getApplication());
        game = Robolectric.buildActivity(GamePlaygroundActivity.class, nextStarted()).setup().get();
        assertTrue(waitFor(() -> server.received().toString().contains("GET /v20/game/recommend/1.json")));
        ModuleJobs.settle();
        game.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup grid = exit.findViewById(R.id.grid_layout);
        assertEquals(2, grid.getChildCount());
        assertTrue(ModuleScreens.holds(grid.getChildAt(0), "Block Stacker") && ModuleScreens.holds(grid.getChildAt(1), "Road Racer"));
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        ModuleScreens.assertOnCard(exit.getWindow().getDecorView(), (View) grid.getParent());
        pause();
        grid.getChildAt(1).performClick();
        Intent detail = nextStarted();
        assertEquals("2", detail.getStringExtra("key_game_id"));
        assertTrue(exit.isShowing());
    }

    /** A web page's Router.jump to the playground goes through the jump trampoline, which fetches game 2 and
     *  opens its playground. */
    @Test
    public void jumpFromWebPage() throws Exception {
        FragmentActivity page = ModuleJobs.started(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        WebView webView = new WebView(page);
        new JsProvider.Builder(page, webView).removeFlags(JsProvider.FLAG_GAME_PLUS).build();
        RouterInterfaces router = (RouterInterfaces) shadowOf(webView).getJavascriptInterface("Router");
        router.jump("/app/game/playground", "{\"key_game_id\":\"2\"}");
        Intent jump = nextStarted();
        assertEquals(GamePlayJumpActivity.class.getName(), jump.getComponent().getClassName());
        ModuleJobs.started(Robolectric.buildActivity(GamePlayJumpActivity.class, jump).setup());
        Intent playground = nextStarted();
        assertEquals(GamePlaygroundActivity.class.getName(), playground.getComponent().getClassName());
        SimpleGameInfoEntity game = playground.getParcelableExtra("key_game_info");
        assertEquals("Road Racer", game.title);
        // A page may give the game id as a number; the trampoline still gets it.
        router.jump("/app/game/playground", "{\"key_game_id\":2}");
        assertEquals("2", nextStarted().getStringExtra("key_game_id"));
    }

    /** With the server unreachable the trampolines cannot fetch the game: each closes instead of staying open, and none opens a playground. */
    @Test
    public void trampolinesCloseWhenGameCannotLoad() throws Exception {
        server.stop();
        for (Class<? extends Activity> trampoline : java.util.Arrays.asList(GamePlayJumpActivity.class, GamePlayTempActivity.class, GamePlayMiddleActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), trampoline);
            intent.putExtra("key_game_id", "2");
            intent.putExtra("key_flag", true);
            Activity page = ModuleJobs.started(Robolectric.buildActivity(trampoline, intent).setup()).get();
            assertTrue(trampoline.getSimpleName(), waitFor(page::isFinishing));
        }
        pause();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
