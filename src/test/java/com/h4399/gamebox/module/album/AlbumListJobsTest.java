package com.h4399.gamebox.module.album;

import static com.h4399.gamebox.module.ModuleJobs.waitFor;
import static com.h4399.gamebox.module.ModuleScreens.shows;
import static com.h4399.gamebox.module.ModuleScreens.texts;
import static com.h4399.gamebox.module.ModuleJobs.pause;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.SignedInUser;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.album.create.AlbumCreateActivity;
import com.h4399.gamebox.module.album.my.MyAlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The album lists of module-a (my albums ...), started by their routes, on the local server's data. */
@RunWith(RobolectricTestRunner.class)
public class AlbumListJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    private ActivityController<?> screen;

    @Before
    public void setUp() throws Exception {
        ModuleJobs.newSession();
        ModuleJobs.routeFromThisApp();
    }

    /** My albums hears the app's event bus (album updates): it must not outlive its test. */
    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * MODA-23: my albums load from the server for the signed-in user; with none, the page says so (the rows
     * themselves are Compose items, which can't run here); its "create" item opens album creation.
     */
    @Test
    public void myAlbums() throws Exception {
        SignedInUser.login("1001");
        ActivityController<MyAlbumActivity> controller = ModuleJobs.start("/album/my", new Bundle());
        screen = controller;
        MyAlbumActivity mine = controller.get();
        assertTrue(texts(mine), waitFor(() -> shows(mine, mine.getString(R.string.txt_my_album)) && shows(mine, "Nothing here yet")));
        Menu menu = ((Toolbar) mine.findViewById(R.id.toolbar)).getMenu();
        pause();
        menu.performIdentifierAction(R.id.item_create, 0);
        assertEquals(AlbumCreateActivity.class.getName(), ModuleJobs.nextIntent().getComponent().getClassName());
    }
}
