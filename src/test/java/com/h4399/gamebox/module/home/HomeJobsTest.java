package com.h4399.gamebox.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.home.BannerEntity;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.home.controller.HeaderBannerViewController;
import com.h4399.gamebox.module.square.activity.ActivitiesActivity;
import com.h4399.robot.uiframework.banner.ConvenientBanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The home tab (module-b), hosted as MainFragment hosts it, on the local server's data. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    /**
     * The home feed lists the server's modules (title, games) under the header. The welfare module's cards stand
     * side by side, each of its own width, in a list as high as a card; a card's picture opens its page.
     */
    @Test
    public void homeFeed() throws Exception {
        FragmentActivity host = ModuleJobs.started(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // MainFragment's pager marks the page it shows as visible, which starts the lazy load.
        home.setUserVisibleHint(true);
        RecyclerView list = host.findViewById(R.id.recycler_view);
        assertTrue(ModuleJobs.waitFor(() -> list.getAdapter().getItemCount() == 5));
        // the header, then one row per module of the server's home view
        assertTrue(shows(list, 1, "Recommended"));
        // the "Recommended" row wraps its games: the next module shares the screen with it
        assertTrue(list.getLayoutManager().findViewByPosition(1).getHeight() < list.getHeight());
        ModuleJobs.pause();
        ModuleJobs.routeFromThisApp();
        ((ViewGroup) host.findViewById(R.id.gl_grid_4_game)).getChildAt(1).performClick(); // "Road Racer" opens its detail
        assertEquals("2", ModuleJobs.nextIntent().getStringExtra("key_game_id"));
        assertTrue(shows(list, 2, "Road Racer"));

        assertTrue(shows(list, 4, "Winter event"));
        RecyclerView cards = host.findViewById(R.id.recycler_view_welfare);
        assertTrue(ModuleJobs.waitFor(() -> cards.getChildCount() == 2));
        View first = cards.getChildAt(0);
        View second = cards.getChildAt(1);
        assertTrue(second.getLeft() >= first.getRight() && second.getTop() == first.getTop() && second.getRight() <= cards.getWidth());
        assertEquals(first.getHeight(), cards.getHeight());
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        GlobalStorage.getInstance().setPrivacyPolicy(true);
        ModuleJobs.pause();
        first.findViewById(R.id.iv_game_find_album_img).performClick();
        assertEquals(ActivitiesActivity.class.getName(), ModuleJobs.nextIntent().getComponent().getClassName());
    }

    /** The header's carousel of banners turns while its screen is resumed and stands still while it is paused. */
    @Test
    public void bannerTurnsWhileResumed() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HeaderBannerViewController controller = new HeaderBannerViewController(new FrameLayout(host));
        controller.setData(Arrays.asList(new BannerEntity(), new BannerEntity()));
        ConvenientBanner<?> banner = controller.getRootView().findViewById(R.id.common_banner);
        assertTrue(banner.isTurning());
        controller.onPause();
        assertFalse(banner.isTurning());
        controller.onResume();
        assertTrue(banner.isTurning());
    }

    private static boolean shows(RecyclerView list, int position, String text) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return hasText(list, text);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
