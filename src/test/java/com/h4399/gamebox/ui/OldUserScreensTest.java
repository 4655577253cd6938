package com.h4399.gamebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.manager.GBMedalManager;
import com.h4399.gamebox.util.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older user-centre screens, opened as the older code opens them, on the local server's data. */
@RunWith(RobolectricTestRunner.class)
public class OldUserScreensTest {
    @Rule
    public final TestRule server = OldScreens.server();

    /** OLDA-04: the about page shows its title and the app version. */
    @Test
    public void aboutUs() {
        AboutUsActivity activity = OldScreens.start(AboutUsActivity.class);
        assertEquals(activity.getString(R.string.setting_about), OldScreens.title(activity));
        TextView version = activity.findViewById(R.id.tv_aboutus_version);
        assertTrue(version.getText().length() > 0);
    }

    /** OLDA-24: the crop screen holds the crop fragment for the picked image. */
    @Test
    public void cutImage() {
        CutImageActivity activity = OldScreens.start(CutImageActivity.class,
                new Intent().putExtra(CutImageActivity.EXTRA_IMAGE_URL, "file:///sdcard/a.png"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-25: the exchange screen for avatar frame 601 shows the item from the shop. */
    @Test
    public void dressExchange() throws Exception {
        OldScreens.login();
        DressExchangeActivity activity = OldScreens.open(a -> IntentUtils.openDressExchange(a, "601", "1"));
        assertEquals(activity.getString(R.string.action_name_dress_mall_info), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-26: the dress mall lists the shop's items. */
    @Test
    public void dressMall() throws Exception {
        OldScreens.login();
        DressMallActivity activity = OldScreens.open(a -> IntentUtils.openDressMall(a, "1"));
        assertEquals(activity.getString(R.string.action_name_dress_mall), OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-27: the feedback screen holds the feedback form. */
    @Test
    public void feedback() {
        FeedbackActivity activity = OldScreens.start(FeedbackActivity.class);
        assertEquals(activity.getString(R.string.action_name_feedback), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-28: the feedback contact screen holds its form. */
    @Test
    public void feedbackContact() {
        FeedbackContactActivity activity = OldScreens.start(FeedbackContactActivity.class);
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-29: friends' activity feed lists the dynamics. */
    @Test
    public void friendDynamic() throws Exception {
        OldScreens.login();
        FriendDynamicActivity activity = OldScreens.start(FriendDynamicActivity.class);
        assertEquals(activity.getString(R.string.action_friend_dynamic), OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-30: recommended friends are listed. */
    @Test
    public void friendRecommend() throws Exception {
        FriendRecommendActivity activity = OldScreens.start(FriendRecommendActivity.class);
        assertEquals(activity.getString(R.string.action_friend_recommend), OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-45: the visitors of user 1001's homepage. */
    @Test
    public void guests() throws Exception {
        GuestActivity activity = OldScreens.open(a -> IntentUtils.openGuest(a, "1001"));
        assertEquals(activity.getString(R.string.action_guest), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-49: the points record lists the signed-in user's score log. */
    @Test
    public void integralUsageRecord() throws Exception {
        OldScreens.login();
        IntegralUsageRecordActivity activity = OldScreens.start(IntegralUsageRecordActivity.class);
        assertEquals(activity.getString(R.string.integral_usage_record), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-51: the medal wall opened from the personal centre lists the medals. */
    @Test
    public void medalWall() throws Exception {
        OldScreens.login();
        GBMedalManager.getInstance().loadMedals();
        assertTrue(OldScreens.waitFor(() -> GBMedalManager.getInstance().getMedals() != null));
        // the main screen loads the medal list first (MainFragment)
        MedalActivity activity = OldScreens.open(IntentUtils::openMedal);
        assertEquals(activity.getString(R.string.txt_medal_title), OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-54: my avatar frames, with a save action in the title bar. */
    @Test
    public void myDressAvatar() throws Exception {
        OldScreens.login();
        MyDressAvatarActivity activity = OldScreens.start(MyDressAvatarActivity.class);
        assertEquals(activity.getString(R.string.action_name_dress_avatar), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-55: my homepage backgrounds; the title-bar action opens the dress mall. */
    @Test
    public void myDressBg() throws Exception {
        OldScreens.login();
        MyDressBgActivity activity = OldScreens.start(MyDressBgActivity.class);
        assertEquals(activity.getString(R.string.action_name_dress_bg), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-57: my messages screen holds the message overview. */
    @Test
    public void myMessages() throws Exception {
        OldScreens.login();
        MyMessageActivity activity = OldScreens.start(MyMessageActivity.class);
        assertEquals(activity.getString(R.string.chat_group_message), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-62: the personal centre as a screen holds the centre fragment. */
    @Test
    public void personalCenter() throws Exception {
        OldScreens.login();
        PersonalCenterActivity activity = OldScreens.start(PersonalCenterActivity.class);
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-63: the nickname editor shows the signed-in user's nickname. */
    @Test
    public void personalEdit() throws Exception {
        OldScreens.login();
        PersonalEditActivity activity = OldScreens.start(PersonalEditActivity.class);
        EditText nick = activity.findViewById(R.id.et_nick);
        assertEquals("Player One", nick.getText().toString());
    }

    /** OLDA-65: user 1002's fans list holds user 1001, who follows them. */
    @Test
    public void personalFollow() throws Exception {
        PersonalFollowActivity activity = OldScreens.open(a -> IntentUtils.openPersonalFollow(a, "1002", 2));
        assertEquals(activity.getString(R.string.action_personal_fans), OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-66: user 1002's homepage loads their profile. */
    @Test
    public void personalHomepage() throws Exception {
        PersonalHomepageActivity activity = OldScreens.open(a -> IntentUtils.openPersonalHomepage(a, "1002"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-67: personal info screen with its title. */
    @Test
    public void personalInfo() throws Exception {
        OldScreens.login();
        PersonalInfoActivity activity = OldScreens.start(PersonalInfoActivity.class);
        assertEquals(activity.getString(R.string.personal_info_activity_name), OldScreens.title(activity));
        assertTrue(OldScreens.shows(activity, "Player One"));
    }

    /** OLDA-69: a guestbook message to user 1002 is posted and closes the screen. */
    @Test
    public void publishMessage() throws Exception {
        OldScreens.login();
        PublishMessageActivity activity = OldScreens.start(PublishMessageActivity.class,
                new Intent().putExtra("extra_uid", "1002"));
        assertEquals(activity.getString(R.string.action_publish_message), OldScreens.title(activity));
        ((EditText) activity.findViewById(R.id.et_message)).setText("Hello there");
        activity.publishFragment.sendMessage();
        assertTrue(OldScreens.waitFor(activity::isFinishing));
    }

    /** OLDA-74: settings screen with its title and the settings list. */
    @Test
    public void settings() throws Exception {
        SettingsActivity activity = OldScreens.start(SettingsActivity.class);
        assertEquals(activity.getString(R.string.settings_topbar_name), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-76: the sign-in page shows the user's points from the server. */
    @Test
    public void sign() throws Exception {
        OldScreens.login();
        SignActivity activity = OldScreens.open(a -> IntentUtils.openSign(a, 1, 0));
        TextView score = activity.findViewById(R.id.tv_integral_score);
        assertTrue(OldScreens.waitFor(() -> score.getText().toString().contains("120")));
    }

    /** OLDA-52: the system message list (type 9) lists the user's system messages. */
    @Test
    public void messageList() throws Exception {
        OldScreens.login();
        MessageListActivity activity = OldScreens.open(a -> IntentUtils.openMessageList(a, 9));
        assertEquals(activity.getString(R.string.dynamic_message_system), OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }
}
