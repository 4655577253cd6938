package com.h4399.gamebox.module.category;

import static com.h4399.gamebox.module.ModuleJobs.open;
import static com.h4399.gamebox.module.ModuleJobs.waitFor;
import static com.h4399.gamebox.module.ModuleScreens.inView;
import static com.h4399.gamebox.module.ModuleScreens.shows;
import static com.h4399.gamebox.module.ModuleScreens.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.ModuleJobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The category screens, started by their routes with the extras RouterHelper.Game gives, on the local server's data. */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    /** All categories of the server, each under a header that takes a tap. */
    @Test
    public void gameCategoryPage() throws Exception {
        Activity page = open("/category/all", new Bundle());
        boolean shown = waitFor(() -> shows(page, "Puzzle") && inView(page.findViewById(R.id.ll_category_title)));
        assertTrue(texts(page), shown);
    }

    /** One category's games. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the badge's ground read as drawn
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, as OldScreens.frame lays it out
    public void gameCategoryDetail() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("key_module_type", "class");
        bundle.putString("key_category_id", "1");
        bundle.putString("key_category_name", "Puzzle");
        bundle.putInt("key_position", 0);
        Activity detail = open("/category/detail", bundle);
        boolean shown = waitFor(() -> shows(detail, "Block Stacker"));
        assertTrue(texts(detail), shown);
        assertTrue(waitFor(() -> above(detail, "Ice Slider", "Block Stacker"))); // New, the tab it opens on: the latest (12-12) above 12-01
        assertTrue(com.h4399.gamebox.module.ModuleScreens.readable((android.widget.TextView) com.h4399.gamebox.module.ModuleScreens.find(detail.getWindow().getDecorView(), "8.6分"))); // the score badge
        // The topic grid is as high as its rows: no blank above the games, whose tabs carry their words.
        assertTrue(waitFor(() -> {
            com.h4399.gamebox.ui.OldScreens.frame(detail.getWindow().getDecorView());
            return inView(detail, "Block Stacker") && inView(detail, detail.getString(R.string.tab_hot_game));
        }));
        android.view.ViewGroup grid = detail.findViewById(R.id.grid_category);
        assertTrue(grid.getHeight() <= grid.getChildCount() * grid.getChildAt(0).getHeight() + grid.getPaddingTop() + grid.getPaddingBottom());
        android.view.View row = (android.view.View) detail.findViewById(R.id.btn_game_item_play).getParent(); // a game row: both Puzzle games whole on a phone's screen, a row at most 100dp high
        int whole = com.h4399.gamebox.module.ModuleScreens.wholeRows((android.view.ViewGroup) row.getParent(), R.id.btn_game_item_play);
        assertTrue("games in view: " + whole + ", row " + row.getHeight() + " px", whole == 2 && row.getHeight() <= 100 * detail.getResources().getDisplayMetrics().density);
        // The sorts stand side by side on one line; the tapped one is told apart from the others by its colour, all readable.
        android.widget.TextView newTab = detail.findViewById(R.id.tv_tab_new);
        android.widget.TextView recommendTab = detail.findViewById(R.id.tv_tab_Recommend);
        android.widget.TextView hotTab = detail.findViewById(R.id.tv_tab_hot);
        assertTrue(newTab.getTop() == recommendTab.getTop() && recommendTab.getTop() == hotTab.getTop());
        assertTrue(com.h4399.gamebox.module.ModuleScreens.tapText(detail, detail.getString(R.string.recommend)));
        assertTrue(com.h4399.gamebox.module.ModuleScreens.tapText(detail, detail.getString(R.string.tab_hot_game)));
        com.h4399.gamebox.ui.OldScreens.frame(detail.getWindow().getDecorView());
        assertTrue(hotTab.isSelected() && hotTab.getCurrentTextColor() != newTab.getCurrentTextColor() && hotTab.getCurrentTextColor() != recommendTab.getCurrentTextColor());
        assertTrue(com.h4399.gamebox.module.ModuleScreens.readable(hotTab) && com.h4399.gamebox.module.ModuleScreens.readable(newTab));
        assertTrue(waitFor(() -> above(detail, "Block Stacker", "Ice Slider"))); // Hot: the most played (1200) above 150
        // The labels stand in columns ("全部" and the class's one label on one line); a tapped label shows its mark, and "全部" no longer.
        assertTrue(grid.getChildCount() == 2 && grid.getChildAt(0).getTop() == grid.getChildAt(1).getTop());
        assertTrue(((android.widget.GridView) grid).performItemClick(grid.getChildAt(1), 1, 1));
        com.h4399.gamebox.ui.OldScreens.frame(detail.getWindow().getDecorView());
        android.view.View mark = grid.getChildAt(1).findViewById(R.id.view_select);
        assertTrue(mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0 && mark.getBackground() != null);
        assertTrue(grid.getChildAt(0).findViewById(R.id.view_select).getVisibility() == android.view.View.GONE);
        // The label's games, once its page has come to rest, sorted as its own tabs say: New the latest first, Hot the most played (Road Racer, 1500) above 1200.
        android.view.View pager = detail.findViewById(R.id.vp_category_detail);
        assertTrue(waitFor(() -> above(detail, "Block Stacker", "Road Racer") && pager.getScrollX() == pager.getWidth()));
        assertTrue(seen(detail.getWindow().getDecorView(), detail.getString(R.string.tab_hot_game)).performClick());
        assertTrue(waitFor(() -> above(detail, "Road Racer", "Block Stacker")));
    }

    /** A topic's games, with their count over the list. */
    @Test
    public void gameTopicCount() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("key_module_type", "topic");
        bundle.putString("key_category_id", "291");
        bundle.putString("key_category_name", "Quick games");
        Activity detail = open("/category/detail", bundle);
        assertTrue(texts(detail), waitFor(() -> shows(detail, "Block Stacker")));
        assertTrue(texts(detail), waitFor(() -> shows(detail, detail.getString(R.string.txt_category_game_count, 4))));
    }

    /** The dress-up games, New tab first: the latest first; Hot: the most played first. The tabs stand side by side, the chosen one marked; a closed game's bar says Closed. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, as OldScreens.frame lays it out
    public void pretendGameList() throws Exception {
        Activity list = open("/category/pretend/game", new Bundle());
        boolean shown = waitFor(() -> shows(list, "Block Stacker"));
        assertTrue(texts(list), shown);
        assertTrue(waitFor(() -> above(list, "Ice Slider", "Block Stacker"))); // 12-12 above 12-01
        TextView newTab = list.findViewById(R.id.tv_new_tab);
        TextView hotTab = list.findViewById(R.id.tv_hot_tab);
        assertTrue(marked(newTab, hotTab));
        // Star Farm, whose test has closed (test "2"): its bar says so, readable, and takes no tap.
        TextView closed = ((View) seen(list.getWindow().getDecorView(), "Star Farm").getParent()).findViewById(R.id.btn_game_item_play);
        assertTrue(closed.getText() + "", "Closed".contentEquals(closed.getText()) && !closed.isClickable() && com.h4399.gamebox.module.ModuleScreens.readable(closed));
        assertTrue(com.h4399.gamebox.module.ModuleScreens.tapText(list, list.getString(R.string.tab_hot_game)));
        assertTrue(waitFor(() -> above(list, "Road Racer", "Block Stacker"))); // 1500 plays above 1200
        assertTrue(marked(hotTab, newTab));
    }

    /** True when the two tabs stand side by side on one line and the chosen one's word is drawn in another colour than the other's, both readable. */
    private static boolean marked(TextView chosen, TextView other) {
        return chosen.getTop() == other.getTop() && (chosen.getRight() <= other.getLeft() || other.getRight() <= chosen.getLeft())
                && chosen.getCurrentTextColor() != other.getCurrentTextColor()
                && com.h4399.gamebox.module.ModuleScreens.readable(chosen) && com.h4399.gamebox.module.ModuleScreens.readable(other);
    }

    /** True when both games' rows are in view (a pager's page in view), the first above the second, on a phone's screen. */
    private static boolean above(Activity activity, String first, String second) {
        com.h4399.gamebox.ui.OldScreens.frame(activity.getWindow().getDecorView());
        // a frame drawn, as a phone draws them, moves a pager on to the tapped tab's page
        activity.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888)));
        View one = seen(activity.getWindow().getDecorView(), first);
        View two = seen(activity.getWindow().getDecorView(), second);
        if (one == null || two == null) {
            return false;
        }
        int[] at = new int[2];
        int[] below = new int[2];
        one.getLocationOnScreen(at);
        two.getLocationOnScreen(below);
        return at[1] < below[1];
    }

    /** The TextView under the view that holds the text and is in view (not on a pager's page off screen); null when none is. */
    private static TextView seen(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && inView(view)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = seen(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
