package com.h4399.gamebox.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.SignedInUser;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.usercenter.privacy.PrivacySettingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules of the player pages and settings (module-b usercenter): own page, follow back, protection switch, empty reply, signed-out security. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesRulesTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    @Before
    public void setUp() throws Exception {
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        ModuleJobs.pause();
    }

    private static String latestToast() {
        return ShadowToast.shownToastCount() == 0 ? null : ShadowToast.getTextOfLatestToast();
    }

    /** The home page opened for no one is the signed-in user's own: edit instead of report, no follow/message bar. */
    @Test
    public void ownHomePage() throws Exception {
        ModuleJobs.login();
        RouterHelper.UserCenter.openUserHomepage(RuntimeEnvironment.getApplication(), "");
        FragmentActivity page = ModuleJobs.next();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(page, "Player One")));
        assertEquals(View.GONE, page.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_edit).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_report).getVisibility());
    }

    /** Following back from one's fans list turns that row (a fan, relation 2) to "both follow" in place; the server holds the follow. */
    @Test
    public void followBackFromFans() throws Exception {
        SignedInUser.login("1002");
        RouterHelper.UserCenter.openFriend(RuntimeEnvironment.getApplication(), "fans", "", "", false);
        Activity fans = ModuleJobs.next();
        String follow = fans.getString(R.string.txt_user_follow_0);
        String followed = fans.getString(R.string.txt_user_follow_2);
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.texts(fans).contains("[" + follow + "]")));
        ModuleJobs.pause();
        assertTrue(ModuleScreens.tapInRow(fans, "Player One", R.id.tv_follow));
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.texts(fans).contains("[" + followed + "]")));
        assertEquals(1, ModuleJobs.userData("/v20/user/profile/1001.json").get("relation").getAsInt());
    }

    /** The protection switch shows only to a signed-in user; a change the server takes is stored. */
    @Test
    public void protectionSwitch() throws Exception {
        Activity signedOut = ModuleJobs.started(Robolectric.buildActivity(PrivacySettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivacySettingActivity.class)).setup()).get();
        assertEquals(View.GONE, signedOut.findViewById(R.id.rl_protection).getVisibility());

        ModuleJobs.login();
        Activity privacy = ModuleJobs.started(Robolectric.buildActivity(PrivacySettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivacySettingActivity.class)).setup()).get();
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.rl_protection).getVisibility());
        ((CheckBox) privacy.findViewById(R.id.cb_proctection_open)).setChecked(true);
        assertTrue(ModuleJobs.waitFor(() -> GlobalStorage.getInstance().getProtect() == 1));
        assertEquals(1, ModuleJobs.userData("/v20/user/center").get("protect").getAsInt());
    }

    /** A protection change the server refuses (session gone) flips the switch back and stores nothing. */
    @Test
    public void protectionSwitchRefused() throws Exception {
        ModuleJobs.login();
        GlobalStorage.getInstance().setProtect(0);
        Activity privacy = ModuleJobs.started(Robolectric.buildActivity(PrivacySettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivacySettingActivity.class)).setup()).get();
        HttpManager.getInstance().clearCookies();
        CheckBox protection = privacy.findViewById(R.id.cb_proctection_open);
        protection.setChecked(true);
        assertTrue(ModuleJobs.waitFor(() -> !protection.isChecked()));
        ModuleJobs.settle();
        assertFalse(protection.isChecked());
        assertEquals(0, GlobalStorage.getInstance().getProtect());
    }

    /** An empty reply is not sent: a prompt instead, nothing on the server. */
    @Test
    public void emptyReplyNotSent() throws Exception {
        ModuleJobs.login();
        ModuleJobs.post("/v20/msgBoard/submit", "uid", "1002", "content", "Hello there");
        String id = ModuleJobs.userData("/v20/msgBoard/list/1002_1.json").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        RouterHelper.UserCenter.openMessageDetail(RuntimeEnvironment.getApplication(), id, "-1", "Player One", "1001", id);
        Activity detail = ModuleJobs.next();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(detail, "Hello there")));
        ModuleJobs.pause();
        int toasts = ShadowToast.shownToastCount();
        detail.findViewById(R.id.toolbox_btn_send).performClick();
        ModuleJobs.settle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(0, ModuleJobs.userData("/v20/msgBoard/replyList/" + id + "_1.json").getAsJsonArray("list").size());
    }

    /** Cancelling the account needs a signed-in user: signed out, a prompt and no page. */
    @Test
    public void cancelAccountSignedOut() throws Exception {
        Activity security = ModuleJobs.open("/usercenter/accountsecurity", new android.os.Bundle());
        ModuleJobs.settle();
        ModuleJobs.pause();
        security.findViewById(R.id.item_account_unregistry).performClick();
        assertEquals(security.getString(R.string.setting_account_security_canncel), latestToast());
        assertNull(ModuleJobs.nextIntent());
        assertFalse(H5UserManager.getInstance().isLoggedIn());
    }

    /** The games tab's "more" opens the play record; ticking a game there counts it on the delete button. */
    @Test
    public void playRecordFromGamesTab() throws Exception {
        ModuleJobs.login();
        RouterHelper.UserCenter.openUserHomepageById("1001");
        FragmentActivity page = ModuleJobs.next();
        // the games tab is made when the pager lays it out, after the page has started
        assertTrue(ModuleJobs.waitFor(() -> page.findViewById(R.id.recycler_history) != null
                && page.<RecyclerView>findViewById(R.id.recycler_history).getAdapter().getItemCount() == 2));
        ModuleJobs.pause();
        page.findViewById(R.id.view_title_history).performClick();
        Activity record = ModuleJobs.next();
        RecyclerView games = record.findViewById(R.id.recycler_view);
        assertTrue(ModuleJobs.waitFor(() -> games.getAdapter().getItemCount() > 2));

        record.findViewById(R.id.tv_manager).performClick();
        games.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        games.layout(0, 0, 1080, 1920);
        games.getChildAt(0).performClick();
        assertEquals(String.format(record.getString(R.string.user_game_select_count_format), 1),
                ((TextView) record.findViewById(R.id.tv_delete)).getText().toString());
        assertTrue(((TextView) record.findViewById(R.id.tv_delete)).getText().toString().contains("1"));
    }
}
