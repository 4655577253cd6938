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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.usercenter.data.SignRepository;
import com.h4399.gamebox.module.usercenter.data.local.UserCenterStorage;
import com.h4399.gamebox.module.usercenter.sign.controller.SignAlarmController;
import com.h4399.gamebox.module.usercenter.sign.controller.SignAlarmReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The rules and error paths of the user centre's jobs (module-b): report checks, nickname input, real-name exit, reminder, exchange offline. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterRulesTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    private static Activity caller() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static String lastToast() {
        return ShadowToast.shownToastCount() == 0 ? null : ShadowToast.getTextOfLatestToast();
    }

    /** MODB-70: a game report needs an image, and a contact must be a number or an e-mail address: otherwise nothing is sent. */
    @Test
    public void gameReportNeedsImageAndValidContact() throws Exception {
        ModuleJobs.login();
        ModuleJobs.pause();
        RouterHelper.UserCenter.openReportWithReplySid(caller(), "game", "Game", "1", null, "Block Stacker", null, null);
        Activity report = ModuleJobs.next();
        RadioGroup reasons = report.findViewById(R.id.rg_reason);
        assertTrue(ModuleJobs.waitFor(() -> reasons.getChildCount() > 0));
        reasons.getChildAt(0).performClick();
        ((EditText) report.findViewById(R.id.et_content)).setText("Uses a speed hack");
        ((EditText) report.findViewById(R.id.et_contact)).setText("01234");

        report.findViewById(R.id.tv_report).performClick();
        assertEquals("\u8bf7\u4e0a\u4f20\u56fe\u7247\u8bc1\u636e", lastToast()); // "upload an image as proof"

        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView upload = report.findViewById(R.id.gv_upload);
        upload.getAdapter().getView(0, null, upload).performClick();
        Intent picker = shadowOf(report).getNextStartedActivityForResult().intent;
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        report.findViewById(R.id.tv_report).performClick();
        assertEquals("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8054\u7cfb\u65b9\u5f0f", lastToast()); // "enter a valid contact"

        ModuleJobs.settle();
        assertFalse(server.received().stream().anyMatch(r -> r.startsWith("POST /v20/report")));
    }

    /** MODB-68: the nickname field drops spaces and listed symbols; save shows only for a changed name of 2 to 20 bytes. */
    @Test
    public void nicknameInputRules() throws Exception {
        ModuleJobs.login();
        ModuleJobs.pause();
        RouterHelper.UserCenter.openPersonalNick();
        Activity nick = ModuleJobs.next();
        EditText field = nick.findViewById(R.id.et_nick);

        field.setText("Ace@Pilot");
        assertEquals("AcePilot", field.getText().toString());
        View save = nick.findViewById(R.id.tv_common_toolbar_menu); // in the toolbar while shown
        assertTrue(save != null && save.isShown());
        field.setText("A");
        assertFalse(save.isShown());
    }

    /** MODB-69: leaving the real-name page before verifying asks first; "leave" closes it. */
    @Test
    public void realNameExitAsksBeforeVerified() throws Exception {
        ModuleJobs.login();
        ModuleJobs.pause();
        RouterHelper.UserCenter.openNameAuthentication(caller());
        Activity auth = ModuleJobs.next();
        View form = auth.findViewById(R.id.layout_edit);
        assertTrue(ModuleJobs.waitFor(() -> form.getVisibility() == View.VISIBLE));

        auth.onBackPressed();
        assertFalse(auth.isFinishing());
        assertFalse(ShadowDialog.getShownDialogs().isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_negative).performClick();
        assertTrue(auth.isFinishing());
    }

    /** MODB-77: a user who has signed in today gets no reminder when the alarm fires; the next one is still set. */
    @Test
    public void noReminderAfterSigningIn() throws Exception {
        ModuleJobs.login();
        ModuleJobs.await(SignRepository.getInstance().signIn()); // signed in from the app today
        UserCenterStorage.getInstance().setRemindEnabled(true);
        SignAlarmController.getInstance().setSignAlarmEnabled(true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        alarms.getScheduledAlarms().clear();

        RuntimeEnvironment.getApplication().sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();

        ModuleJobs.settle();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(notifications).getNotification(SignAlarmReceiver.NOTIFICATION_ID));
        assertNotNull(alarms.getNextScheduledAlarm());
    }

    /** MODB-64: an exchange that can't reach the server closes the loading dialog and says there is no network; the button stays. */
    @Test
    public void exchangeOffline() throws Exception {
        ModuleJobs.login();
        ModuleJobs.pause();
        RouterHelper.UserCenter.openMall(caller());
        Activity mall = ModuleJobs.next();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(mall, "Star frame")));
        ModuleJobs.pause();
        ModuleScreens.tapText(mall, "Star frame");
        Activity exchange = ModuleJobs.next();
        exchange.findViewById(R.id.tv_dress_exchange).performClick();
        server.stop();
        ModuleJobs.pause();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

        assertTrue(ModuleJobs.waitFor(() -> exchange.getString(R.string.err_no_network).equals(lastToast())));
        assertTrue(exchange.findViewById(R.id.tv_dress_exchange).isEnabled());
    }

    /** MODB-66: tags picked from the personal info's label row are saved on the server and shown in the row. */
    @Test
    public void personalLabelsSaved() throws Exception {
        ModuleJobs.login();
        ModuleJobs.pause();
        RouterHelper.UserCenter.openPersonalInfo(caller());
        Activity info = ModuleJobs.next();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(info, "Puzzle")));
        ModuleJobs.pause();
        info.findViewById(R.id.item_label).performClick();
        Activity tags = ModuleJobs.next();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(tags, "Racing")));
        assertTrue(ModuleScreens.tapText(tags, "Racing"));
        tags.findViewById(R.id.tv_finish_btn).performClick();

        assertTrue(ModuleJobs.waitFor(() -> server.received().stream().anyMatch(r -> r.startsWith("POST /v20/user/editTags") && r.contains("2"))));
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(info, "Puzzle/Racing")));
    }
}
