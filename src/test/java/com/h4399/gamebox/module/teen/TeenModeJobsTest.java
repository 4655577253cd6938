package com.h4399.gamebox.module.teen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.main.MainViewModel;
import com.h4399.gamebox.data.local.TeenModeStorage;
import com.h4399.gamebox.module.ModuleJobs;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Teen mode's screens (module-b), started by their ARouter paths as the settings screen starts them. */
@RunWith(RobolectricTestRunner.class)
public class TeenModeJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    /** The program loads the app config (teen-mode settings among it) when it starts. */
    @Before
    public void setUp() throws Exception {
        ModuleJobs.routeFromThisApp();
        new MainViewModel(RuntimeEnvironment.getApplication()).loadAppConfig();
        assertTrue(ModuleJobs.waitFor(() -> TeenModeStorage.getInstance().getTeenModeConfig() != null));
    }

    @After
    public void tearDown() {
        // turns teen mode off as its close action does, which also stops the heartbeat
        TeenModeManager.getInstance().disableTeenMode();
    }

    private static Activity type(Activity page, String password) throws Exception {
        ((EditText) page.findViewById(R.id.et_password)).setText(password);
        ModuleJobs.pause();
        page.findViewById(R.id.btn_sure).performClick();
        return ModuleJobs.next();
    }

    /** Setting the password takes it twice; then teen mode is on with that password. */
    @Test
    public void setPasswordTurnsTeenModeOn() throws Exception {
        Bundle set = new Bundle();
        set.putString("key_action", "set_password");
        set.putString("key_password", "");
        Activity confirm = type(ModuleJobs.open("/teen/password", set), "1234");
        assertFalse(TeenModeStorage.getInstance().isSwitchOn());

        type(confirm, "1234");

        assertTrue(TeenModeStorage.getInstance().isSwitchOn());
        assertEquals("1234", TeenModeStorage.getInstance().getPassword());
    }

    /** A confirmation that differs from the first entry leaves teen mode off and clears the field. */
    @Test
    public void mismatchedConfirmationKeepsTeenModeOff() throws Exception {
        Bundle confirm = new Bundle();
        confirm.putString("key_action", "confirm_password");
        confirm.putString("key_password", "1234");
        Activity page = ModuleJobs.open("/teen/password", confirm);

        type(page, "4321");

        assertFalse(TeenModeStorage.getInstance().isSwitchOn());
        assertEquals("", ((EditText) page.findViewById(R.id.et_password)).getText().toString());
    }

    /** The day's time runs out (the password page opens); teen mode closed, the next start's check asks for no password. */
    @Test
    public void closedTeenModeAsksNoPasswordAfterTheDayRanOut() throws Exception {
        TeenModeStorage.getInstance().setSwitchOn(true);
        TeenModeManager.getInstance().onRemainingTimeChanged(0);
        assertEquals("continue_teen", ModuleJobs.nextIntent().getStringExtra("key_action"));

        TeenModeManager.getInstance().disableTeenMode();
        ModuleJobs.pause();
        FragmentActivity main = ModuleJobs.started(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        TeenModeManager.getInstance().checkTeenMode(main);

        assertNull(ModuleJobs.nextIntent());
    }
}
