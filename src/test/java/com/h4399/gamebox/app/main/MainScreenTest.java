package com.h4399.gamebox.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.h4399.gamebox.R;
import com.h4399.gamebox.StartProgram;
import com.h4399.gamebox.app.core.interceptors.CommonProxyActivity;
import com.h4399.gamebox.app.core.interceptors.H5TranslucentActivity;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.router.SchemaFilterActivity;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.home.HomeFragment;
import com.h4399.gamebox.utils.AppProvidersUtils;
import com.h4399.robot.foundation.ActivityStackManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Main screen (its labels, the home tab's rows) and home tab, scheme entry, the H5 games' content provider. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StartProgram.startProviders(app);
        ActivityStackManager.getInstance().finishAllActivities(); // a new process: no screens of earlier tests
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = ModuleJobs.started(Robolectric.buildActivity(cls, intent).setup()).get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return activity;
    }

    /** /app/home shows the four bottom tabs, the home tab its three top tabs and the home feed's rows in view; no update page (no newer version). */
    @Test
    public void mainScreenShowsItsFourTabsAndTheHomeTopTabs() throws Exception {
        ARouter.getInstance().build("/app/home").navigation(app);
        Activity main = start(shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(ModuleJobs.waitFor(() -> server.received().stream().anyMatch(r -> r.startsWith("POST /v20/app/check"))));
        ModuleJobs.settle();
        assertNull(shadowOf(app).getNextStartedActivity());

        TabLayout bottom = main.findViewById(R.id.bottom_nav);
        ViewPager pages = main.findViewById(R.id.vp_main_container);
        assertEquals(4, bottom.getTabCount());
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());

        MainFragment home = (MainFragment) ((androidx.fragment.app.FragmentActivity) main)
                .getSupportFragmentManager().getFragments().get(0);
        ViewPager top = home.getView().findViewById(R.id.common_view_pager_container);
        assertEquals(3, top.getAdapter().getCount());
        assertEquals("Home", top.getAdapter().getPageTitle(0));
        assertEquals(View.GONE, home.getView().findViewById(R.id.radio_group).getVisibility()); // the older screen's bottom tabs
        assertTrue(home.getChildFragmentManager().getFragments().get(0) instanceof HomeFragment);
        assertEquals("Games", ((TextView) bottom.getTabAt(0).getCustomView().findViewById(R.id.tv_main_bottom_tab_title)).getText());
        assertEquals("Me", ((TextView) bottom.getTabAt(3).getCustomView().findViewById(R.id.tv_main_bottom_tab_title)).getText());

        // the home tab leaves its loading page for the server's rows (header + 4 modules)
        View homePage = home.getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView rows = homePage.findViewById(R.id.recycler_view);
        assertTrue(ModuleJobs.waitFor(() -> rows.getAdapter().getItemCount() == 5));
        // and they are in view: the list takes the room under the top tabs
        assertTrue(ModuleJobs.waitFor(() -> rows.getHeight() > 0 && rows.getChildCount() > 0));
        assertEquals(View.VISIBLE, homePage.findViewById(R.id.refresh_layout).getVisibility());
        assertTrue(loadingShown(homePage) == null);
    }

    private static View loadingShown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == R.id.iv_page_state_loading) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = loadingShown(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Through app.core.http: lists whose repositories only unwrap the response load off the main thread and show their rows. */
    @Test
    public void unwrappedListsLoadAndShowTheirRows() throws Exception {
        for (String[] screen : new String[][]{{"/square/activities", "Winter event"}, {"/square/watch", "Race replay"}}) {
            Activity list = ModuleJobs.open(screen[0], null);
            RecyclerView rows = list.findViewById(R.id.recycler_view);
            assertTrue(screen[0], ModuleJobs.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            assertTrue(screen[1], ModuleJobs.waitFor(() -> ModuleScreens.holds(rows, screen[1])));
        }
    }

    /** H4399 URIs route through ARouter (old paths rewritten), the launch scheme opens the main screen. */
    @Test
    public void schemeEntryRoutesTheUri() throws Exception {
        GlobalStorage.getInstance().setPrivacyAgreed(true); // tabs other than home need the agreement
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("h4399://app.example/album/home")).setPackage(app.getPackageName());
        List<android.content.pm.ResolveInfo> found = app.getPackageManager().queryIntentActivities(view, 0);
        assertEquals(SchemaFilterActivity.class.getName(), found.get(0).activityInfo.name);

        Activity filter = Robolectric.buildActivity(SchemaFilterActivity.class, view).setup().get();
        assertTrue(filter.isFinishing());
        Intent routed = shadowOf(filter).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), routed.getComponent().getClassName());
        Activity main = start(routed);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_main_container)).getCurrentItem());

        Activity launch = Robolectric.buildActivity(SchemaFilterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wan4399://app/launch"))).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());

        Activity other = Robolectric.buildActivity(SchemaFilterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/album/home"))).setup().get();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    /** An H5 game's process asks the provider for the user, login, logout and ads. */
    @Test
    public void h5ProviderServesUserAndAds() throws Exception {
        H5UserManager.getInstance().logout();
        Uri user = AppProvidersUtils.getH5UserUri(app);
        Bundle info = app.getContentResolver().call(user, "user", "action_user_info", null);
        assertFalse(new JSONObject(info.getString("extra_user_info")).has("userId"));

        Bundle force = new Bundle();
        force.putBoolean("key_force", true);
        app.getContentResolver().call(user, "user", "action_login", force);
        assertEquals(CommonProxyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        app.getContentResolver().call(user, "user", "action_logout", null);
        shadowOf(Looper.getMainLooper()).idle();
        List<Uri> notified = notified();
        assertEquals("100002", notified.get(notified.size() - 1).getLastPathSegment());

        // ads need the main screen: without it the provider opens a translucent host first
        Uri ad = AppProvidersUtils.getH5AdUri(app);
        Bundle init = new Bundle();
        init.putString("key_ad_params", "{}");
        app.getContentResolver().call(ad, "ad", "action_ad_init", init);
        assertEquals(H5TranslucentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ARouter.getInstance().build("/app/home").navigation(app);
        start(shadowOf(app).getNextStartedActivity());
        app.getContentResolver().call(ad, "ad", "action_ad_show", null);
        notified = notified();
        assertEquals(ad + "/1000", notified.get(notified.size() - 1).toString());
    }

    private List<Uri> notified() {
        List<Uri> uris = new java.util.ArrayList<>();
        for (org.robolectric.shadows.ShadowContentResolver.NotifiedUri n : shadowOf(app.getContentResolver()).getNotifiedUris()) {
            uris.add(n.uri);
        }
        return uris;
    }
}
