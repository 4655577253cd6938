package com.h4399.gamebox.module.album;

import static com.h4399.gamebox.module.ModuleJobs.open;
import static com.h4399.gamebox.module.ModuleJobs.waitFor;
import static com.h4399.gamebox.module.ModuleScreens.extras;
import static org.robolectric.Shadows.shadowOf;
import static com.h4399.gamebox.module.ModuleScreens.shows;
import static com.h4399.gamebox.module.ModuleScreens.tapCompose;
import static com.h4399.gamebox.module.ModuleScreens.texts;
import static com.h4399.gamebox.module.ModuleJobs.pause;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.SignedInUser;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.album.create.AlbumCreateActivity;
import com.h4399.gamebox.module.album.my.MyAlbumActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** My albums and my album's cover, started by their routes, on the local server's data. */
@RunWith(RobolectricTestRunner.class)
public class AlbumListJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    /**
     * My albums load from the server for the signed-in owner; in delete mode the owner picks the album and
     * deletes it, and the server no longer holds it; the "create" item opens album creation.
     */
    @Test
    public void myAlbums() throws Exception {
        SignedInUser.login("1002");
        ActivityController<MyAlbumActivity> controller = ModuleJobs.start("/album/my", new Bundle());
        MyAlbumActivity mine = controller.get();
        assertTrue(texts(mine), waitFor(() -> shows(mine, mine.getString(R.string.txt_my_album)) && shows(mine, "Quick games")));
        Menu menu = ((Toolbar) mine.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.item_manager, 0);
        assertTrue(menu.findItem(R.id.item_delete).isVisible());
        menu.performIdentifierAction(R.id.item_delete, 0);
        assertTrue(waitFor(() -> shows(mine, "select all")));
        pause();
        assertTrue(tapCompose(mine, "Quick games"));
        pause();
        mine.findViewById(R.id.tv_delete).performClick();
        assertTrue(texts(mine), waitFor(() -> !shows(mine, "Quick games")));
        assertTrue(!ModuleJobs.apiData("/v20/album/list/1002_1.json").toString().contains("Quick games"));
        pause();
        menu.performIdentifierAction(R.id.item_create, 0);
        assertEquals(AlbumCreateActivity.class.getName(), ModuleJobs.nextIntent().getComponent().getClassName());
    }

    /** The owner picks a photo for the album's background and crops it; the upload becomes the album's cover on the server. */
    @Test
    public void albumCoverUpload() throws Exception {
        SignedInUser.login("1002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity detail = open("/album/detail", extras("key_album_id", "31"));
        waitFor(() -> shows(detail, "Quick games"));
        pause();
        detail.findViewById(R.id.iv_header_bg).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
        assertTrue(waitFor(() -> (crop[0] = shadowOf(detail).getNextStartedActivityForResult()) != null));
        assertEquals(photo.getPath(), crop[0].intent.getStringExtra("key_image"));
        shadowOf(detail).receiveResult(crop[0].intent, Activity.RESULT_OK, new Intent().putExtra("key_image_url", photo.getPath()));
        assertTrue(waitFor(() -> ShadowToast.showedToast(detail.getString(R.string.txt_image_update_success))));
        String cover = ModuleJobs.apiData("/v20/album/detail/31.json").get("cover").getAsString();
        assertEquals(cover, "400x300", ModuleJobs.pictureSize(cover)); // the address serves the picture sent
    }
}
