package com.h4399.gamebox.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.h4399.gamebox.R;

import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.game.data.GameRoomRepository;
import com.h4399.gamebox.module.game.history.regular.RegularPlayFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Game list screens of module-a, opened by their ARouter paths as the app's callers open them. */
@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    private static boolean shows(Activity activity, String... texts) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        boolean ok = ModuleJobs.waitFor(() -> GameTabsTest.texts(root).containsAll(Arrays.asList(texts)));
        return ok;
    }

    /** The ranking page opens at the asked tab and lists the server's games. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen
    public void gameRankingPage() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("key_position", 1);
        Activity activity = ModuleJobs.open("/app/game/ranking", extras);
        assertTrue(shows(activity, "Block Stacker", "Road Racer"));
        View page = ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.common_view_pager_container)).getAdapter()).getItem(1).getView();
        assertTrue(wholeRows(page, 4)); // the asked tab's four games whole on the screen
    }

    /** True when the list of the screen's (or page's) game rows shows that many rows whole. */
    private static boolean wholeRows(View screen, int rows) throws InterruptedException {
        android.view.ViewGroup list = (android.view.ViewGroup) screen.findViewById(R.id.btn_game_item_play).getParent().getParent();
        return ModuleJobs.waitFor(() -> ModuleScreens.wholeRows(list, R.id.btn_game_item_play) == rows);
    }

    /** The newest web games list, reached by the web-game home's "Web games" more, latest first under readable date headers. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the headers read as drawn
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen
    public void newestWebGames() throws Exception {
        Activity home = ModuleJobs.open("/home/webGame", new Bundle());
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.find(home.getWindow().getDecorView(), "Web games") != null));
        android.view.ViewGroup header = (android.view.ViewGroup) ModuleScreens.find(home.getWindow().getDecorView(), "Web games").getParent();
        assertTrue(header.getChildAt(header.getChildCount() - 1).isShown()); // the module's more, at the header's end, which takes the tap
        ModuleJobs.pause();
        assertTrue(header.performClick());
        Activity activity = ModuleJobs.next();
        assertTrue(shows(activity, "Block Stacker") && wholeRows(activity.getWindow().getDecorView(), 4));
        // Ice Slider (2026-12-12), Star Farm (12-10), Block Stacker (12-01), Road Racer (11-20)
        List<String> titles = Arrays.asList("Ice Slider", "Star Farm", "Block Stacker", "Road Racer");
        assertEquals(titles, GameTabsTest.texts(activity.getWindow().getDecorView()).stream().filter(titles::contains).collect(Collectors.toList()));
        // The first date header as drawn on its band: its words' colour (the darkest of the band) reads on the band's.
        android.view.ViewGroup list = activity.findViewById(R.id.recycler_view);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(list.getWidth(), list.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        list.draw(new android.graphics.Canvas(drawn));
        int band = drawn.getPixel(list.getWidth() - 2, 2);
        int words = band;
        for (int x = 0; x < list.getWidth(); x++) {
            for (int y = 0; y < list.getChildAt(0).getTop(); y++) {
                words = androidx.core.graphics.ColorUtils.calculateLuminance(drawn.getPixel(x, y)) < androidx.core.graphics.ColorUtils.calculateLuminance(words) ? drawn.getPixel(x, y) : words;
            }
        }
        assertTrue(Integer.toHexString(words) + " on " + Integer.toHexString(band), androidx.core.graphics.ColorUtils.calculateContrast(words, band) >= 4.5);
    }

    /** The new-game recommendations. */
    @Test
    public void newestGameRecommend() throws Exception {
        Activity activity = ModuleJobs.open("/app/game/recommend", new Bundle());
        assertTrue(shows(activity, "Block Stacker"));
    }

    /** The web games of one category. */
    @Test
    public void webGameCategory() throws Exception {
        Activity activity = ModuleJobs.open("/app/webgame/category", ModuleScreens.extras("key_title", "Racing", "key_id", "2"));
        assertTrue(shows(activity, "Road Racer"));
    }

    /** The game rooms, each a cell that can be tapped; a random room of a type without rooms is none, not a failure. */
    @Test
    public void gameRooms() throws Exception {
        Activity activity = ModuleJobs.open("/app/game/room", new Bundle());
        assertTrue(shows(activity, "Block Stacker") && ModuleScreens.inView(activity.findViewById(R.id.rl_game_item)));
        io.reactivex.observers.TestObserver<?> random = GameRoomRepository.getInstance().getRandomRoom(3).test();
        random.awaitTerminalEvent(2, java.util.concurrent.TimeUnit.SECONDS);
        random.assertNoErrors();
    }

    /** My play history: each tab's title over its own page, both pages listing the games the user played; its Top players entry opens the talents page. */
    @Test
    public void myPlayHistory() throws Exception {
        ModuleJobs.login();
        Activity activity = ModuleJobs.open("/app/game/history", new Bundle());
        assertTrue(shows(activity, "Regular", "Recent", "Block Stacker", "Road Racer"));
        ViewPager pager = activity.findViewById(R.id.common_view_pager_container);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals("Regular", tabs.getPageTitle(0));
        assertTrue(tabs.getItem(0) instanceof RegularPlayFragment);
        pager.setCurrentItem(1);
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.texts(tabs.getItem(1).getView()).contains("[Road Racer]")));
        assertTrue(server.received().contains("GET /v20/game/record/list1001_1.json {}"));
        ModuleJobs.pause();
        assertTrue(ModuleScreens.inView(activity, activity.getString(R.string.game_talent))
                && ModuleScreens.tapText(activity, activity.getString(R.string.game_talent)));
        assertEquals("com.h4399.gamebox.module.square.talent.TalentActivity", ModuleJobs.nextIntent().getComponent().getClassName());
    }
}
