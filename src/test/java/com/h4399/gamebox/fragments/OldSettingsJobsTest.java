package com.h4399.gamebox.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.R;
import com.h4399.gamebox.manager.GBUpdateManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.splash.SplashStartTest;
import com.h4399.gamebox.provider.storage.FeedbackStorage;
import com.h4399.gamebox.ui.FeedbackActivity;
import com.h4399.gamebox.ui.OldScreens;
import com.h4399.gamebox.ui.SettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import androidx.core.graphics.ColorUtils;

import com.liulishuo.filedownloader.FileDownloader;

import org.kymjs.chat.widget.KJChatKeyboard;

/** The older settings, feedback and app-update screens. */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsJobsTest {
    @Rule
    public final OldScreens.Server server = OldJobs.server();

    /** Signing out from the settings. */
    @Test
    public void signOut() throws Exception {
        OldJobs.login();
        SettingsActivity activity = OldJobs.start(SettingsActivity.class, new Intent());
        OldScreens.hosts(activity, R.string.settings_topbar_name);
        assertTrue(OldJobs.showsSoon(activity, activity.getString(R.string.setting_check_update))); // the rows carry their titles
        activity.findViewById(R.id.btn_exit_sign).performClick();
        assertTrue(OldJobs.waitFor(() -> GBUserManager.getInstance().getUserInfo() == null));
    }

    /** Sent feedback reaches the server and comes back in the conversation. */
    @Test
    public void sendFeedback() throws Exception {
        FeedbackActivity activity = OldJobs.start(FeedbackActivity.class, new Intent());
        OldScreens.hosts(activity, R.string.action_name_feedback);
        KJChatKeyboard keyboard = activity.findViewById(R.id.keyboard);
        keyboard.getEditTextBox().setText("The game list is empty");
        keyboard.getSendBtn().performClick();
        assertTrue(OldJobs.showsSoon(activity, "The game list is empty"));
        assertTrue(server.received().toString().contains("content=The game list is empty"));
    }

    /** Blank feedback is refused with a hint and never sent. */
    @Test
    public void blankFeedbackIsNotSent() throws Exception {
        Activity activity = OldJobs.start(FeedbackActivity.class, new Intent());
        KJChatKeyboard keyboard = activity.findViewById(R.id.keyboard);
        keyboard.getEditTextBox().setText("   ");
        keyboard.getSendBtn().performClick();
        OldJobs.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(activity.getString(R.string.feedback_is_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(server.received().toString().contains("/v14/feedback/submit"));
    }

    /** The feedback contact entered is kept for the feedback sent next. */
    @Test
    public void feedbackContact() throws Exception {
        Activity feedback = OldJobs.start(FeedbackActivity.class, new Intent());
        feedback.findViewById(R.id.tv_contact).performClick();
        Activity contact = OldJobs.next();
        ((EditText) contact.findViewById(R.id.et_nick)).setText("player@mail.test");
        OldJobs.click(contact, contact.getString(R.string.personal_edit_save));
        assertTrue(contact.isFinishing());
        assertEquals("player@mail.test", FeedbackStorage.getContact());
    }

    /** The update prompt the settings show once the check found an update (an install older than the server's latest). */
    private static DialogFragment updatePrompt() throws Exception {
        OldScreens.olderInstall();
        OldScreens.newUpdateCheck();
        Boolean[] update = new Boolean[1];
        GBUpdateManager.getInstance().checkUpdate().subscribe(found -> update[0] = found);
        assertTrue(OldJobs.waitFor(() -> update[0] != null));
        Activity activity = OldJobs.start(SettingsActivity.class, new Intent());
        activity.findViewById(R.id.rl_personal_center_update).performClick();
        OldJobs.waitFor(() -> activity.getFragmentManager().findFragmentByTag(UpdateDialogFragment.TAG) != null);
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(UpdateDialogFragment.TAG);
    }

    /** A dialog as a phone shows it: its card (the parent of the view with the id) centred and its words read on it, each button seen. */
    private static void assertOnCard(DialogFragment dialog, int id, int... buttons) {
        shadowOf(Looper.getMainLooper()).idle();
        ModuleScreens.assertOnCard(dialog.getDialog().getWindow().getDecorView(), (View) dialog.getDialog().findViewById(id).getParent());
        for (int button : buttons) {
            SplashStartTest.assertDrawnApart(dialog.getDialog().findViewById(button), dialog.getDialog().findViewById(button));
        }
    }

    /** The settings' update check prompts for the update on a card; its button downloads it through FileDownloader's service. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void updatePromptFromSettings() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true"); // binds a declared service as Android does
        try {
            DialogFragment prompt = updatePrompt();
            assertOnCard(prompt, R.id.txt_dialog_title, R.id.btn_dialog_negative, R.id.btn_dialog_positive);
            Button positive = prompt.getDialog().findViewById(R.id.btn_dialog_positive);
            assertEquals(GBApp.getContext().getString(R.string.update_dialog_force), positive.getText().toString());
            String title = ((TextView) prompt.getDialog().findViewById(R.id.txt_dialog_title)).getText().toString();
            assertTrue(title, title.contains("2.5.0.0") && title.equals(String.format(GBApp.getContext().getString(R.string.update_dialog_title), "2.5.0.0")));
            positive.performClick();
            assertTrue(OldJobs.waitFor(() -> FileDownloader.getImpl().isServiceConnected()));
        } finally {
            FileDownloader.getImpl().unBindService();
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    /** A forced update's prompt and progress dialog show on cards (the bar seen, 3:1 from the card); the download pauses and warns when the phone leaves Wi-Fi. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void updateProgressPausesOffWifi() throws Exception {
        Activity activity = OldJobs.start(SettingsActivity.class, new Intent());
        GBUpdateManager.GBUpdateTipInfo tip = GBUpdateManager.getInstance().new GBUpdateTipInfo();
        tip.setTipType(GBUpdateManager.GBUpdateTipInfo.TIP_FORCE_UPDATE);
        UpdateDialogFragment.newInstance(tip).show(activity.getFragmentManager(), UpdateDialogFragment.TAG);
        OldJobs.waitFor(() -> activity.getFragmentManager().findFragmentByTag(UpdateDialogFragment.TAG) != null);
        DialogFragment prompt = (DialogFragment) activity.getFragmentManager().findFragmentByTag(UpdateDialogFragment.TAG);
        assertOnCard(prompt, R.id.txt_dialog_title, R.id.btn_dialog_negative, R.id.btn_dialog_positive);
        assertTrue(prompt.getDialog().findViewById(R.id.txt_update_warn).isShown());
        prompt.getDialog().findViewById(R.id.btn_dialog_positive).performClick();
        OldJobs.waitFor(() -> activity.getFragmentManager().findFragmentByTag(UpdateProgressDialogFragment.TAG) != null);
        DialogFragment progress = (DialogFragment) activity.getFragmentManager().findFragmentByTag(UpdateProgressDialogFragment.TAG);
        assertOnCard(progress, R.id.txt_update_progress);
        ProgressBar bar = progress.getDialog().findViewById(R.id.pb_update_progress);
        Bitmap drawn = Bitmap.createBitmap(bar.getRootView().getWidth(), bar.getRootView().getHeight(), Bitmap.Config.ARGB_8888);
        bar.getRootView().draw(new Canvas(drawn));
        Rect box = new Rect();
        assertTrue(bar.getGlobalVisibleRect(box));
        assertTrue(ColorUtils.calculateContrast(drawn.getPixel(box.centerX(), box.centerY()), drawn.getPixel(box.centerX(), box.top - 4)) >= 3);
        GBApp.getContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        OldJobs.waitFor(() -> progress.getDialog().findViewById(R.id.txt_update_warn).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, progress.getDialog().findViewById(R.id.txt_update_warn).getVisibility());
        assertNull(activity.getFragmentManager().findFragmentByTag(UpdateDialogFragment.TAG));
    }
}
