package com.h4399.gamebox.module.game;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.community.CommunityPageFragment;
import com.h4399.gamebox.module.game.find.GameFindFragment;
import com.h4399.gamebox.module.game.ranking.GameRankingFragment;
import com.h4399.gamebox.ui.OldScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen's game tabs (find, ranking) and the community tab, hosted as the main pager hosts them. */
@RunWith(RobolectricTestRunner.class)
public class GameTabsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    /** Adds the tab's fragment to an activity and makes it the visible page, as a pager's primary item is. */
    private static View show(Fragment fragment) {
        FragmentActivity activity = ModuleJobs.started(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return fragment.getView();
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * The find tab shows the catalog entries and the modules the server lists. On a phone's screen each entry's word reads
     * under its card, within its width; each module's title stands above its list, and Hot games and Albums stand several games / cards side by side.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the words' grounds read as drawn
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, as OldScreens.frame lays it out
    public void gameFindTab() throws Exception {
        View root = show(GameFindFragment.Companion.newInstance());
        assertTrue(ModuleJobs.waitFor(() -> texts(root).containsAll(Arrays.asList("Categories", "Rankings", "Hot games", "Block Stacker", "Quick games", "共2款"))));
        OldScreens.frame(root.getRootView());
        TextView entry = (TextView) ModuleScreens.find(root, "Categories");
        View card = ((View) entry.getParent()).findViewById(R.id.iv_game_find_category_entry_bg);
        assertTrue(ModuleScreens.readable(entry) && ModuleScreens.inView(entry) && entry.getLayout().getEllipsisCount(0) == 0);
        assertTrue(entry.getLeft() >= card.getLeft() && entry.getRight() <= card.getRight() && entry.getTop() >= card.getBottom()); // under its card, off its art
        View title = ModuleScreens.find(root, "Hot games");
        ViewGroup games = root.findViewById(R.id.recycler_view_category);
        assertTrue(ModuleScreens.readable((TextView) title) && ModuleScreens.inView(title) && bottom(title) <= top(games));
        View row = (View) title.getParent(); // the tappable title row holds the title and the more icon
        assertTrue(row.getId() == R.id.layout_category_title && ModuleScreens.inView(row.findViewById(R.id.iv_category_more)));
        int whole = ModuleScreens.wholeRows(games, R.id.txt_game_find_game_title);
        assertTrue("hot games whole in view: " + whole, whole >= 3 && games.getChildAt(0).getTop() == games.getChildAt(2).getTop());
        ViewGroup albums = root.findViewById(R.id.recycler_view_album); // the Albums module: several cards side by side, each title readable
        int cards = ModuleScreens.wholeRows(albums, R.id.txt_album_desc);
        assertTrue("album cards whole in view: " + cards, cards >= 2 && albums.getChildAt(0).getTop() == albums.getChildAt(1).getTop());
        assertTrue(ModuleScreens.readable((TextView) ModuleScreens.find(albums, "Editors' picks")));
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static int bottom(View view) {
        return top(view) + view.getHeight();
    }

    /** The ranking tab shows its ranking pages, the first one with the server's games. */
    @Test
    public void gameRankingTab() throws Exception {
        View root = show(GameRankingFragment.newInstance(0));
        assertTrue(ModuleJobs.waitFor(() -> texts(root).containsAll(Arrays.asList("Block Stacker", "Road Racer"))));
    }

    /** The community tab shows its three tabs and, on the first, the server's watch items. */
    @Test
    public void communityTab() throws Exception {
        View root = show(CommunityPageFragment.Companion.newInstance(0));
        assertTrue(ModuleJobs.waitFor(() -> texts(root).containsAll(Arrays.asList("Recommended", "Reviews", "Forum", "Race replay", "Stacking tips"))));
    }
}
