package com.h4399.gamebox.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.h4399.gamebox.datasource.service.GBUserService;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.provider.storage.CommentLikeStorage;
import com.h4399.gamebox.provider.storage.MedalStorage;
import com.h4399.gamebox.receiver.SignAlarmReceiver;
import com.h4399.gamebox.request.LogStatUtils;
import com.h4399.gamebox.module.ModuleJobs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;

/** The older managers, the sign-in reminder alarm and its receiver, the stat pings. */
@RunWith(RobolectricTestRunner.class)
public class OldManagersJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GBUserManager.getInstance().logout(null);
    }

    /** Switching the reminder on sets the 18:00 alarm; when it fires, the receiver notifies and sets the next one. */
    @Test
    public void signReminderAlarmFiresTheNotification() {
        SignRemindManager.getInstance().setEnabled(true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());

        // the alarm's broadcast reaches the receiver the manifest declares
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SignAlarmReceiver.class.getName(), fired.getComponent().getClassName());
        alarms.getScheduledAlarms().clear();
        app.sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(SignAlarmReceiver.notificationId));
        assertTrue(alarms.getNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + AlarmManager.INTERVAL_DAY - 60_000);

        SignRemindManager.getInstance().setEnabled(false);
        assertNull(alarms.getNextScheduledAlarm());
    }

    /** An app-open ping reaches the stat server with its type, device id and version. */
    @Test
    public void statPingReachesTheServer() throws Exception {
        LogStatUtils.logAppOpen();
        assertTrue(ModuleJobs.waitFor(() -> server.received().stream().anyMatch(r -> r.startsWith("POST /gamebox/") && r.contains("type=1")
                && r.contains("guid=") && r.contains("version="))));
    }

    /** The share config names the share channels and keeps them. */
    @Test
    public void configManagerLoadsTheShareChannels() throws Exception {
        Boolean[] loaded = new Boolean[1];
        GBConfigManager.getInstance().loadShareConfig().subscribe(ok -> loaded[0] = ok);
        assertTrue(ModuleJobs.waitFor(() -> loaded[0] != null));
        assertTrue(loaded[0]);
        assertEquals(Arrays.asList("wechat", "qq"), GBConfigManager.getInstance().getShareList());
    }

    /** The medal list is loaded and each medal found by id. */
    @Test
    public void medalManagerKnowsTheMedals() throws Exception {
        GBMedalManager.getInstance().loadMedals();
        assertTrue(ModuleJobs.waitFor(() -> GBMedalManager.getInstance().getMedals() != null));
        assertEquals("Newcomer", GBMedalManager.getInstance().getMedal("1").getTitle());
        // kept for a later start, read back from storage (the server's medals have no icon)
        assertTrue(ModuleJobs.waitFor(() -> MedalStorage.loadMedal("1") != null));
        assertEquals("Sign in once.", MedalStorage.loadMedal("1").getRule());
    }

    /** Comment likes are kept apart for the guest device and the signed-in user; logout drops the user. */
    @Test
    public void likesAreKeptPerUser() {
        CommentLikeStorage.addLike("c61", "1");
        assertTrue(CommentLikeStorage.isLiked("c61", "1"));
        // signed in as GBUserManager is once the SDK hands over the account
        GBUserInfo user = GBUserService.getInstance().loginWithCode("1001").toBlocking().first();
        GBUserManager.getInstance().setUserInfo(user);
        assertFalse(CommentLikeStorage.isLiked("c61", "1"));
        CommentLikeStorage.addLike("c61", "1");
        assertTrue(CommentLikeStorage.isLiked("c61", "1"));
        GBUserManager.getInstance().logout(null);
        assertNull(GBUserManager.getInstance().getUserInfo());
        assertTrue(CommentLikeStorage.isLiked("c61", "1"));
    }
}
