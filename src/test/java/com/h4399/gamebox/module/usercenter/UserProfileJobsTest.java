package com.h4399.gamebox.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.h4399.gamebox.app.core.http.ApiConfigManager;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.usercenter.data.SignRepository;
import com.h4399.gamebox.module.usercenter.personal.PersonalInfoActivity;
import com.h4399.gamebox.module.usercenter.personal.PersonalInfoViewModel;
import com.h4399.gamebox.utils.UserInfoUtils;

import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The user centre's profile jobs (module-b): visitors, dress mall and exchanges, personal info, avatar, nickname, real name. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    /** The signed-in user as the server holds it (user centre view). */
    private static JsonObject me() throws Exception {
        Request request = new Request.Builder().url(ApiConfigManager.getApiUrl() + "/v20/user/center").build();
        String body = HttpManager.getInstance().getClient().newCall(request).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }

    /** The signed-in user's points as the server holds them (sign-in view). */
    private static int score() throws Exception {
        Request request = new Request.Builder().url(ApiConfigManager.getApiUrl() + "/v20/user/signInfo")
                .post(new FormBody.Builder().build()).build();
        String body = HttpManager.getInstance().getClient().newCall(request).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("score").getAsInt();
    }

    /** Signs user 1001 in; the user centre then fetches the sign-in state (points) again, as on a sign-in. */
    private static void login() throws Exception {
        ModuleJobs.login();
        ModuleJobs.await(SignRepository.getInstance().fetchSignInfo(true));
    }

    private static Activity caller() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static String lastToast() {
        return ShadowToast.shownToastCount() == 0 ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Signs user 1001 in and opens the dress mall at the tab, once it shows the item. */
    private static Activity mall(int tab, String item) throws Exception {
        login();
        ModuleJobs.pause();
        RouterHelper.UserCenter.openMallAt(caller(), tab);
        Activity mall = ModuleJobs.next();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(mall, item)));
        ModuleJobs.pause();
        return mall;
    }

    /** User 1001's real-name page, its form shown. */
    private static Activity realNameForm() throws Exception {
        ModuleJobs.login();
        ModuleJobs.pause();
        RouterHelper.UserCenter.openNameAuthentication(caller());
        Activity auth = ModuleJobs.next();
        View form = auth.findViewById(R.id.layout_edit);
        assertTrue(ModuleJobs.waitFor(() -> form.getVisibility() == View.VISIBLE && ModuleScreens.titled(auth)));
        return auth;
    }

    /** The dialog shown last, or null. */
    private static Dialog dialog() {
        return ShadowDialog.getShownDialogs().isEmpty() ? null : ShadowDialog.getLatestDialog();
    }

    /** A player's visitors from the server, opened as the home page's header does. */
    @Test
    public void visitors() throws Exception {
        ModuleJobs.pause();
        RouterHelper.UserCenter.openUserVisitor("1002");
        Activity visitors = ModuleJobs.next();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(visitors, "Yesterday")));
    }

    /**
     * The dress mall shows the user's points and the avatar frames on sale; a frame tapped in the mall, exchanged
     * after the confirm dialog (a card on a phone's screen, its words and buttons read): the server takes the points, the page
     * locks the button, the success card names the points left.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void exchangeAvatarFrame() throws Exception {
        Activity mall = mall(0, "Star frame");
        TextView points = mall.findViewById(R.id.tv_integral_score);
        assertTrue(ModuleJobs.waitFor(() -> "120".contentEquals(points.getText())));
        assertTrue(ModuleScreens.tapText(mall, "Star frame"));
        Activity exchange = ModuleJobs.next();
        assertEquals("Star frame", ((TextView) exchange.findViewById(R.id.tv_name)).getText().toString());

        exchange.findViewById(R.id.tv_dress_exchange).performClick();
        ModuleJobs.pause();
        assertEquals(exchange.getString(R.string.txt_cancel), ((TextView) dialog().findViewById(R.id.btn_negative)).getText().toString());
        ModuleScreens.assertOnCard(dialog(), R.id.btn_negative, R.id.btn_positive);
        dialog().findViewById(R.id.btn_positive).performClick();

        View button = exchange.findViewById(R.id.tv_dress_exchange);
        assertTrue(ModuleJobs.waitFor(() -> !button.isEnabled()));
        assertEquals(20, score()); // 120 - 100
        assertEquals("Exchanged. Points left: 20", ((TextView) dialog().findViewById(R.id.tv_title)).getText().toString());
    }

    /** An exchange that can't reach the server closes the loading dialog and says there is no network; the button stays. */
    @Test
    public void exchangeOffline() throws Exception {
        assertTrue(ModuleScreens.tapText(mall(0, "Star frame"), "Star frame"));
        Activity exchange = ModuleJobs.next();
        exchange.findViewById(R.id.tv_dress_exchange).performClick();
        server.stop();
        ModuleJobs.pause();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

        assertTrue(ModuleJobs.waitFor(() -> exchange.getString(R.string.err_no_network).equals(lastToast())));
        assertTrue(exchange.findViewById(R.id.tv_dress_exchange).isEnabled());
    }

    /** A background that costs more than the user has: the server refuses, the dialog (a card, its words and buttons read) sends the user to earn points. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void exchangeBackgroundShortOfPoints() throws Exception {
        assertTrue(ModuleScreens.tapText(mall(1, "Night sky"), "Night sky"));
        Activity exchange = ModuleJobs.next();

        exchange.findViewById(R.id.tv_dress_exchange).performClick();
        ModuleJobs.pause();
        Dialog confirm = dialog();
        confirm.findViewById(R.id.btn_positive).performClick();
        assertTrue(ModuleJobs.waitFor(() -> dialog() != confirm && dialog() != null && dialog().findViewById(R.id.btn_positive) != null));
        assertEquals(exchange.getString(R.string.dress_mall_get_score),
                ((TextView) dialog().findViewById(R.id.btn_positive)).getText().toString());
        ModuleScreens.assertOnCard(dialog(), R.id.btn_negative, R.id.btn_positive);
        ModuleJobs.pause();
        dialog().findViewById(R.id.btn_positive).performClick();

        Intent next = ModuleJobs.nextIntent();
        assertTrue(next.getComponent().getClassName().endsWith(".SignActivity"));
        assertEquals(120, score());
    }

    /** Personal info shows the user's nickname and real-name state from the server; tags picked from its label row are saved on the server and shown in the row. */
    @Test
    public void personalInfo() throws Exception {
        ModuleJobs.login();
        ModuleJobs.pause();
        RouterHelper.UserCenter.openPersonalInfo(caller());
        Activity info = ModuleJobs.next();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(info, "Player One") && ModuleScreens.shows(info, "Puzzle") && ModuleScreens.titled(info)));
        assertTrue(ModuleScreens.shows(info, info.getString(R.string.not_authentication)));
        assertTrue(ModuleScreens.inView(info.findViewById(R.id.ll_head))); // the avatar row that opens the photo choice
        ModuleJobs.pause();
        info.findViewById(R.id.item_label).performClick();
        Activity tags = ModuleJobs.next();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(tags, "Racing")));
        assertTrue(ModuleScreens.tapText(tags, "Racing"));
        tags.findViewById(R.id.tv_finish_btn).performClick();

        assertTrue(ModuleJobs.waitFor(() -> server.received().stream().anyMatch(r -> r.startsWith("POST /v20/user/editTags") && r.contains("2"))));
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(info, "Puzzle/Racing")));
    }

    /** The picked image, cropped and saved, becomes the user's avatar on the server. */
    @Test
    public void cropAndUploadAvatar() throws Exception {
        ModuleJobs.login();
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ModuleJobs.pause();
        RouterHelper.UserCenter.openPersonalAvatar(image.getAbsolutePath());
        Activity avatar = ModuleJobs.next();
        View save = avatar.findViewById(R.id.tv_save);
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.inView(save) && ModuleScreens.titled(avatar))); // save in the title bar

        save.performClick();

        assertTrue(ModuleJobs.waitFor(avatar::isFinishing));
        // the server keeps the cut picture and serves it at the address the app draws the avatar from (the avatar host, pointed at the server)
        assertEquals("200x200", ModuleJobs.pictureSize(UserInfoUtils.getAvatarUrl("1001")));
    }

    /**
     * The nickname field drops spaces and listed symbols; save shows only for a changed name of 2 to 20 bytes;
     * a new nickname saved from the toolbar reaches the server, and the personal info page shows it.
     */
    @Test
    public void editNickname() throws Exception {
        ModuleJobs.login();
        ModuleJobs.pause();
        RouterHelper.UserCenter.openPersonalInfo(caller());
        ActivityController<PersonalInfoActivity> screen = Robolectric.buildActivity(PersonalInfoActivity.class, ModuleJobs.nextIntent()).setup();
        try {
            Activity info = screen.get();
            assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(info, "Player One")));
            ModuleJobs.pause();
            info.findViewById(R.id.item_nick).performClick();
            Activity nick = ModuleJobs.next();
            EditText field = nick.findViewById(R.id.et_nick);
            field.setText("Ace@Pilot");
            assertEquals("AcePilot", field.getText().toString());
            View save = nick.findViewById(R.id.tv_common_toolbar_menu); // in the toolbar while shown
            assertTrue(save != null && save.isShown());
            field.setText("A");
            assertFalse(save.isShown());

            field.setText("PlayerUno");
            assertTrue(save.isShown());

            save.performClick();

            assertTrue(ModuleJobs.waitFor(nick::isFinishing));
            assertEquals("PlayerUno", me().get("user_name").getAsString());
            assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(info, "PlayerUno")));
        } finally {
            screen.destroy();
        }
    }

    /** A nickname saved while no user is signed in says the login expired, not a network error. */
    @Test
    public void nicknameSignedOut() throws Exception {
        new PersonalInfoViewModel(RuntimeEnvironment.getApplication()).updateNickname("PlayerUno");
        String expired = RuntimeEnvironment.getApplication().getString(R.string.user_info_expired);
        assertTrue(ModuleJobs.waitFor(() -> expired.equals(lastToast())));
    }

    /**
     * Real-name form (boxes with hints, a worded button) left empty asks for the name; filled and sent: the server
     * marks the user verified, the success dialog says so on its card (a phone's screen, its words and button read), and its OK
     * shows the result on the page.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void realNameAuthentication() throws Exception {
        Activity auth = realNameForm();
        EditText name = auth.findViewById(R.id.et_real_name);
        EditText id = auth.findViewById(R.id.et_id_number);
        assertTrue(name.getHint().length() > 0 && id.getHint().length() > 0); // the empty boxes say what they take
        assertTrue(ModuleScreens.tapText(auth, auth.getString(R.string.title_alert_dialog_submit)));
        assertEquals("\u8bf7\u8f93\u5165\u59d3\u540d", lastToast()); // "enter your name"
        name.setText("\u738b\u5c0f\u660e");
        id.setText("11010519491231002X");

        auth.findViewById(R.id.btn_submit).performClick();

        assertTrue(ModuleJobs.waitFor(() -> dialog() != null));
        assertEquals(1, me().get("cert").getAsInt());
        Dialog success = dialog();
        assertEquals("Verified", ((TextView) success.findViewById(R.id.tv_submit_success)).getText().toString());
        ModuleScreens.assertOnCard(success, R.id.dlg_btn_positive);
        success.findViewById(R.id.dlg_btn_positive).performClick();
        assertFalse(success.isShowing());
        assertTrue(ModuleScreens.shows(auth, "Your real name is verified."));
    }

    /** Leaving the real-name page before verifying asks first; "leave" closes it. */
    @Test
    public void realNameExitAsksBeforeVerified() throws Exception {
        Activity auth = realNameForm();

        auth.onBackPressed();
        assertFalse(auth.isFinishing());
        assertFalse(ShadowDialog.getShownDialogs().isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_negative).performClick();
        assertTrue(auth.isFinishing());
    }
}
