package com.h4399.gamebox.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.album.vote.VoteSuccessDialogFragment;
import com.h4399.gamebox.ui.OldScreens;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The page bases as the app's screens use them: activity, MVVM fragment and view model, dialog, tabs. */
@RunWith(RobolectricTestRunner.class)
public class BasePagesJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    @Before
    public void setUp() throws Exception {
        ModuleJobs.routeFromThisApp();
        GlobalStorage.getInstance().setPrivacyAgreed(true);
    }

    /** A page's toolbar shows the back arrow, which closes the page. */
    @Test
    public void toolbarBackClosesThePage() throws Exception {
        Activity page = ModuleJobs.open("/usercenter/accountsecurity", null);
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        OldScreens.find(toolbar, ImageButton.class).performClick();
        assertTrue(page.isFinishing());
    }

    /** A failed load shows the fragment's error page; a tap on it loads again and shows the content. */
    @Test
    public void errorPageReloadsTheContent() throws Exception {
        server.stop();
        Activity page = ModuleJobs.open("/gift/zone", null);
        ModuleJobs.waitFor(() -> page.findViewById(R.id.error_layout) != null && page.findViewById(R.id.error_layout).isShown());
        View error = page.findViewById(R.id.error_layout);
        assertTrue(error.isShown());
        LocalServer back = LocalServer.start(0);
        error.performClick();
        assertTrue(ModuleJobs.waitFor(() -> !page.findViewById(R.id.error_layout).isShown()
                && !page.findViewById(R.id.iv_page_state_loading).isShown()));
        assertTrue(back.received().stream().anyMatch(r -> r.startsWith("GET /v20/")));
        back.stop();
        page.finish();
    }

    /** A dialog fragment still opens and closes after its host has saved its state. */
    @Test
    public void dialogOpensAfterTheHostSavedItsState() {
        ActivityController<FragmentActivity> host = ModuleJobs.started(Robolectric.buildActivity(FragmentActivity.class).setup());
        host.pause().saveInstanceState(new Bundle());
        VoteSuccessDialogFragment dialog = VoteSuccessDialogFragment.newInstance();
        dialog.show(host.get().getSupportFragmentManager(), VoteSuccessDialogFragment.VOTE_SUCCESS_TAG);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.tv_sure_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag(VoteSuccessDialogFragment.VOTE_SUCCESS_TAG));
    }

    /** The tab page opens at the asked tab with its title in a custom tab; a tap on another tab moves the pager and the custom view. */
    @Test
    public void tabsFollowTheSelection() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("key_position", 1);
        Activity page = ModuleJobs.open("/usercenter/my/welfare", extras);
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        ViewPager pager = page.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(page.getString(R.string.user_welfare_gift),
                ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(page.getString(R.string.user_welfare_voucher),
                ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
        assertNull(tabs.getTabAt(1).getCustomView());
        page.finish();
    }
}
