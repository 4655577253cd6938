package com.h4399.gamebox.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.ApiConfigManager;
import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.SignedInUser;
import com.h4399.gamebox.app.provider.UserCenterProvider;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.usercenter.main.UserCenterFragment;

import okhttp3.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user centre's jobs (module-b), started as the program reaches them, on the local server's data. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    /** The signed-in user's record as the server holds it (user centre view). */
    private JsonObject userCenter() throws Exception {
        Request request = new Request.Builder().url(ApiConfigManager.getApiUrl() + "/v20/user/center").build();
        String body = HttpManager.getInstance().getClient().newCall(request).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The Mine tab shows the signed-in user's card from the server, the medal put on by its title, the medals held counted. */
    @Test
    public void mineTab() throws Exception {
        SignedInUser.login("1002");
        ModuleJobs.post("/v20/medal/use", "medal_id", "2");
        FragmentActivity host = ModuleJobs.started(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserCenterFragment()).commitNow();
        TextView name = host.findViewById(R.id.tv_user_name);
        assertTrue(ModuleJobs.waitFor(() -> "Player Two".contentEquals(name.getText())));
        assertEquals(View.GONE, host.findViewById(R.id.tv_login).getVisibility());
        assertEquals("Explorer", text(host, R.id.tv_user_medal));
        assertEquals("2", text(host, R.id.tv_medal_count)); // Player Two holds Newcomer and Explorer
    }

    /** Settings' exit button logs the user out and turns into the login button. */
    @Test
    public void settingsLogOut() throws Exception {
        ModuleJobs.login();
        Activity settings = ModuleJobs.open("/usercenter/setting", new Bundle());
        assertEquals(settings.getString(R.string.setting_logout), text(settings, R.id.btn_exit_sign));

        settings.findViewById(R.id.btn_exit_sign).performClick();

        assertTrue(ModuleJobs.waitFor(() -> !H5UserManager.getInstance().isLoggedIn()));
        assertTrue(ModuleJobs.waitFor(() -> settings.getString(R.string.setting_login).equals(text(settings, R.id.btn_exit_sign))));
    }

    /** The sign-in screen shows the user's points and its sign button in view, its bar the settings entry; signing in adds to them on the server and on screen. */
    @Test
    public void dailySignIn() throws Exception {
        ModuleJobs.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity sign = ModuleJobs.open("/usercenter/sign", new Bundle());
        assertTrue(ModuleJobs.waitFor(() -> "120".equals(text(sign, R.id.tv_my_score)) && ModuleScreens.inView(sign.findViewById(R.id.ll_sign))));
        // the bar holds the page's "more" entry (the sign-in settings)
        assertEquals(1, ((androidx.appcompat.widget.Toolbar) sign.findViewById(R.id.toolbar)).getMenu().size());
        // the three numbers carry their labels
        assertTrue(ModuleScreens.inView(sign, sign.getString(R.string.sign_label_score)) && ModuleScreens.inView(sign, sign.getString(R.string.sign_label_total)));

        // the app drops taps closer than 800 ms apart (ConditionUtils.isRapidClick): the user pauses
        Thread.sleep(850);
        sign.findViewById(R.id.ll_sign).performClick();

        assertTrue(ModuleJobs.waitFor(() -> !"120".equals(text(sign, R.id.tv_my_score))));
        int score = Integer.parseInt(text(sign, R.id.tv_my_score));
        assertTrue(score > 120);
        assertFalse(sign.findViewById(R.id.ll_sign).isEnabled());
    }

    /** A sign on a page opened before the day's sign was made elsewhere: the server answers signed already; the button turns to tomorrow's, and no login is asked. */
    @Test
    public void signAlreadySignedElsewhere() throws Exception {
        ModuleJobs.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity sign = ModuleJobs.open("/usercenter/sign", new Bundle());
        assertTrue(ModuleJobs.waitFor(() -> "120".equals(text(sign, R.id.tv_my_score)) && sign.findViewById(R.id.ll_sign).isEnabled()));
        ModuleJobs.post("/v20/user/sign");

        Thread.sleep(850);
        sign.findViewById(R.id.ll_sign).performClick();

        assertTrue(ModuleJobs.waitFor(() -> sign.getString(R.string.sign_btn_title_tomorrow).equals(text(sign, R.id.tv_sign))));
        assertFalse(sign.findViewById(R.id.ll_sign).isEnabled());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Without the phone permission, tapping sign asks for the phone permission (not another one). */
    @Test
    public void signAsksPhonePermission() throws Exception {
        ModuleJobs.login();
        Activity sign = ModuleJobs.open("/usercenter/sign", new Bundle());
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.inView(sign.findViewById(R.id.ll_sign))));
        Thread.sleep(850);
        sign.findViewById(R.id.ll_sign).performClick();
        String asked = ModuleScreens.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(asked, asked.contains("Phone permission"));
    }

    /** The feedback home lists the server's common problems. */
    @Test
    public void feedbackProblems() throws Exception {
        Activity feedback = ModuleJobs.open("/usercenter/feedback", new Bundle());
        ListView list = feedback.findViewById(R.id.lv_list);
        assertTrue(ModuleJobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
    }

    /** The user-centre service tells whether a user is logged in (whatever the day's sign-in); it follows and unfollows for its callers; the server's count follows. */
    @Test
    public void userCenterServiceFollow() throws Exception {
        ModuleJobs.login();
        int before = userCenter().get("follow").getAsInt();
        UserCenterProvider provider = (UserCenterProvider) ARouter.getInstance().build("/usercenter/service").navigation();
        assertTrue(provider.isLoggedIn());

        LiveData<Boolean> cancelled = provider.followUser("cancel", "1002");
        assertTrue(ModuleJobs.waitFor(() -> Boolean.TRUE.equals(cancelled.getValue())));
        assertEquals(before - 1, userCenter().get("follow").getAsInt());

        LiveData<Boolean> followed = provider.followUser("follow", "1002");
        assertTrue(ModuleJobs.waitFor(() -> Boolean.TRUE.equals(followed.getValue())));
        assertEquals(before, userCenter().get("follow").getAsInt());
        ModuleJobs.newSession();
        assertFalse(provider.isLoggedIn());
    }

    /** The medal list shows the server's medals. */
    @Test
    public void medalList() throws Exception {
        ModuleJobs.login();
        Activity medals = ModuleJobs.open("/usercenter/medal", new Bundle());
        androidx.recyclerview.widget.RecyclerView list = medals.findViewById(R.id.recycler_view);
        // The footer counts as an item before the medals arrive: wait until the first row is a medal.
        assertTrue(ModuleJobs.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_name) != null;
        }));
        assertEquals("Newcomer", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(list.getChildAt(0).getHeight() < list.getHeight()); // a row wraps its medal: several to a screen
    }
}
