package com.h4399.gamebox.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.StartProgram;
import com.h4399.gamebox.app.main.MainActivity;
import com.h4399.gamebox.data.local.SplashStorage;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.read.HomeReadModeActivity;
import com.h4399.robot.tools.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The launcher (module/splash) as Android starts it: privacy first, then the guide or the ad, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StartProgram.startProviders(app);
    }

    /** Starts the manifest's launcher and waits until it has left for the next screen or shows the privacy dialog. */
    private Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity splash = ModuleJobs.started(Robolectric.buildActivity(SplashActivity.class, main.setClassName(app, found.get(0).activityInfo.name)).setup()).get();
        ModuleJobs.waitFor(() -> ShadowDialog.getShownDialogs().size() > dialogs || splash.isFinishing()
                || ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount() > 0);
        return splash;
    }

    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The window as native graphics draws it (two frames 400 ms apart: a picture fades in over 300 ms from its first): the word's
     * colour, the pixel of its box farthest from the control's ground, reads on that ground (4.5:1), and the control's ground or
     * its edge stands apart from what lies beside it (3:1).
     */
    public static void assertDrawnApart(View word, View control) {
        View root = control.getRootView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        root.draw(new Canvas(screen));
        Rect words = new Rect(), box = new Rect();
        assertTrue(word.getGlobalVisibleRect(words) && control.getGlobalVisibleRect(box));
        int in = Math.round(3 * root.getResources().getDisplayMetrics().density);
        int ground = screen.getPixel(box.left + in, box.centerY()), edge = screen.getPixel(box.left, box.centerY()), beside = screen.getPixel(box.left - in, box.centerY());
        int drawn = ground;
        for (int x = words.left + in; x < words.right - in; x++) {
            for (int y = words.top + in; y < words.bottom - in; y++) {
                drawn = ColorUtils.calculateContrast(screen.getPixel(x, y), ground) > ColorUtils.calculateContrast(drawn, ground) ? screen.getPixel(x, y) : drawn;
            }
        }
        String seen = String.format("%08X on %08X, edge %08X, beside %08X", drawn, ground, edge, beside);
        assertTrue(seen, ColorUtils.calculateContrast(drawn, ground) >= 4.5);
        assertTrue(seen, Math.max(ColorUtils.calculateContrast(ground, beside), ColorUtils.calculateContrast(edge, beside)) >= 3);
    }

    /** Agreeing leads through the first-run guide (its art decoded as on a phone, "Skip" seen on each page, "Join now" on the last) to the main screen; the next start asks nothing. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void agreedUserGoesToMainAndIsNotAskedAgain() throws Exception {
        Activity first = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        android.widget.TextView agree = privacy.findViewById(R.id.dlg_btn_positive), disagree = privacy.findViewById(R.id.dlg_btn_negative);
        assertTrue(ModuleScreens.readable(agree) && ModuleScreens.readable(disagree) && agree.getCurrentTextColor() != disagree.getCurrentTextColor());
        agree.performClick();
        ViewGroup content = first.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof AppGuideView);
        ViewPager pages = (ViewPager) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(ModuleJobs.waitFor(() -> pages.getChildCount() > 0)); // the first page's art, laid out
        View skip = ((ViewGroup) content.getChildAt(0)).getChildAt(2);
        for (int page = 0; page < 3; page++) { // "Skip" reads on its ground, which stands apart from each page's art
            pages.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertDrawnApart(skip, skip);
        }
        View join = ((ViewGroup) content.getChildAt(0)).getChildAt(1); // the last page's join button: its word reads, the button stands apart from the art
        assertTrue(ModuleScreens.inView(first, "Join now"));
        assertDrawnApart(join, join);
        join.performClick(); // it leads on as "Skip" does (one listener)
        assertEquals(MainActivity.class.getName(), nextScreen(first));

        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity second = launch();
        assertTrue(ModuleJobs.waitFor(second::isFinishing));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(), nextScreen(second));
        // the splash store: first run over, this version seen, the server's startup data kept for the next ad
        assertFalse(SplashStorage.getInstance().isFirst());
        assertEquals(AppUtils.getVersionCode(), SplashStorage.getInstance().getAppVersionCode());
        assertTrue(ModuleJobs.waitFor(() -> SplashStorage.getInstance().getSplashData() != null));
    }

    /** Refusing opens the read mode with the server's game modules, and so does the next start without asking again. */
    @Test
    public void refusingLeadsToReadMode() throws Exception {
        Activity first = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_negative).performClick();
        assertTrue(first.isFinishing());
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(HomeReadModeActivity.class.getName(), next.getComponent().getClassName());
        Activity home = ModuleJobs.started(Robolectric.buildActivity(HomeReadModeActivity.class, next).setup()).get();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.inView(home, "Block Stacker"))); // a game of the home's first module
        RecyclerView modules = home.findViewById(R.id.recycler_view);
        modules.scrollToPosition(modules.getAdapter().getItemCount() - 1); // down to the end: every module has its row
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.inView(home, "Grow crops among the stars."))); // the last module's game

        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity second = launch();
        assertTrue(second.isFinishing());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(HomeReadModeActivity.class.getName(), nextScreen(second));
    }
}
