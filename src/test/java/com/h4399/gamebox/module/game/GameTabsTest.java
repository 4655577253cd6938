package com.h4399.gamebox.module.game;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.community.CommunityPageFragment;
import com.h4399.gamebox.module.game.find.GameFindFragment;
import com.h4399.gamebox.module.game.ranking.GameRankingFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    /** MODA-64: the find tab shows the catalog entries and the modules the server lists. */
    @Test
    public void gameFindTab() throws Exception {
        View root = show(GameFindFragment.Companion.newInstance());
        assertTrue(ModuleJobs.waitFor(() -> texts(root).containsAll(Arrays.asList("Categories", "Rankings", "Hot games", "Block Stacker", "Quick games", "共2款"))));
    }

    /** MODA-65: the ranking tab shows its ranking pages, the first one with the server's games. */
    @Test
    public void gameRankingTab() throws Exception {
        View root = show(GameRankingFragment.newInstance(0));
        assertTrue(ModuleJobs.waitFor(() -> texts(root).containsAll(Arrays.asList("Block Stacker", "Road Racer"))));
    }

    /** MODA-50: the community tab shows its three tabs and, on the first, the server's watch items. */
    @Test
    public void communityTab() throws Exception {
        View root = show(CommunityPageFragment.Companion.newInstance(0));
        assertTrue(ModuleJobs.waitFor(() -> texts(root).containsAll(Arrays.asList("Recommended", "Reviews", "Forum", "Race replay", "Stacking tips"))));
    }
}
