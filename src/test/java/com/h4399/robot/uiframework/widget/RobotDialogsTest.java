package com.h4399.robot.uiframework.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.usercenter.privacy.PrivacySettingActivity;
import com.h4399.gamebox.ui.OldScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The app's dialogs as their screens show them: alert, privacy revoke, permission denied. */
@RunWith(RobolectricTestRunner.class)
public class RobotDialogsTest {
    @Rule
    public final OldScreens.Server server = OldScreens.routed();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GlobalStorage.getInstance().setPrivacyAgreed(true);
    }

    private static Dialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertFalse(shown.isEmpty());
        return shown.get(shown.size() - 1);
    }

    private static int top(android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The settings page asks before it clears the cache; Cancel closes the alert, as does the positive button. */
    @Test
    public void alertAsksBeforeClearingTheCache() throws Exception {
        Activity settings = ModuleJobs.open("/usercenter/setting", null);
        ModuleJobs.pause();
        settings.findViewById(R.id.item_clear_cache).performClick();
        Dialog alert = latest();
        assertTrue(alert instanceof H5AlertDialog && alert.isShowing());
        TextView message = alert.findViewById(R.id.dlg_message);
        assertEquals(settings.getString(R.string.setting_clear_cache_confirm), message.getText().toString());
        // the message above the buttons; the negative button, given no word by the page, reads Cancel and closes the alert
        TextView cancel = alert.findViewById(R.id.dlg_btn_negative);
        assertEquals("Cancel", cancel.getText().toString());
        assertTrue(top(message) + message.getHeight() <= top(cancel) && cancel.getWidth() > 0 && cancel.getHeight() > 0);
        assertEquals(top(cancel), top(alert.findViewById(R.id.dlg_btn_positive)));
        cancel.performClick();
        assertFalse(alert.isShowing());
        ModuleJobs.pause();
        settings.findViewById(R.id.item_clear_cache).performClick();
        alert = latest();
        alert.findViewById(R.id.dlg_btn_positive).performClick();
        assertFalse(alert.isShowing());
        settings.finish();
    }

    /** Revoking the privacy consent asks first; confirmed, the consent is gone and the app starts again. */
    @Test
    public void privacyRevokeClearsTheConsent() throws Exception {
        GlobalStorage.getInstance().setPrivacyPolicy(true);
        ActivityController<PrivacySettingActivity> page = ModuleJobs.started(Robolectric.buildActivity(PrivacySettingActivity.class,
                new Intent(app, PrivacySettingActivity.class)).setup());
        ModuleJobs.pause();
        page.get().findViewById(R.id.item_cancel_privacy).performClick();
        Dialog revoke = latest();
        assertTrue(revoke.isShowing());
        revoke.findViewById(R.id.dlg_btn_positive).performClick();
        assertFalse(GlobalStorage.getInstance().hasPrivacyPolicy());
        Intent restart = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), restart.getComponent());
        assertTrue(page.get().isFinishing());
        GlobalStorage.getInstance().setPrivacyAgreed(true);
    }

    /** The privacy prompt shows the permission title it is given; there and on the revoke prompt a button with no listener does nothing. */
    @Test
    public void privacyPromptShowsPermissionAndTakesUnsetButtons() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog prompt = new H5PrivacyAlertDialog.Builder(page).setPermissionMode(false).setPermissionTitle("Camera").build();
        assertEquals("Camera", ((TextView) prompt.findViewById(R.id.dlg_permission_title)).getText().toString());
        prompt.show();
        assertTrue(prompt.findViewById(R.id.dlg_permission_title).isShown());
        prompt.findViewById(R.id.dlg_btn_negative).performClick();
        new H5PrivacyRevokeAlertDialog.Builder(page).build().findViewById(R.id.dlg_btn_positive).performClick();
    }

    /** A custom view given to the privacy prompt shows in place of the privacy text, also in a second prompt of one builder. */
    @Test
    public void privacyPromptShowsItsCustomView() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TextView custom = new TextView(page);
        H5PrivacyAlertDialog.Builder builder = new H5PrivacyAlertDialog.Builder(page).setCustomView(custom);
        builder.build();
        Dialog prompt = builder.build();
        prompt.show();
        assertTrue(custom.isShown());
        assertFalse(prompt.findViewById(R.id.dlg_scrollview).isShown());
    }

    /** With the camera allowed but storage denied, the dialog explains storage and links to the storage help page. */
    @Test
    public void storageDeniedLinksToItsHelpPage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        H5PermissionRejectAlertDialog.showCameraDenied(page);
        Dialog dialog = latest();
        assertEquals(H5PermissionRejectAlertDialog.formatRejectDescription(page.getString(R.string.permission_rejected_storage_desc)),
                ((TextView) dialog.findViewById(R.id.dlg_message)).getText().toString());
        dialog.findViewById(R.id.dlg_method).performClick();
        Intent help = shadowOf(page).getNextStartedActivity();
        assertTrue(help.getStringExtra("key_url"), help.getStringExtra("key_url").contains("/authorization/storage.html"));
        dialog.findViewById(R.id.dlg_btn_negative).performClick();
        assertFalse(dialog.isShowing());
    }
}
