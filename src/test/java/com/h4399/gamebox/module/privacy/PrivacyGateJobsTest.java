package com.h4399.gamebox.module.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The privacy gate before restricted actions and the browse-only prompt (module-b privacy, read). */
@RunWith(RobolectricTestRunner.class)
public class PrivacyGateJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    @Before
    public void setUp() throws Exception {
        GlobalStorage.getInstance().setPrivacyAgreed(false);
        ModuleJobs.pause();
    }

    @After
    public void tearDown() {
        GlobalStorage.getInstance().setPrivacyAgreed(false);
    }

    /** A player's home page (Player One's) with its follow button. */
    private FragmentActivity homePage() throws Exception {
        RouterHelper.UserCenter.openUserHomepageById("1001");
        FragmentActivity page = ModuleJobs.next();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(page, "Player One")));
        ModuleJobs.pause();
        return page;
    }

    private static DialogFragment limitDialog(FragmentActivity page) throws InterruptedException {
        ModuleJobs.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("privacy-limit") != null);
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("privacy-limit");
    }

    /** A restricted action (follow) first asks for the agreement; agreeing records it and closes the prompt. */
    @Test
    public void privacyGateAgree() throws Exception {
        FragmentActivity page = homePage();
        page.findViewById(R.id.rl_follow).performClick();
        DialogFragment limit = limitDialog(page);
        android.widget.TextView agree = limit.getDialog().findViewById(R.id.dlg_btn_positive);
        assertTrue(ModuleScreens.inView(agree) && agree.getText().length() > 0); // the Agree button shows its word
        android.widget.TextView disagree = limit.getDialog().findViewById(R.id.dlg_btn_negative);
        assertTrue(ModuleScreens.readable(agree) && ModuleScreens.readable(disagree) && agree.getCurrentTextColor() != disagree.getCurrentTextColor());
        agree.performClick();

        assertTrue(GlobalStorage.getInstance().isPrivacyAgreed());
        assertTrue(ModuleJobs.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("privacy-limit") == null));
    }

    /** The browse-only prompt's "full mode" forgets the privacy time and restarts the app at its launcher. */
    @Test
    public void readModeSwitchToFull() throws Exception {
        GlobalStorage.getInstance().setPrivacyTime(7);
        FragmentActivity detail = ModuleJobs.open("/app/game/detail/read/mode", ModuleScreens.extras("key_game_id", "1"));
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(detail, "Block Stacker")));
        detail.findViewById(R.id.btn_game_detail_play).performClick();
        assertTrue(ModuleJobs.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("read-mode") != null));
        DialogFragment prompt = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("read-mode");
        android.widget.TextView full = prompt.getDialog().findViewById(R.id.dlg_btn_positive);
        assertTrue(ModuleScreens.inView(full) && full.getText().length() > 0 && ModuleScreens.readable(full)); // the "full mode" button shows its word, readable
        full.performClick();

        assertEquals(-1, GlobalStorage.getInstance().getPrivacyTime());
        assertTrue(detail.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Declining the gate signs a signed-in user out and leaves the agreement unrecorded. */
    @Test
    public void privacyGateDeclineSignsOut() throws Exception {
        ModuleJobs.login();
        FragmentActivity page = homePage();
        page.findViewById(R.id.rl_follow).performClick();
        limitDialog(page).getDialog().findViewById(R.id.dlg_btn_negative).performClick();

        assertFalse(H5UserManager.getInstance().isLoggedIn());
        assertFalse(GlobalStorage.getInstance().isPrivacyAgreed());
    }
}
