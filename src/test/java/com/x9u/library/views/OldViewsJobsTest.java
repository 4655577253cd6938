package com.x9u.library.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.ui.OldScreens;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.views.TitleBar;
import com.h4399.gamebox.views.tabs.SlidingTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

/** The x9u views inside the older screens that hold them. */
@RunWith(RobolectricTestRunner.class)
public class OldViewsJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    @SuppressWarnings("unchecked")
    private Activity open(Consumer<Activity> call) throws Exception {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        call.accept(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity screen = ModuleJobs.started(Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup()).get();
        frame(screen);
        return screen;
    }

    private static void frame(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private static boolean touch(View view) {
        long now = SystemClock.uptimeMillis();
        return view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
    }

    /**
     * The category detail's pager takes swipes; once locked it leaves every touch to its pages, and its tabs
     * (no indicator drawn) still turn them: the current tab's words stand in a colour of their own.
     */
    @Test
    public void categoryPagerSwipeLocks() throws Exception {
        Activity activity = open(a -> IntentUtils.openGameCategoryDetail(a, "class", "1", "Puzzle", null, 1));
        FixedViewPager pager = OldScreens.find(activity.getWindow().getDecorView(), FixedViewPager.class);
        // the pages come with the category's sub-categories from the server
        OldScreens.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertFalse(pager.isScrollLocked());
        assertTrue(touch(pager));
        pager.setScroll(true);
        assertFalse(touch(pager));
        ViewGroup tabs = (ViewGroup) OldScreens.find(activity.getWindow().getDecorView(), SlidingTabLayout.class).getChildAt(0);
        TextView first = (TextView) tabs.getChildAt(0);
        TextView hot = (TextView) tabs.getChildAt(2);
        int selected = first.getCurrentTextColor();
        assertNotEquals(selected, hot.getCurrentTextColor());
        hot.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(selected, hot.getCurrentTextColor());
        assertNotEquals(selected, first.getCurrentTextColor());
    }

    /** Scrolling game 1's detail sticks its tabs at the top and the title bar takes the game name. */
    @Test
    public void gameDetailHeaderSticks() throws Exception {
        Activity activity = open(a -> IntentUtils.openGameDetail(a, "1"));
        StickyNavLayout sticky = OldScreens.find(activity.getWindow().getDecorView(), StickyNavLayout.class);
        // the header holds the game's card: 600 px of it
        sticky.getChildAt(0).getLayoutParams().height = 600;
        frame(activity);
        TextView title = (TextView) OldScreens.find(activity.getWindow().getDecorView(), TitleBar.class).getChildAt(1);
        for (int i = 0; i < 100 && !title.getText().toString().contains("Block"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            sticky.scrollTo(0, 10000);
        }
        assertEquals(600 - sticky.dpToPx(activity, 48), sticky.getScrollY());
        assertEquals("Block Stacker", title.getText().toString());
        sticky.scrollTo(0, 0);
        assertEquals("详情", title.getText().toString());
    }
}
