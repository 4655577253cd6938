package com.h4399.gamebox.module.album;

import static com.h4399.gamebox.module.ModuleJobs.nextIntent;
import static com.h4399.gamebox.module.ModuleJobs.pause;
import static com.h4399.gamebox.module.ModuleJobs.waitFor;
import static com.h4399.gamebox.module.ModuleScreens.extras;
import static com.h4399.gamebox.module.ModuleScreens.inView;
import static com.h4399.gamebox.module.ModuleScreens.readableCompose;
import static com.h4399.gamebox.module.ModuleScreens.shows;
import static com.h4399.gamebox.module.ModuleScreens.tapCompose;
import static com.h4399.gamebox.module.ModuleScreens.tapText;
import static com.h4399.gamebox.module.ModuleScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.SignedInUser;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.album.create.AlbumCreateActivity;
import com.h4399.gamebox.module.album.detail.user.AlbumDetailActivity;
import com.h4399.gamebox.module.album.newest.AlbumNewestFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The album lists: album home, the album hub (as InteractionPageFragment hosts it) and a user's albums, on the local server's data. */
@RunWith(RobolectricTestRunner.class)
public class AlbumHomeJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** The hub's hosts (the Server rule closes the routed screens): the tag filters hear the app's event bus. */
    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** The album hub as a page of its host, on the given tab. */
    private AlbumHomeFragment hub(int tab) {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        screens.add(host);
        AlbumHomeFragment page = AlbumHomeFragment.newInstance(tab);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        return page;
    }

    /** Picks a tag in the tag picker (one tag: no count or Done) that the list page's tag label opens; the page then shows only that tag's albums. */
    private static void pickTag(View page, View label, String tag) throws Exception {
        pause();
        label.performClick();
        Activity tags = ModuleJobs.next();
        assertTrue(texts(tags), waitFor(() -> shows(tags, tag)));
        assertTrue(texts(tags), !inView(tags.findViewById(R.id.tv_tag_select_count)) && !inView(tags.findViewById(R.id.tv_finish_btn)));
        pause();
        assertTrue(tapText(tags, tag));
        assertTrue(waitFor(() -> texts(page).contains("[" + tag + "]") && !texts(page).contains("Quick games")));
    }

    /**
     * Album home shows its Official / Player tabs and the official albums, a card's title readable on its cover
     * (none: the placeholder) and its date and counts on the white card; its create button opens album creation.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the placeholder's pixels as drawn
    public void albumHome() throws Exception {
        SignedInUser.login("1001");
        Activity home = ModuleJobs.open("/album/home", new Bundle());
        assertTrue(texts(home), waitFor(() -> shows(home, "官方") && shows(home, "玩家") && shows(home, "Editors' picks")));
        int cover = BitmapFactory.decodeResource(home.getResources(), R.drawable.bg_album_cover_default).getPixel(0, 0);
        assertTrue(readableCompose(home, "Editors' picks", cover));
        for (String words : new String[]{"2026-12-01", "0 views", "0 favorites"}) {
            assertTrue(words, readableCompose(home, words, Color.WHITE));
        }
        pause();
        home.findViewById(R.id.iv_create_album).performClick();
        assertEquals(AlbumCreateActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /** The Player tab lists the players' albums; a row opens its album; the tag filter narrows the list. */
    @Test
    public void playerAlbums() throws Exception {
        Activity home = ModuleJobs.open("/album/home", new Bundle());
        pause();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        assertTrue(texts(home), waitFor(() -> shows(home, "Quick games") && shows(home, "Player Two")));
        pause();
        assertTrue(tapCompose(home, "Quick games"));
        assertEquals(AlbumDetailActivity.class.getName(), nextIntent().getComponent().getClassName());
        pickTag(home.getWindow().getDecorView(), home.findViewById(R.id.ll_tag_layout), "Racing");
    }

    /** The album hub shows its Hot / Newest / Players tabs, the server's ad icon and the hot albums. */
    @Test
    public void albumHub() throws Exception {
        FragmentActivity hub = hub(0).requireActivity();
        assertTrue(texts(hub), waitFor(() -> shows(hub, "Hot") && shows(hub, "Newest") && shows(hub, "Players")
                && shows(hub, "Quick games") && hub.findViewById(R.id.iv_recommend_icon).isShown()));
    }

    /** The hub's Newest tab lists the newest albums; the tag filter narrows the list. */
    @Test
    public void newestAlbums() throws Exception {
        AlbumHomeFragment page = hub(1);
        FragmentActivity hub = page.requireActivity();
        assertTrue(waitFor(() -> page.getChildFragmentManager().getFragments().size() == 3));
        Fragment newest = page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AlbumNewestFragment).findFirst().get();
        assertTrue(texts(hub), waitFor(() -> texts(newest.requireView()).contains("[Quick games]")));
        pickTag(newest.requireView(), newest.requireView().findViewById(R.id.tv_tag_name), "Racing");
    }

    /** Another user's albums (Player Two's) are listed. */
    @Test
    public void userAlbums() throws Exception {
        Activity albums = ModuleJobs.open("/album/user", extras("key_user_id", "1002"));
        assertTrue(texts(albums), waitFor(() -> shows(albums, "Quick games")));
    }
}
