package com.h4399.gamebox.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.ui.OldScreens;

import localserver.ServerSetting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Starts the older screens as Android does (their host activity from an intent) and waits for server data. */
final class OldJobs {
    private OldJobs() {
    }

    /** Signs user 1001 in as GBUserManager does once the SDK hands over its auth code. */
    static GBUserInfo login() {
        return OldScreens.login();
    }

    /** The local server for each test and a sign-out after it (OldScreens.server). */
    static OldScreens.Server server() {
        return OldScreens.server();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return OldScreens.start(cls, intent);
    }

    /** Opens a screen the way the program does (an IntentUtils call from a plain activity) and starts it. */
    static <T extends Activity> T open(Consumer<Activity> call) throws ClassNotFoundException {
        return OldScreens.open(call);
    }

    /** The medal title that a name (GBMedalTitle) shows with it on a phone's screen, or "" when it shows none. */
    static String medalTitle(View name) {
        OldScreens.frame(name.getRootView());
        TextView title = name.findViewById(R.id.tv_medal_title);
        return title.isShown() && title.getHeight() > 0 ? title.getText().toString() : "";
    }

    /** Whether a shown TextView under the view reads the text. */
    static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The shown view under the root that reads the text, or null. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Every view under the root with the id, in layout order (pagers nest lists of the same id). */
    static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /** Taps the shown view that reads the text (a title-bar action, a button). */
    static void click(Activity activity, String text) {
        find(activity.getWindow().getDecorView(), text).performClick();
    }

    /** What the local server answers on the path now (to see what a screen's action stored). */
    static String get(String path) throws IOException {
        URL url = new URL(System.getProperty(ServerSetting.PROPERTY) + path);
        try (InputStream in = url.openStream(); Scanner all = new Scanner(in, "UTF-8")) {
            return all.useDelimiter("\\A").next();
        }
    }

    /** Waits until the screen shows the text, with room for it on a phone's screen (not in a list that shows one row a screen). */
    static boolean showsSoon(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        return waitFor(() -> {
            OldScreens.frame(root);
            View shown = find(root, text);
            return shown != null && shown.getHeight() > 0 && ModuleScreens.rowsFit(shown);
        });
    }

    /** The list's items, less its header and footer rows, once the server's page is in and the list has room on a phone's screen for more than one row (at most 10 s). */
    @SuppressWarnings("unchecked")
    static <T> List<T> items(Activity activity, int listId) throws InterruptedException {
        List<T> items = new ArrayList<>();
        waitFor(() -> {
            ListView list = activity.findViewById(listId);
            items.clear();
            OldScreens.frame(activity.getWindow().getDecorView());
            if (!list.isShown() || list.getHeight() == 0 || ModuleScreens.firstRowFills(list)) {
                return false;
            }
            for (int i = list.getHeaderViewsCount(); list.getAdapter() != null
                    && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
                items.add((T) list.getAdapter().getItem(i));
            }
            return !items.isEmpty();
        });
        return items;
    }

    /** The activity the screen started last, created and resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return ModuleJobs.started(Robolectric.buildActivity(cls, intent).setup()).get();
    }

    /**
     * Runs the main looper until the condition holds (replies arrive on io threads), at most 10 s;
     * its clock moves on with the wait, so delayed posts (the lists' first load) run too.
     */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        return OldScreens.waitFor(done);
    }

    /** How many requests for the path the server got, once the app has settled (a list asks no page past its last). */
    static long asked(OldScreens.Server server, String path) throws InterruptedException {
        ModuleJobs.settle();
        return server.received().stream().filter(r -> r.contains(path)).count();
    }

    /** Signs the given user in the way login() signs 1001 in. */
    static GBUserInfo loginAs(String uid) {
        return OldScreens.login(uid);
    }

    /** Hosts a fragment that no screen of the program starts, as Android runs one: added to an activity's content. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = ModuleJobs.started(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The first view under the root of the type, or null. */
    static <V extends View> V find(View view, Class<V> type) {
        return OldScreens.find(view, type);
    }

    /** A finger drawn up the screen, held still before it lifts (no fling). */
    static void dragUp(View root) {
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 1000, 0));
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, MotionEvent.ACTION_MOVE, 300, 1000 - 35 * i, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 620, MotionEvent.ACTION_UP, 300, 300, 0));
    }

    /** Drags the screen up as a finger would, drawing frames, until the text is in view (15 drags at most): true once it is. */
    static boolean dragTo(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 15 && !ModuleScreens.inView(activity, text); i++) {
            dragUp(root);
            ModuleJobs.settle();
            OldScreens.frame(root);
        }
        return ModuleScreens.inView(activity, text);
    }
}
