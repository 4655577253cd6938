package com.h4399.gamebox.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.ui.MainActivity;
import com.h4399.gamebox.ui.OldScreens;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older main screen's tabs (old-b's home, square and forum fragments in ui.MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class OldHomeFragmentsTest {
    @Rule
    public final TestRule server = OldJobs.server();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = OldJobs.start(MainActivity.class, new Intent());
    }

    /** The home tab's own pager (recommend, category, ranking, web games): the second view_pager in the shell. */
    private ViewPager homePager() {
        return (ViewPager) OldJobs.all(main.getWindow().getDecorView(), R.id.view_pager).get(1);
    }

    /** The home pager holds its four top tabs. */
    @Test
    public void homeTabs() throws Exception {
        assertTrue(OldJobs.waitFor(() -> homePager().getAdapter() != null));
        assertEquals(4, homePager().getAdapter().getCount());
    }

    /** The category tab lists the server's categories once shown. */
    @Test
    public void categories() throws Exception {
        assertTrue(OldJobs.waitFor(() -> homePager().getAdapter() != null));
        homePager().setCurrentItem(1);
        ListView list = main.findViewById(R.id.lv_category);
        assertTrue(OldJobs.waitFor(() -> list.getAdapter().getCount() > 1));
    }

    /** The ranking tab pages its game lists. */
    @Test
    public void rankings() throws Exception {
        assertTrue(OldJobs.waitFor(() -> homePager().getAdapter() != null));
        homePager().setCurrentItem(2);
        ViewPager lists = main.findViewById(R.id.vp_gamelist);
        assertEquals(4, lists.getAdapter().getCount());
        List<GameInfo> games = OldJobs.items(main, R.id.lv_gamelist);
        assertEquals("Block Stacker", games.get(0).getTitle());
        // the rows hold what their holders bind, placed in a row: all four games in view, the play button worded, no stray check box
        ListView list = main.findViewById(R.id.lv_gamelist);
        assertTrue(list.getChildCount() >= list.getHeaderViewsCount() + 4);
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals(main.getString(R.string.btn_start_game_of_list), ((TextView) row.findViewById(R.id.btn_gamelist_item_play)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.check_gamelist_item).getVisibility());
    }

    /** The web-game tab lists the recommended web games. */
    @Test
    public void webGames() throws Exception {
        assertTrue(OldJobs.waitFor(() -> homePager().getAdapter() != null));
        homePager().setCurrentItem(3);
        assertTrue(OldJobs.waitFor(() -> !OldJobs.all(main.getWindow().getDecorView(), R.id.item_server).isEmpty()));
        View tab = OldJobs.all(main.getWindow().getDecorView(), R.id.item_server).get(0);
        // the tabs head the web-game list
        while (!(tab instanceof ListView)) {
            tab = (View) tab.getParent();
        }
        ListView list = (ListView) tab;
        assertTrue(OldJobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
    }

    /** The square tab fills its rows (banners, entries, gifts, activities, talents). */
    @Test
    public void square() throws Exception {
        ((RadioGroup) main.findViewById(R.id.radio_group)).check(R.id.rb_square);
        RecyclerView rows = main.findViewById(R.id.view_recycler);
        assertTrue(OldJobs.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
        // each row holds only what its holder binds: many rows to a screen, the first (quick entries) a short one
        assertTrue(OldJobs.waitFor(() -> {
            OldScreens.frame(main.getWindow().getDecorView());
            return rows.getChildCount() >= 10;
        }));
        assertTrue(rows.getChildAt(0).getHeight() < rows.getHeight() / 8);
        assertTrue(OldJobs.shows(rows, "Starter pack"));
        // a section header draws its icon beside its title (a compound drawable needs bounds)
        TextView events = (TextView) OldJobs.find(rows, "Events");
        assertTrue(events.getCompoundDrawables()[0].getBounds().width() > 0);
    }

}
