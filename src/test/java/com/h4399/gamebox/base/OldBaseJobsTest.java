package com.h4399.gamebox.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.fragments.GameCategoryFragment;
import com.h4399.gamebox.module.ModuleJobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The older bases. */
@RunWith(RobolectricTestRunner.class)
public class OldBaseJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    private boolean asked() {
        return server.received().stream().anyMatch(r -> r.startsWith("GET /v14/data/classespage/list.js"));
    }

    /** A lazy page (an offscreen pager page) loads nothing until it is shown, then loads its data. */
    @Test
    public void lazyPageLoadsWhenShown() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        GameCategoryFragment page = GameCategoryFragment.newInstance();
        page.setUserVisibleHint(false);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ModuleJobs.settle();
        assertFalse(asked());
        page.setUserVisibleHint(true);
        assertTrue(ModuleJobs.waitFor(this::asked));
        host.pause().stop().destroy();
    }
}
