package com.h4399.gamebox.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.ApiConfigManager;
import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.provider.UserCenterProvider;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.usercenter.data.SignRepository;
import com.h4399.gamebox.module.usercenter.sign.controller.SignAlarmReceiver;
import com.h4399.gamebox.module.usercenter.sign.controller.SignReloadAlarmReceiver;
import com.h4399.gamebox.module.usercenter.widget.ReportSuccessDialog;
import com.h4399.gamebox.module.usercenter.data.local.UserCenterStorage;

import com.liulishuo.okdownload.OkDownloadProvider;

import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/** The user centre's service jobs (module-b): report, feedback chat and contact, sign-in settings, record and alarms, my welfare. */
@RunWith(RobolectricTestRunner.class)
public class UserServiceJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    private boolean received(String start, String part) {
        return server.received().stream().anyMatch(r -> r.startsWith(start) && r.contains(part));
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarm set for the receiver, or null. */
    private static ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    /** The user-centre service as the main screen resumes it (it sets the sign-in alarms). */
    private static void resumeUserCenter() {
        // as Android creates the download library's provider at start (the update check asks it)
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.h4399.gamebox.com.liulishuo.okdownload");
        ((UserCenterProvider) ARouter.getInstance().build("/usercenter/service").navigation()).resume();
    }

    private static String lastToast() {
        return ShadowToast.shownToastCount() == 0 ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Turns the reminder on, has the user centre set its alarm and fires it (the scheduled alarms cleared first). */
    private static void fireReminder() {
        UserCenterStorage.getInstance().setRemindEnabled(true);
        resumeUserCenter();
        Intent fired = shadowOf(alarmFor(SignAlarmReceiver.class).operation).getSavedIntent();
        alarms().getScheduledAlarms().clear();

        RuntimeEnvironment.getApplication().sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A game report needs an image, and a contact must be a number or an e-mail address: otherwise nothing is sent;
     * with a picked image the image is uploaded, the report names it, the success dialog says so and its OK closes the page.
     * A comment's report names the comment's writer.
     */
    @Test
    public void reportGameWithImage() throws Exception {
        ModuleJobs.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ModuleJobs.pause();
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RouterHelper.UserCenter.openReport(caller, "comment", "Comment", "61", "Player Two", "Very relaxing."); // a comment's Report
        assertEquals("Content by Player Two", ((TextView) ModuleJobs.next().findViewById(R.id.tv_report_target)).getText().toString()); // names its writer
        ModuleJobs.pause();
        RouterHelper.UserCenter.openReportWithReplySid(caller, "game", "Game", "1", null, "Block Stacker", null, null);
        Activity report = ModuleJobs.next();
        assertEquals(report.getTitle(), ((Toolbar) report.findViewById(R.id.toolbar)).getTitle()); // the page's title bar
        RadioGroup reasons = report.findViewById(R.id.rg_reason);
        assertTrue(ModuleJobs.waitFor(() -> reasons.getChildCount() > 0));
        reasons.getChildAt(0).performClick();
        Drawable chosen = ((TextView) reasons.getChildAt(0)).getCompoundDrawables()[2], other = ((TextView) reasons.getChildAt(1)).getCompoundDrawables()[2];
        assertTrue(!chosen.getBounds().isEmpty() && chosen.getCurrent().getConstantState() != other.getCurrent().getConstantState()); // the chosen reason marked apart
        assertTrue(ColorUtils.calculateContrast(((ColorStateList) ReflectionHelpers.getField(other.getCurrent().getConstantState(), "mStrokeColors")).getDefaultColor(), Color.WHITE) >= 3); // the unchosen ring
        ((EditText) report.findViewById(R.id.et_content)).setText("Uses a speed hack");
        EditText contact = report.findViewById(R.id.et_contact);
        contact.setText("01234");
        TextView submit = report.findViewById(R.id.tv_report);
        submit.performClick();
        assertEquals("\u8bf7\u4e0a\u4f20\u56fe\u7247\u8bc1\u636e", lastToast()); // "upload an image as proof"
        assertTrue(ModuleScreens.readable(submit)); // the word on the pink (not all filled in)

        GridView upload = report.findViewById(R.id.gv_upload);
        upload.getAdapter().getView(0, null, upload).performClick(); // the "add image" tile
        Intent picker = shadowOf(report).getNextStartedActivityForResult().intent;
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertTrue(ModuleScreens.readable(submit)); // and on the green (all filled in)
        submit.performClick();
        assertEquals("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8054\u7cfb\u65b9\u5f0f", lastToast()); // "enter a valid contact"
        ModuleJobs.settle();
        assertFalse(server.received().stream().anyMatch(r -> r.startsWith("POST /v20/report")));

        contact.setText("10001");
        report.findViewById(R.id.tv_report).performClick();

        assertTrue(ModuleJobs.waitFor(() -> received("POST /v20/report/submit", "imgs=http")));
        String imgs = server.received().stream().filter(r -> r.startsWith("POST /v20/report/submit")).findFirst().get();
        assertEquals("20x20", ModuleJobs.pictureSize(imgs.replaceAll(".*[{ ]imgs=([^,}]*).*", "$1"))); // the image sent, at the address the report names
        assertTrue(received("POST /v20/report/submit", "report=Cheating"));
        assertTrue(received("POST /v20/report/submit", " role=, ") && received("POST /v20/report/submit", " server=, ")); // left empty
        assertTrue(ModuleJobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReportSuccessDialog));
        android.app.Dialog sent = ShadowDialog.getLatestDialog();
        TextView ok = sent.findViewById(R.id.tv_click);
        assertTrue(ModuleScreens.readable((TextView) ModuleScreens.find(sent.getWindow().getDecorView(), report.getString(R.string.report_sent))) && ModuleScreens.readable(ok)); // says so, in a box whose words read
        ok.performClick();
        assertTrue(!sent.isShowing() && report.isFinishing());
    }

    /** A message sent in the feedback chat reaches the server and shows in the chat; the bar's label covers the box until tapped. */
    @Test
    public void feedbackChat() throws Exception {
        ModuleJobs.pause();
        RouterHelper.UserCenter.openFeedbackChat("1");
        Activity chat = ModuleJobs.next();
        EditText box = chat.findViewById(R.id.toolbox_et_message);
        TextView label = chat.findViewById(R.id.toolbox_btn_hint);
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.inView(label)) && ModuleScreens.readable(label) && label.getHeight() >= box.getHeight());
        label.performClick();
        assertTrue(box.isShown() && !label.isShown());
        TextView send = chat.findViewById(R.id.toolbox_btn_send);
        int idle = ((GradientDrawable) send.getBackground()).getColor().getDefaultColor();
        assertTrue(ModuleScreens.readable(send)); // "Send" reads while the message is too short
        box.setText("The game does not load");
        assertTrue(ModuleScreens.readable(send) && ((GradientDrawable) send.getBackground()).getColor().getDefaultColor() != idle); // and once it is long enough, on another ground
        ModuleJobs.pause();
        send.performClick();

        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.inView(chat, "The game does not load")));
        assertTrue(ModuleJobs.waitFor(() -> received("POST /v20/feedback/submit", "game_id=1")));
    }

    /** The contact edited from the chat is kept, shown in the chat and sent with the next message. */
    @Test
    public void feedbackContact() throws Exception {
        ModuleJobs.pause();
        RouterHelper.UserCenter.openFeedbackChat("1");
        Activity chat = ModuleJobs.next();
        ModuleJobs.pause();
        chat.findViewById(R.id.tv_contact).performClick();
        Activity contact = ModuleJobs.next();
        ((EditText) contact.findViewById(R.id.et_nick)).setText("10001");
        contact.findViewById(R.id.tv_common_toolbar_menu).performClick();

        assertTrue(contact.isFinishing());
        assertEquals("10001", UserCenterStorage.getInstance().getContact());
        TextView shown = chat.findViewById(R.id.tv_contact);
        assertTrue(ModuleJobs.waitFor(() -> shown.getText().toString().contains("10001")));
    }

    /** The reminder switch stores the choice and sets or cancels the 18:00 alarm. */
    @Test
    public void signSettingsReminderSwitch() throws Exception {
        ModuleJobs.login();
        ModuleJobs.pause();
        RouterHelper.UserCenter.openSignSetting();
        Activity setting = ModuleJobs.next();
        SwitchCompat reminder = setting.findViewById(R.id.switch_view);
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.inView(setting, setting.getString(R.string.sign_setting_remind))));
        reminder.setChecked(false);
        reminder.setChecked(true);

        assertTrue(UserCenterStorage.getInstance().isRemindEnabled());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarmFor(SignAlarmReceiver.class).triggerAtTime);
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY));

        reminder.setChecked(false);
        assertEquals(false, UserCenterStorage.getInstance().isRemindEnabled());
        assertNull(alarmFor(SignAlarmReceiver.class));
    }

    /** The points record opened from the sign-in settings (its worded row) lists the server's score log. */
    @Test
    public void pointsRecord() throws Exception {
        ModuleJobs.login();
        ModuleJobs.pause();
        RouterHelper.UserCenter.openSignSetting();
        Activity setting = ModuleJobs.next();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.inView(setting, setting.getString(R.string.sign_setting_rule))
                && ModuleScreens.inView(setting, setting.getString(R.string.sign_setting_record))));
        ModuleJobs.pause();
        assertTrue(ModuleScreens.tapText(setting, setting.getString(R.string.sign_setting_record)));
        Activity record = ModuleJobs.next();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(record, "Daily sign-in")));
    }

    /** The reminder alarm that the user centre sets fires; the user has not signed in today: the reminder is posted. */
    @Test
    public void signReminderNotification() throws Exception {
        ModuleJobs.login();
        fireReminder();

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(ModuleJobs.waitFor(() -> shadowOf(notifications).getNotification(SignAlarmReceiver.NOTIFICATION_ID) != null));
        assertNotNull(alarmFor(SignAlarmReceiver.class)); // the next day's reminder
    }

    /** A user who has signed in today gets no reminder when the alarm fires; the next one is still set. */
    @Test
    public void noReminderAfterSigningIn() throws Exception {
        ModuleJobs.login();
        ModuleJobs.await(SignRepository.getInstance().signIn()); // signed in from the app today
        fireReminder();

        ModuleJobs.settle();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(notifications).getNotification(SignAlarmReceiver.NOTIFICATION_ID));
        assertNotNull(alarmFor(SignAlarmReceiver.class));
    }

    /** The reload alarm is set for 00:05; when it fires, the sign-in state is fetched again and the next one set. */
    @Test
    public void signReloadAlarm() throws Exception {
        ModuleJobs.login();
        resumeUserCenter();
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(SignReloadAlarmReceiver.class);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(0, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        alarms().getScheduledAlarms().clear();

        RuntimeEnvironment.getApplication().sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ModuleJobs.waitFor(() -> received("POST /v20/user/signInfo", "")));
        assertNotNull(alarmFor(SignReloadAlarmReceiver.class));
    }

    /** My welfare lists the voucher the user has received. */
    @Test
    public void myWelfareVouchers() throws Exception {
        ModuleJobs.login();
        Request receive = new Request.Builder().url(ApiConfigManager.getApiUrl() + "/v20/voucher/receive")
                .post(new FormBody.Builder().add("coupon_id", "21").build()).build();
        HttpManager.getInstance().getClient().newCall(receive).execute().close();
        ModuleJobs.pause();
        RouterHelper.UserCenter.openMyWelfare(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        Activity welfare = ModuleJobs.next();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(welfare, "5 off")));
    }
}
