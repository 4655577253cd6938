package com.h4399.gamebox.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    /** The dialog shown last, or null. */
    private static Dialog dialog() {
        return ShadowDialog.getShownDialogs().isEmpty() ? null : ShadowDialog.getLatestDialog();
    }

    /** MODB-61: a player's visitors from the server, opened as the home page's header does. */
    @Test
    public void visitors() throws Exception {
        ModuleJobs.pause();
        RouterHelper.UserCenter.openUserVisitor("1002");
        Activity visitors = ModuleJobs.next();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(visitors, "Yesterday")));
    }

    /** MODB-63: the dress mall shows the user's points and the avatar frames on sale. */
    @Test
    public void dressMall() throws Exception {
        login();
        ModuleJobs.pause();
        RouterHelper.UserCenter.openMall(caller());
        Activity mall = ModuleJobs.next();
        TextView points = mall.findViewById(R.id.tv_integral_score);
        assertTrue(ModuleJobs.waitFor(() -> "120".contentEquals(points.getText())));
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(mall, "Star frame")));
    }

    /** MODB-64: a frame tapped in the mall, exchanged after the confirm dialog: the server takes the points, the page locks the button. */
    @Test
    public void exchangeAvatarFrame() throws Exception {
        login();
        ModuleJobs.pause();
        RouterHelper.UserCenter.openMall(caller());
        Activity mall = ModuleJobs.next();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(mall, "Star frame")));
        ModuleJobs.pause();
        assertTrue(ModuleScreens.tapText(mall, "Star frame"));
        Activity exchange = ModuleJobs.next();
        assertEquals("Star frame", ((TextView) exchange.findViewById(R.id.tv_name)).getText().toString());

        exchange.findViewById(R.id.tv_dress_exchange).performClick();
        ModuleJobs.pause();
        dialog().findViewById(R.id.btn_positive).performClick();

        View button = exchange.findViewById(R.id.tv_dress_exchange);
        assertTrue(ModuleJobs.waitFor(() -> !button.isEnabled()));
        assertEquals(20, score()); // 120 - 100
    }

    /** MODB-65: a background that costs more than the user has: the server refuses, the dialog sends the user to earn points. */
    @Test
    public void exchangeBackgroundShortOfPoints() throws Exception {
        login();
        ModuleJobs.pause();
        RouterHelper.UserCenter.openMallAt(caller(), 1);
        Activity mall = ModuleJobs.next();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(mall, "Night sky")));
        ModuleJobs.pause();
        assertTrue(ModuleScreens.tapText(mall, "Night sky"));
        Activity exchange = ModuleJobs.next();

        exchange.findViewById(R.id.tv_dress_exchange).performClick();
        ModuleJobs.pause();
        Dialog confirm = dialog();
        confirm.findViewById(R.id.btn_positive).performClick();
        assertTrue(ModuleJobs.waitFor(() -> dialog() != confirm && dialog() != null));
        assertEquals(exchange.getString(R.string.dress_mall_get_score),
                ((TextView) dialog().findViewById(R.id.btn_positive)).getText().toString());
        ModuleJobs.pause();
        dialog().findViewById(R.id.btn_positive).performClick();

        Intent next = ModuleJobs.nextIntent();
        assertTrue(next.getComponent().getClassName().endsWith(".SignActivity"));
        assertEquals(120, score());
    }

    /** MODB-66: personal info shows the user's nickname and real-name state from the server. */
    @Test
    public void personalInfo() throws Exception {
        ModuleJobs.login();
        ModuleJobs.pause();
        RouterHelper.UserCenter.openPersonalInfo(caller());
        Activity info = ModuleJobs.next();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(info, "Player One")));
        assertTrue(ModuleScreens.shows(info, info.getString(R.string.not_authentication)));
    }

    /** MODB-67: the picked image, cropped and saved, becomes the user's avatar on the server. */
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
        assertTrue(ModuleJobs.waitFor(() -> save.getVisibility() == View.VISIBLE));

        save.performClick();

        assertTrue(ModuleJobs.waitFor(avatar::isFinishing));
        assertTrue(me().get("avatar").getAsString().startsWith("file:"));
    }

    /** MODB-68: a new nickname saved from the toolbar reaches the server. */
    @Test
    public void editNickname() throws Exception {
        ModuleJobs.login();
        ModuleJobs.pause();
        RouterHelper.UserCenter.openPersonalNick();
        Activity nick = ModuleJobs.next();
        ((EditText) nick.findViewById(R.id.et_nick)).setText("PlayerUno");
        View save = nick.findViewById(R.id.tv_common_toolbar_menu);
        assertNotNull(save);
        assertTrue(save.isShown());

        save.performClick();

        assertTrue(ModuleJobs.waitFor(nick::isFinishing));
        assertEquals("PlayerUno", me().get("user_name").getAsString());
    }

    /** MODB-69: real-name form filled and sent: the server marks the user verified and the page says so. */
    @Test
    public void realNameAuthentication() throws Exception {
        ModuleJobs.login();
        ModuleJobs.pause();
        RouterHelper.UserCenter.openNameAuthentication(caller());
        Activity auth = ModuleJobs.next();
        View form = auth.findViewById(R.id.layout_edit);
        assertTrue(ModuleJobs.waitFor(() -> form.getVisibility() == View.VISIBLE));
        ((EditText) auth.findViewById(R.id.et_real_name)).setText("\u738b\u5c0f\u660e");
        ((EditText) auth.findViewById(R.id.et_id_number)).setText("11010519491231002X");

        auth.findViewById(R.id.btn_submit).performClick();

        assertTrue(ModuleJobs.waitFor(() -> dialog() != null));
        assertEquals(1, me().get("cert").getAsInt());
    }
}
