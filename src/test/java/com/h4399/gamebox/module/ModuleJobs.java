package com.h4399.gamebox.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.core.user.SignedInUser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts module screens the way the app does (ARouter path -> intent -> activity) and waits for server data. */
public final class ModuleJobs {
    private ModuleJobs() {
    }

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
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(String path, Bundle extras) throws ClassNotFoundException {
        ARouter.getInstance().build(path).with(extras).navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity that the last started intent names, resumed; null when none was started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws ClassNotFoundException, InterruptedException {
        // ARouter runs its interceptors on a pool thread and starts the activity on the main looper after
        Intent intent = null;
        for (int i = 0; i < 50 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                Thread.sleep(20);
            }
        }
        if (intent == null) {
            return null;
        }
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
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

    /** Signs user 1001 in (see SignedInUser). */
    public static void login() {
        SignedInUser.login("1001");
    }
}
