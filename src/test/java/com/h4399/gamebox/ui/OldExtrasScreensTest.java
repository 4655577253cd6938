package com.h4399.gamebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.manager.GBConfigManager;
import com.h4399.gamebox.manager.GBMedalManager;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.splash.SplashStartTest;
import com.h4399.gamebox.widget.GBMedalDialog;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.widget.GBSearchBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The older guide, app list, in-game menu and the dialogs/widgets the old screens open. */
@RunWith(RobolectricTestRunner.class)
public class OldExtrasScreensTest {
    @Rule
    public final TestRule server = OldScreens.server();

    /** The first-run guide pages through two images; skip opens the main screen and closes the guide. */
    @Test
    public void guide() throws Exception {
        GuideActivity activity = OldScreens.start(GuideActivity.class);
        ViewPager pager = OldScreens.pager(activity);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(OldScreens.hasRoom(pager));
        OldScreens.tap(activity.findViewById(R.id.indicator_skip));
        assertEquals(MainActivity.class.getName(), OldScreens.nextName(activity));
        assertTrue(activity.isFinishing());
    }

    /** The recommended apps list. */
    @Test
    public void appRecommend() throws Exception {
        AppRecommendActivity activity = OldScreens.start(AppRecommendActivity.class);
        assertEquals(activity.getString(R.string.personal_center_recommend), OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 9));
    }

    /** The in-game menu opens feedback for the game, the game's comments, and exits the game. */
    @Test
    public void gameMenu() throws Exception {
        GamePlayActivity activity = OldScreens.open(a -> IntentUtils.openGamePlay(a, OldScreens.game()));
        OldScreens.click(activity, R.id.float_item_feedback);
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("1", feedback.getStringExtra("extra_game_id"));
        OldScreens.click(activity, R.id.float_item_comment);
        assertEquals(GamePlayCommentActivity.class.getName(), OldScreens.nextName(activity));
        OldScreens.click(activity, R.id.float_item_exit);
        assertTrue(activity.isFinishing());
    }

    /** The home search bar opens the search, and the sign-in page for a signed-in user. */
    @Test
    public void searchBar() throws Exception {
        OldScreens.login();
        FragmentActivity host = OldScreens.host();
        GBSearchBar bar = new GBSearchBar(host);
        host.setContentView(bar);
        OldScreens.tap(bar.findViewById(R.id.tv_search));
        assertEquals(GameSearchActivity.class.getName(), OldScreens.nextName(host));
        OldScreens.tap(bar.findViewById(R.id.iv_sign));
        assertEquals(SignActivity.class.getName(), OldScreens.nextName(host));
    }

    /**
     * Tapping the medal title on user 1002's homepage (wearing medal 1) shows the medal's dialog: a card centred on a
     * phone's screen with the medal's name, rule and OK seen; OK closes it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void medalDialog() throws Exception {
        GBMedalManager.getInstance().loadMedals();
        assertTrue(OldScreens.waitFor(() -> GBMedalManager.getInstance().getMedals() != null));
        PersonalHomepageActivity activity = OldScreens.open(a -> IntentUtils.openPersonalHomepage(a, "1002"));
        assertTrue(OldScreens.shows(activity, "Player Two"));
        OldScreens.click(activity, R.id.tv_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GBMedalDialog && dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = dialog.findViewById(R.id.tv_title), rule = dialog.findViewById(R.id.tv_content);
        assertEquals("Newcomer", name.getText().toString());
        assertEquals("Sign in once.", rule.getText().toString());
        ModuleScreens.assertOnCard(dialog.getWindow().getDecorView(), (View) name.getParent());
        View ok = dialog.findViewById(R.id.btn_positive);
        SplashStartTest.assertDrawnApart(ok, ok);
        OldScreens.tap(ok);
        assertFalse(dialog.isShowing());
    }

    /** With X5 in use, settings' engine item shows native and X5 by name on a card, "In use" on X5; choosing native stores it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void switchEngineDialog() throws Exception {
        SettingsActivity activity = OldScreens.start(SettingsActivity.class);
        GBConfigManager.getInstance().setX5EngineSwitch(true);
        OldScreens.click(activity, R.id.rl_personal_center_engine);
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        TextView nativeName = (TextView) ((ViewGroup) dialog.findViewById(R.id.rl_native_engine)).getChildAt(0);
        assertEquals(activity.getString(R.string.settings_native_engine), nativeName.getText().toString());
        ModuleScreens.assertOnCard(dialog.getWindow().getDecorView(), (View) dialog.findViewById(R.id.rl_x5_engine).getParent());
        assertTrue(dialog.findViewById(R.id.tv_x5_engine_use).isShown());
        assertFalse(dialog.findViewById(R.id.tv_native_engine_use).isShown());
        OldScreens.tap(dialog.findViewById(R.id.rl_native_engine));
        assertFalse(GBConfigManager.getInstance().isX5EngineSwitchOn());
        assertFalse(dialog.isShowing());
        // A tap just left of the card (past the window's touch slop), where the dimmed page shows, closes the dialog.
        OldScreens.click(activity, R.id.rl_personal_center_engine);
        Dialog again = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Rect card = new android.graphics.Rect();
        ((View) again.findViewById(R.id.rl_x5_engine).getParent()).getGlobalVisibleRect(card);
        float x = card.left - android.view.ViewConfiguration.get(activity).getScaledWindowTouchSlop() - 1;
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            again.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, card.centerY(), 0));
        }
        assertFalse("a tap beside the card closes it", again.isShowing());
    }
}
