package com.h4399.gamebox.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.h4399.gamebox.R;
import com.h4399.gamebox.StartProgram;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.splash.SplashActivity;
import com.h4399.gamebox.module.usercenter.accountsecurity.AccountSecurityViewModel;
import com.h4399.gamebox.module.usercenter.privacy.PrivacySettingActivity;
import com.h4399.gamebox.module.usercenter.data.UpdateRepository;
import com.h4399.gamebox.module.usercenter.update.UpdateActivity;
import com.h4399.gamebox.ui.OldScreens;

import localserver.ServerSetting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Settings' sub-pages (module-b): privacy settings, account security, the update dialog and its download. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    @Before
    public void setUp() throws Exception {
        StartProgram.startProviders(RuntimeEnvironment.getApplication());
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        ModuleJobs.pause();
    }

    /** Settings' privacy entry (its rows and switches in view); revoking the agreement signs the user out, forgets the agreement and restarts the app. */
    @Test
    public void privacySettingsRevoke() throws Exception {
        ModuleJobs.login();
        Activity settings = ModuleJobs.open("/usercenter/setting", new Bundle());
        settings.findViewById(R.id.item_privacy).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacySettingActivity.class.getName(), next.getComponent().getClassName());
        Activity privacy = ModuleJobs.started(Robolectric.buildActivity(PrivacySettingActivity.class, next).setup()).get();
        // both pages show their title bar; its rows and switches have room on the page
        assertTrue(ModuleScreens.titled(settings));
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.titled(privacy) && ModuleScreens.inView(privacy.findViewById(R.id.item_cancel_privacy))
                && ModuleScreens.inView(privacy.findViewById(R.id.cb_open)) && ModuleScreens.inView(privacy.findViewById(R.id.cb_proctection_open))));

        int dialogs = ShadowDialog.getShownDialogs().size();
        ModuleJobs.pause();
        privacy.findViewById(R.id.item_cancel_privacy).performClick();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_positive).performClick();

        assertFalse(H5UserManager.getInstance().isLoggedIn());
        assertFalse(GlobalStorage.getInstance().hasPrivacyPolicy());
        assertTrue(privacy.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
    }

    /** Account security opens the server's change-password page. */
    @Test
    public void accountSecurityPassword() throws Exception {
        ModuleJobs.login();
        FragmentActivity security = ModuleJobs.open("/usercenter/accountsecurity", new Bundle());
        // the page's addresses come with the server's answer (until then its rows do nothing): the user waits for it
        AccountSecurityViewModel model = new ViewModelProvider(security).get(AccountSecurityViewModel.class);
        assertTrue(ModuleJobs.waitFor(() -> model.getEntityLiveData().getValue() != null));
        assertTrue(ModuleScreens.titled(security));
        ModuleJobs.pause();
        security.findViewById(R.id.item_fix_password).performClick();
        Intent page = ModuleJobs.nextIntent();
        assertEquals("http://account.example/password", page.getStringExtra("key_url"));
    }

    /** The update check as a new process starts it: no answer kept (the repository keeps an offered update). */
    private static void newUpdateCheck() throws ReflectiveOperationException {
        for (String field : new String[]{"updateInfo", "requestSucceeded"}) {
            java.lang.reflect.Field kept = UpdateRepository.class.getDeclaredField(field);
            kept.setAccessible(true);
            kept.set(UpdateRepository.getInstance(), field.equals("updateInfo") ? null : false);
        }
    }

    /** An older install is offered the server's latest version (its name in the title); "later" closes the dialog; "update" swaps the buttons for the download's progress, up to 100%. */
    @Test
    public void updateDialogLater() throws Exception {
        OldScreens.olderInstall();
        newUpdateCheck();
        try {
            Activity update = ModuleJobs.open("/usercenter/update", new Bundle());
            TextView later = update.findViewById(R.id.btn_dialog_negative);
            assertTrue(ModuleJobs.waitFor(() -> update.getString(R.string.update_dialog_delay_update).contentEquals(later.getText())));
            assertEquals(update.getString(R.string.update_dialog_force), ((TextView) update.findViewById(R.id.btn_dialog_positive)).getText().toString());
            // an optional update does not say it is required; its close icon shows
            assertEquals(View.GONE, update.findViewById(R.id.tv_warn).getVisibility());
            assertTrue(((android.widget.ImageView) update.findViewById(R.id.iv_close)).getDrawable() != null);
            String title = ((TextView) update.findViewById(R.id.tv_title)).getText().toString();
            assertTrue(title, title.contains("2.5.0.0") && title.equals(update.getString(R.string.update_dialog_title_version, "2.5.0.0")));
            later.performClick();
            assertTrue(update.isFinishing());

            ModuleJobs.pause();
            Activity again = ModuleJobs.open("/usercenter/update", new Bundle());
            View positive = again.findViewById(R.id.btn_dialog_positive);
            assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.inView(positive)));
            positive.performClick();
            assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.inView(again.findViewById(R.id.tv_progress)) && !ModuleScreens.inView(positive)));
            // the package's length is known, so the download counts up to a whole
            TextView progress = again.findViewById(R.id.tv_progress);
            String done = update.getString(R.string.download_progress_tip, 100);
            assertTrue(progress.getText().toString(), ModuleJobs.waitFor(() -> done.contentEquals(progress.getText())));
            // the package matches the answer's md5, so it is kept: the dialog now offers to install it, and its install hands the package on
            ModuleJobs.pause();
            Activity ready = ModuleJobs.open("/usercenter/update", new Bundle());
            TextView install = ready.findViewById(R.id.btn_dialog_positive);
            assertTrue(ModuleJobs.waitFor(() -> ready.getString(R.string.update_dialog_install).contentEquals(install.getText())));
            install.performClick();
            Intent installer = ModuleJobs.nextIntent();
            assertEquals("application/vnd.android.package-archive", installer.getType());
        } finally {
            newUpdateCheck(); // later tests start as a new process, on this version
        }
    }

    /** The download page fetches the file to the given path, then opens the update dialog. */
    @Test
    public void downloadThenUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "update.apk");
        // the route as RouterHelper.UserCenter.openDownload names it (its tap guard would also drop the update page
        // that a download ending within 800 ms opens)
        Bundle extras = new Bundle();
        extras.putString("key_url", ServerSetting.rewrite("http://api.gamebox.example") + "/v20/app/config");
        extras.putString("key_path", apk.getPath());
        Activity download = ModuleJobs.open("/usercenter/download", extras);
        Intent update = null;
        for (int i = 0; i < 10 && update == null; i++) {
            update = ModuleJobs.nextIntent();
        }
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        assertTrue(download.isFinishing());
        assertTrue(apk.length() > 0);
    }
}
