package com.h4399.gamebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.R;
import com.h4399.gamebox.datasource.service.GBUserService;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.util.CookieUtils;
import com.h4399.gamebox.views.TitleBar;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Opens the older screens the way the older code does (util.IntentUtils from a screen) and reads what they show. */
public final class OldScreens {
    private OldScreens() {
    }

    /**
     * The set-up the older screens' tests share: the local server for each test, and a sign-out after it
     * (the user manager and its cookies outlive a test). Use as {@code @Rule public final TestRule server = OldScreens.server();}
     */
    public static Server server() {
        return new Server(false);
    }

    /** The set-up of the tests that open current screens by ARouter path: the local server, and ARouter starting them from this test's application. */
    public static Server routed() {
        return new Server(true);
    }

    /** The rule {@link #server()} and {@link #routed()} give: ModuleJobs' server with the sign-out or the routing inside it; also tells what the app sent. */
    public static final class Server implements TestRule {
        private final ModuleJobs.Server server = new ModuleJobs.Server();
        private final boolean routed;

        private Server(boolean routed) {
            this.routed = routed;
        }

        @Override
        public Statement apply(Statement base, Description description) {
            return server.apply(new Statement() {
                @Override
                public void evaluate() throws Throwable {
                    if (routed) {
                        ModuleJobs.routeFromThisApp();
                        base.evaluate();
                        return;
                    }
                    try {
                        base.evaluate();
                    } finally {
                        GBUserManager.getInstance().logout(null);
                    }
                }
            }, description);
        }

        /** The requests the server got so far ("METHOD /path {params}"). */
        public java.util.List<String> received() {
            return server.received();
        }

        /** Stops the server within a test (the app offline); the rule stops it again after the test. */
        public void stop() {
            server.stop();
        }
    }

    /**
     * A class's tap gate: the app drops a tap within its interval of the last one, this class's or the one before
     * (ConditionUtils): after the class, the interval passes. Use as {@code @ClassRule public static final TestRule tapGate = OldScreens.tapGate();}
     */
    public static TestRule tapGate() {
        return (base, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    base.evaluate();
                } finally {
                    ModuleJobs.pause();
                }
            }
        };
    }

    /**
     * The older update check as a new process makes it: its client built for this test's server (it keeps the host it
     * was made with) and no earlier answer (the manager keeps an update it was offered).
     */
    public static void newUpdateCheck() throws ReflectiveOperationException {
        for (Class<?> cls : new Class<?>[]{com.h4399.gamebox.datasource.service.GBUpdateService.class,
                com.h4399.gamebox.manager.GBUpdateManager.class}) {
            java.lang.reflect.Field instance = cls.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** An install older than the server's latest version (2.5.0.0, code 250): the update checks send code 249. */
    public static void olderInstall() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 249;
    }

    /** The game the older screens pass on: game 1 of the server's data. */
    public static GameInfo game() {
        GameInfo info = new GameInfo();
        info.setGameId("1");
        info.setTitle("Block Stacker");
        return info;
    }

    /** Signs user 1001 in as GBUserManager does once the SDK hands over its auth code. */
    public static GBUserInfo login() {
        return login("1001");
    }

    /** Signs the given user in the way login() signs 1001 in. */
    public static GBUserInfo login(String uid) {
        GBUserInfo user = GBUserService.getInstance().loginWithCode(uid).toBlocking().first();
        GBUserManager.getInstance().setUserInfo(user);
        CookieUtils.setUserCookies(GBApp.getContext(), user);
        return user;
    }

    /** A screen to open others from. */
    static FragmentActivity host() {
        return ModuleJobs.started(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
    }

    /** Runs an IntentUtils call from a screen and starts the activity it asked for. */
    public static <T extends Activity> T open(Consumer<Activity> call) throws ClassNotFoundException {
        FragmentActivity from = host();
        call.accept(from);
        return next(from);
    }

    /** The activity the given screen started last, created and resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return ModuleJobs.started(Robolectric.buildActivity(cls, intent).setup()).get();
    }

    static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return ModuleJobs.started(Robolectric.buildActivity(cls, intent).setup()).get();
    }

    /** The activity a screen started last (class name), or null. */
    static String nextName(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** A list screen's check: the title bar reads the title (a string, or a string resource's id) and a list fills from the server. */
    public static void listed(Activity activity, Object title) throws InterruptedException {
        assertEquals(text(activity, title), title(activity));
        assertTrue(listFilled(activity, 1));
    }

    /** A host screen's check: the title bar reads the title (as in listed) and the screen holds its fragment in R.id.container. */
    public static void hosts(FragmentActivity activity, Object title) {
        assertEquals(text(activity, title), title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    private static String text(Activity activity, Object title) {
        return title instanceof Integer ? activity.getString((Integer) title) : (String) title;
    }

    /** The title the old title bar shows. */
    public static String title(Activity activity) {
        TitleBar bar = titleBar(activity.getWindow().getDecorView());
        return ((TextView) bar.getChildAt(1)).getText().toString();
    }

    /** The i-th action view the old title bar shows on the right. */
    static View action(Activity activity, int i) {
        TitleBar bar = titleBar(activity.getWindow().getDecorView());
        return ((ViewGroup) bar.getChildAt(2)).getChildAt(i);
    }

    private static TitleBar titleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TitleBar bar = titleBar(((ViewGroup) view).getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    /** Waits until some list of the screen holds at least n rows from the server, shown with room for them on a phone's screen. */
    public static boolean listFilled(Activity activity, int n) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        return waitFor(() -> {
            frame(root);
            return rows(root) >= n;
        });
    }

    /** Clicks the view of that id that listens for clicks (some layouts hold the id twice). */
    static void click(Activity activity, int id) {
        tap(clickable(activity.getWindow().getDecorView(), id));
    }

    /** A tap; ButterKnife's click listeners ignore further taps until the main looper has run once after it. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View clickable(View view, int id) {
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view pager of the screen. */
    static androidx.viewpager.widget.ViewPager pager(Activity activity) {
        return find(activity.getWindow().getDecorView(), androidx.viewpager.widget.ViewPager.class);
    }

    /** The first view under the root of the type, or null. */
    public static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until some text view of the screen shows the given text (from the server). */
    public static boolean shows(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        return waitFor(() -> {
            frame(root);
            return has(root, text);
        });
    }

    /** Whether the view, in a frame on a phone's screen, is shown with some width and height. */
    public static boolean hasRoom(View view) {
        frame(view.getRootView());
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && ModuleScreens.rowsFit(view);
    }

    /** A frame on a phone's screen: the views measure and lay out (the lists their rows and headers). */
    public static void frame(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private static boolean has(View view, String text) {
        if (view instanceof TextView && view.getHeight() > 0 && ((TextView) view).getText().toString().contains(text)
                && ModuleScreens.rowsFit(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The most rows any list (ListView, GridView, RecyclerView) in the tree holds that is shown with some height. */
    static int rows(View view) {
        int most = 0;
        if (!view.isShown() || view.getHeight() == 0 || ModuleScreens.firstRowFills(view)) {
            return 0;
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            most = ((RecyclerView) view).getAdapter().getItemCount();
        } else if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null) {
            android.widget.Adapter adapter = ((AbsListView) view).getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            most = adapter == null ? 0 : adapter.getCount();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                most = Math.max(most, rows(group.getChildAt(i)));
            }
        }
        return most;
    }

    /** Runs the main looper until the condition holds (replies arrive on io threads), at most 10 s. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        return ModuleJobs.waitFor(done);
    }
}
