package com.h4399.gamebox.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.datasource.service.CommonService;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.ui.CutImageActivity;
import com.h4399.gamebox.ui.MainActivity;
import com.h4399.gamebox.ui.OldScreens;
import com.h4399.gamebox.ui.PersonalInfoActivity;
import com.h4399.gamebox.ui.ScreenshotActivity;
import com.h4399.gamebox.ui.SettingsActivity;
import com.h4399.gamebox.util.IntentUtils;

import localserver.ServerSetting;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The older user centre, profile, crop, game play and screenshot screens (old-b's fragments in their hosts). */
@RunWith(RobolectricTestRunner.class)
public class OldUserPlayJobsTest {
    @Rule
    public final OldScreens.Server server = OldJobs.server();

    /** The "me" tab shows the signed-in user's name (with the title of the medal she wears, once she puts one on), its rows' titles and counts' labels; the settings icon opens settings. */
    @Test
    public void userCentre() throws Exception {
        OldJobs.login();
        MainActivity main = OldJobs.start(MainActivity.class, new Intent());
        ((RadioGroup) main.findViewById(R.id.radio_group)).check(R.id.rb_user_center);
        assertTrue(OldJobs.showsSoon(main, "Player One"));
        assertEquals("", OldJobs.medalTitle(main.findViewById(R.id.text_personal_center_user_name))); // no medal worn
        assertTrue(OldJobs.showsSoon(main, main.getString(R.string.action_personal_my_album)));
        assertTrue(OldJobs.showsSoon(main, main.getString(R.string.user_center_fans)));
        // the checked tab's word ("Me") and the album count read at 4.5:1 on their ground; the checked tab keeps a colour of its own
        TextView me = main.findViewById(R.id.rb_user_center), games = main.findViewById(R.id.rb_main);
        assertTrue(ModuleScreens.readable(me) && me.getCurrentTextColor() != games.getCurrentTextColor());
        assertTrue(ModuleScreens.readable(main.findViewById(R.id.rl_personal_center_my_album).findViewById(R.id.text_personal_center_item_num)));
        View head = main.findViewById(R.id.view_personal_center_head).findViewById(R.id.iv_head);
        assertTrue(head.getWidth() + "x" + head.getHeight(), OldScreens.hasRoom(head) && head.getHeight() == head.getWidth());
        View settings = main.findViewById(R.id.iv_setting);
        assertTrue(OldScreens.hasRoom(settings));
        OldScreens.tap(settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // she puts Newcomer on as the medal screen does (POST /v14/medal/use): the tab opened again shows its title by her name
        assertEquals(10000, CommonService.getInstance().useMedal("1").toBlocking().first().getCode());
        MainActivity again = OldJobs.start(MainActivity.class, new Intent());
        ((RadioGroup) again.findViewById(R.id.radio_group)).check(R.id.rb_user_center);
        View name = again.findViewById(R.id.text_personal_center_user_name);
        assertTrue(OldJobs.waitFor(() -> "Newcomer".equals(OldJobs.medalTitle(name))));
        // Player Two's tab counts the two medals she holds
        OldJobs.loginAs("1002");
        MainActivity two = OldJobs.start(MainActivity.class, new Intent());
        ((RadioGroup) two.findViewById(R.id.radio_group)).check(R.id.rb_user_center);
        TextView count = two.findViewById(R.id.tv_medal_count);
        assertTrue(count.getText().toString(), OldJobs.waitFor(() -> "2".contentEquals(count.getText())));
    }

    /** A profile's interests tab shows the user's albums. */
    @Test
    public void profileInterests() throws Exception {
        Activity activity = OldJobs.open(a -> IntentUtils.openPersonalHomepage(a, "1002"));
        assertTrue(OldJobs.showsSoon(activity, "Quick games"));
        // the section rows carry their titles, the album row its count with a word
        assertTrue(OldJobs.showsSoon(activity, activity.getString(R.string.game_play_record)));
        assertTrue(OldJobs.showsSoon(activity, "2 games"));
    }


    /** The profile's crop of a picked photo (a plain file path) hands back the saved round cut. */
    @Test
    public void cropImage() throws Exception {
        OldJobs.login();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FragmentActivity info = OldJobs.open(a -> IntentUtils.startActivityClass(a, PersonalInfoActivity.class));
        ((PersonalInfoFragment) info.getSupportFragmentManager().findFragmentById(R.id.container)).startCrop(photo.getAbsolutePath());
        CutImageActivity crop = OldJobs.next();
        assertTrue(OldJobs.waitFor(() -> crop.findViewById(R.id.cutview).getVisibility() == View.VISIBLE));
        OldJobs.click(crop, crop.getString(R.string.personal_edit_save));
        assertTrue(OldJobs.waitFor(crop::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(new File(shadowOf(crop).getResultIntent().getStringExtra("imageUrl")).isFile());
    }

    /** A web game loads its page in the game WebView with the game's JS bridges. */
    @Test
    public void playWebGame() throws Exception {
        GameInfo game = OldScreens.game();
        game.setLink(System.getProperty(ServerSetting.PROPERTY) + "/play/1.html");
        Activity activity = OldJobs.open(a -> IntentUtils.openGamePlay(a, game));
        WebView web = OldJobs.find(activity.getWindow().getDecorView(), WebView.class);
        assertEquals(game.getLink(), shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("FtnnAPPInterface") != null);
        assertTrue(shadowOf(web).getJavascriptInterface("h5wanLoginInterfaces") != null);
    }

    /** A game screenshot is saved and shared as an image comment of the game. */
    @Test
    public void shareScreenshot() throws Exception {
        OldJobs.login();
        ScreenshotActivity.setScreenshot(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Pad 7");
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        int toasts = ShadowToast.shownToastCount();
        ScreenshotActivity activity = OldJobs.open(a -> IntentUtils.openScreenshot(a, OldScreens.game()));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
        File saved = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.folder_name));
        assertTrue(OldJobs.waitFor(() -> saved.list() != null && saved.list().length > 0 && ShadowToast.shownToastCount() > toasts));
        activity.findViewById(R.id.tv_publish).performClick();
        assertTrue(OldJobs.waitFor(activity::isFinishing));
        String share = server.received().stream().filter(r -> r.startsWith("POST /v14/comment/shareImg")).findFirst().get();
        String img = share.replaceAll(".*[{ ]img=([^,}]*).*", "$1");
        assertEquals("60x40", com.h4399.gamebox.module.ModuleJobs.pictureSize(img)); // the screenshot, at the address the share holds
        // the image comments it opens list the share from the server after the one it pins as under review
        Activity comments = OldJobs.next();
        CommentInfo listed = OldJobs.<CommentInfo>items(comments, R.id.lv_gamelist).get(1);
        assertEquals("img " + img, listed.getType() + " " + listed.getContent());
        ListView list = comments.findViewById(R.id.lv_gamelist);
        assertTrue(OldJobs.shows(list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list), "From AcmePad 7")); // the phone that sent it
    }
}
