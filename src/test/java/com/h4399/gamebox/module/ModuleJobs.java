package com.h4399.gamebox.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.SignedInUser;
import com.h4399.gamebox.utils.ConditionUtils;

import localserver.LocalServer;
import localserver.ServerSetting;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts module screens the way the app does (ARouter path -> intent -> activity) and waits for server data. */
public final class ModuleJobs {
    private ModuleJobs() {
    }

    /** The screens started through start/open/next/started in this test, oldest first: the Server rule closes them after it. */
    private static final java.util.List<ActivityController<?>> SCREENS = new java.util.ArrayList<>();

    /**
     * Robolectric makes a new Application for every test, but ARouter keeps the context of the first one
     * it was given (init runs once per class loader); navigations without a context (RouterHelper's)
     * would start activities there. This hands ARouter the current one.
     */
    public static void routeFromThisApp() throws ReflectiveOperationException {
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** Navigates to the path as the app's callers do and returns the activity that the intent starts, resumed. */
    public static <T extends Activity> T open(String path, Bundle extras) throws ClassNotFoundException {
        return ModuleJobs.<T>start(path, extras).get();
    }

    /** As {@link #open}, but hands back the controller (the Server rule closes the screen after the test). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(String path, Bundle extras) throws ClassNotFoundException {
        ARouter.getInstance().build(path).with(extras).navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return started(Robolectric.buildActivity(cls, intent).setup());
    }

    /** A screen the test built itself (a fragment's host, a screen started by its class): the Server rule closes it too. */
    public static <T extends Activity> ActivityController<T> started(ActivityController<T> screen) {
        SCREENS.add(screen);
        return screen;
    }

    /** The next intent that the app started, waited for; null when none was started. */
    public static Intent nextIntent() throws InterruptedException {
        // ARouter runs its interceptors on a pool thread and starts the activity on the main looper after
        Intent intent = null;
        for (int i = 0; i < 250 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                Thread.sleep(20);
            }
        }
        return intent;
    }

    /** The activity that the last started intent names, resumed; null when none was started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws ClassNotFoundException, InterruptedException {
        Intent intent = nextIntent();
        if (intent == null) {
            return null;
        }
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return started(Robolectric.buildActivity(cls, intent).setup()).get();
    }

    /** Runs the main looper, frames included, until the condition holds (network replies arrive on other threads), at most 10 s. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * A user's pause before a tap: the app drops a tap within 800 ms of the last one, this test's or the one before (ConditionUtils).
     * The app runs on meanwhile: answers that arrive are handled (on the main looper, when called from it).
     */
    public static void pause() throws InterruptedException {
        long end = System.currentTimeMillis() + ConditionUtils.CLICK_INTERVAL_MS + 100;
        while (System.currentTimeMillis() < end) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(20);
        }
    }

    /** Lets the app's pending work run (server replies included) for about a second, when a test must see that nothing follows. */
    public static void settle() throws InterruptedException {
        waitFor(new BooleanSupplier() {
            private int rounds;

            @Override
            public boolean getAsBoolean() {
                return ++rounds >= 40;
            }
        });
    }

    /**
     * The local server for each test of a class: {@code @Rule public final ModuleJobs.Server server = new ModuleJobs.Server();}
     * After the test it closes (pause, stop, destroy) the screens the test started through start/open/next/started, newest first:
     * a screen left alive keeps hearing the app's event bus (LiveDataBus) in later tests.
     */
    public static final class Server extends ExternalResource {
        private LocalServer server;
        private boolean signedOut;

        /** Also routes from this app and starts and ends each test signed out ({@link #newSession}). */
        public Server signedOut() {
            signedOut = true;
            return this;
        }

        @Override
        protected void before() throws Throwable {
            SCREENS.clear(); // those of a test without this rule
            roomForDownloads();
            server = LocalServer.start(0);
            if (signedOut) {
                routeFromThisApp();
                newSession();
            }
        }

        @Override
        protected void after() {
            try {
                for (int i = SCREENS.size() - 1; i >= 0; i--) {
                    SCREENS.get(i).close(); // only what is not yet destroyed
                }
            } finally {
                SCREENS.clear();
                if (signedOut) {
                    newSession();
                }
                server.stop();
            }
        }

        /** Stops the server within a test (the app offline); the rule stops it again after the test. */
        public void stop() {
            server.stop();
        }

        /** What the app sent to the server, oldest first (see LocalServer.received). */
        public java.util.List<String> received() {
            return server.received();
        }
    }

    /**
     * A phone's free storage: Robolectric's file system reports none (StatFs 0 blocks), so a download of a known length
     * (OkDownload checks the free space first) would end at once.
     */
    public static void roomForDownloads() {
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
    }

    /** The value of a Single that may answer on the main looper: runs the looper while it waits (at most 10 s). */
    @SuppressWarnings("unchecked")
    public static <T> T await(io.reactivex.Single<T> single) throws InterruptedException {
        Object[] out = new Object[2];
        single.subscribe(value -> out[0] = value, error -> out[1] = error);
        waitFor(() -> out[0] != null || out[1] != null);
        if (out[1] != null) {
            throw new AssertionError((Throwable) out[1]);
        }
        return (T) out[0];
    }

    /** What the local server holds: the "data" of its answer to a GET of the app's API path. */
    public static JsonObject apiData(String path) throws Exception {
        URL url = new URL(ServerSetting.rewrite("http://api.gamebox.example") + path);
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** The size ("WxH") of the picture at an address of the server's answers, fetched as written (as the app's image loader fetches it). */
    public static String pictureSize(String url) throws java.io.IOException {
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            byte[] bytes = response.body().bytes();
            android.graphics.Bitmap picture = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return picture.getWidth() + "x" + picture.getHeight();
        }
    }

    /** As after a sign-out: no user, no cookies of an earlier one. */
    public static void newSession() {
        HttpManager.getInstance().clearCookies();
        H5UserManager.getInstance().logout();
    }

    /** Signs user 1001 in (see SignedInUser). */
    public static void login() {
        SignedInUser.login("1001");
    }

    /** What the local server holds for the signed-in user: the "data" of its answer to a GET of the app's API path, sent with the app's cookies. */
    public static JsonObject userData(String path) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(ServerSetting.rewrite("http://api.gamebox.example") + path).build();
        try (okhttp3.Response response = HttpManager.getInstance().getClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** Posts a form to the app's API path as the signed-in user (the state a job starts from): key, value, key, value ... */
    public static void post(String path, String... fields) throws Exception {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(ServerSetting.rewrite("http://api.gamebox.example") + path).post(form.build()).build();
        HttpManager.getInstance().getClient().newCall(request).execute().close();
    }
}
