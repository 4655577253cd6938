package com.h4399.gamebox.ui.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.user.SignedInUser;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.module.album.manager.AlbumGameManagerFragment;
import com.h4399.gamebox.ui.OldScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The edit-mode list base (BaseEditPageListFragment) as the album game manager runs it, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class EditListJobsTest {
    @Rule
    public final OldScreens.Server server = OldScreens.routed();

    @Before
    public void setUp() throws Exception {
        HttpManager.getInstance().clearCookies();
    }

    @After
    public void tearDown() {
        ModuleJobs.newSession();
    }

    /** The album's game manager opens in edit mode; select all and delete take album 31's games off the server. */
    @Test
    public void albumGamesSelectAllDelete() throws Exception {
        SignedInUser.login("1002");
        Bundle extras = new Bundle();
        extras.putString("key_album_id", "31");
        FragmentActivity activity = ModuleJobs.open("/album/manager", extras);
        AlbumGameManagerFragment games = (AlbumGameManagerFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(ModuleJobs.waitFor(() -> !games.isAdapterEmpty()));
        assertTrue(games.isEditMode());
        View page = games.getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_edit_bottom).getVisibility());
        page.findViewById(R.id.check_select_all).performClick();
        ModuleJobs.pause();
        page.findViewById(R.id.tv_delete).performClick();
        assertTrue(ModuleJobs.waitFor(games::isAdapterEmpty));
        assertEquals(0, ModuleJobs.await(AlbumRepository.getInstance().getAlbumGames("31", 1)).dataList.size());
        activity.finish();
    }
}
