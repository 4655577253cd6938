package com.h4399.gamebox.ui;

import com.h4399.gamebox.datasource.service.GBSignService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SignAdapter;
import com.h4399.gamebox.manager.GBMedalManager;
import com.h4399.gamebox.util.IntentUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The older user-centre screens, opened as the older code opens them, on the local server's data. */
@RunWith(RobolectricTestRunner.class)
public class OldUserScreensTest {
    @Rule
    public final OldScreens.Server server = OldScreens.server();

    /** The about page shows its title, the app version and the "join QQ group" control it taps. */
    @Test
    public void aboutUs() {
        AboutUsActivity activity = OldScreens.start(AboutUsActivity.class);
        assertEquals(activity.getString(R.string.setting_about), OldScreens.title(activity));
        TextView version = activity.findViewById(R.id.tv_aboutus_version);
        assertTrue(version.getText().length() > 0);
        TextView joinQq = activity.findViewById(R.id.ll_join_qq);
        assertEquals(activity.getString(R.string.about_join_qq), joinQq.getText().toString());
        assertTrue(OldScreens.hasRoom(joinQq));
    }

    /** The crop screen holds the crop fragment for the picked image. */
    @Test
    public void cutImage() {
        CutImageActivity activity = OldScreens.start(CutImageActivity.class,
                new Intent().putExtra(CutImageActivity.EXTRA_IMAGE_URL, "file:///sdcard/a.png"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** The feedback contact screen holds its form. */
    @Test
    public void feedbackContact() {
        FeedbackContactActivity activity = OldScreens.start(FeedbackContactActivity.class);
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** The points record lists the signed-in user's score log. */
    @Test
    public void integralUsageRecord() throws Exception {
        OldScreens.login();
        IntegralUsageRecordActivity activity = OldScreens.start(IntegralUsageRecordActivity.class);
        OldScreens.hosts(activity, R.string.integral_usage_record);
    }

    /** The medal wall opened from the personal centre lists the medals; after wearing one, then another, it opens again with the last alone worn. */
    @Test
    public void medalWall() throws Exception {
        OldScreens.login();
        GBMedalManager.getInstance().loadMedals();
        assertTrue(OldScreens.waitFor(() -> GBMedalManager.getInstance().getMedals() != null));
        // the main screen loads the medal list first (MainFragment)
        MedalActivity activity = OldScreens.open(IntentUtils::openMedal);
        OldScreens.listed(activity, R.string.txt_medal_title);
        assertTrue(OldScreens.shows(activity, "Newcomer"));
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.tv_use_medal).getVisibility()); // level 3: reached
        // Player Two (wears Newcomer, holds Explorer) wears Explorer, then Newcomer; reopened, Newcomer alone reads "Worn"
        OldScreens.login("1002");
        MedalActivity mine = OldScreens.open(IntentUtils::openMedal);
        assertTrue(OldScreens.listFilled(mine, 2));
        for (int row : new int[]{1, 0}) {
            OldScreens.tap(useWord(mine, row));
            assertTrue(OldScreens.waitFor(() -> useWord(mine, row).isSelected()));
        }
        MedalActivity reopened = OldScreens.open(IntentUtils::openMedal);
        assertTrue(OldScreens.listFilled(reopened, 2));
        assertEquals("Worn", useWord(reopened, 0).getText().toString());
        assertEquals("Wear", useWord(reopened, 1).getText().toString());
    }

    /** The "Wear" / "Worn" control of a row of the medal wall, as a frame lays it out. */
    private static TextView useWord(android.app.Activity medals, int row) {
        OldScreens.frame(medals.getWindow().getDecorView());
        return ((android.widget.ListView) medals.findViewById(R.id.lv_medal)).getChildAt(row).findViewById(R.id.tv_use_medal);
    }

    /** My messages screen holds the message overview. */
    @Test
    public void myMessages() throws Exception {
        OldScreens.login();
        MyMessageActivity activity = OldScreens.start(MyMessageActivity.class);
        OldScreens.hosts(activity, R.string.chat_group_message);
    }

    /** The personal centre as a screen holds the centre fragment. */
    @Test
    public void personalCenter() throws Exception {
        OldScreens.login();
        PersonalCenterActivity activity = OldScreens.start(PersonalCenterActivity.class);
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** User 1002's fans list holds user 1001, who follows them. */
    @Test
    public void personalFollow() throws Exception {
        PersonalFollowActivity activity = OldScreens.open(a -> IntentUtils.openPersonalFollow(a, "1002", 2));
        OldScreens.listed(activity, R.string.action_personal_fans);
    }

    /** Personal info screen with its title. */
    @Test
    public void personalInfo() throws Exception {
        OldScreens.login();
        PersonalInfoActivity activity = OldScreens.start(PersonalInfoActivity.class);
        assertEquals(activity.getString(R.string.personal_info_activity_name), OldScreens.title(activity));
        assertTrue(OldScreens.shows(activity, "Player One"));
        assertTrue(OldScreens.shows(activity, activity.getString(R.string.edit_nick_activity_title))); // the rows carry their titles
    }

    /** An untouched box is not sent; a guestbook message to user 1002 is posted and closes the screen. */
    @Test
    public void publishMessage() throws Exception {
        OldScreens.login();
        PublishMessageActivity activity = OldScreens.start(PublishMessageActivity.class,
                new Intent().putExtra("extra_uid", "1002"));
        assertEquals(activity.getString(R.string.action_publish_message), OldScreens.title(activity));
        activity.publishFragment.sendMessage();
        assertFalse(server.received().toString().contains("/msg/send"));
        ((EditText) activity.findViewById(R.id.et_message)).setText("Hello there");
        activity.publishFragment.sendMessage();
        assertTrue(OldScreens.waitFor(activity::isFinishing));
    }

    /** The sign-in page shows the user's points from the server and the day's reward; signing adds it; a second sign that day is refused as already signed. */
    @Test
    public void sign() throws Exception {
        OldScreens.login();
        SignActivity activity = OldScreens.open(a -> IntentUtils.openSign(a, 1, 0));
        TextView score = activity.findViewById(R.id.tv_integral_score);
        assertTrue(OldScreens.waitFor(() -> score.getText().toString().contains("120")));
        TextView button = activity.findViewById(R.id.btn_sign);
        assertEquals(activity.getString(R.string.sign_btn, 10), button.getText().toString()); // the reward a sign adds
        OldScreens.tap(button);
        assertTrue(OldScreens.waitFor(() -> score.getText().toString().contains("130")));
        assertEquals(SignActivity.RESULT_ALREADY_SIGNED, GBSignService.getInstance().signIn().toBlocking().first().getCode());
    }

    /** The sign-in date line, laid out while still empty, then given the user's days: each day's point shows. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, the frame's 720x1280
    public void signDateLine() {
        OldScreens.login();
        FragmentActivity host = OldScreens.host();
        RecyclerView line = new RecyclerView(host);
        line.setHasFixedSize(true);
        line.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        SignAdapter days = new SignAdapter(host);
        line.setAdapter(days);
        host.setContentView(line);
        OldScreens.frame(line.getRootView());
        days.setDates(GBSignService.getInstance().getSignInfo().toBlocking().first().getDatas());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        OldScreens.frame(line.getRootView());
        assertEquals(3, line.getChildCount());
    }

}
