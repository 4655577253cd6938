package com.h4399.robot.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.h4399.robot.foundation.ActivityStackManager;
import com.h4399.robot.tools.storage.SimpleStorageHelper;

import java.lang.ref.WeakReference;

/**
 * Holds the Application for the library and tracks the top Activity, and keeps the activity stack
 * that ActivityStackManager answers from. The Application calls {@link #init(Application)} when it
 * starts.
 */
public class AppProxyUtils {

    private static Application application;
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static void init(Application app) {
        if (application == app) {
            return;
        }
        application = app;
        SimpleStorageHelper.init(app);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
                // once on the stack, on top (the bases push themselves in onCreate too)
                ActivityStackManager.getInstance().removeActivity(activity);
                ActivityStackManager.getInstance().push(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
                ActivityStackManager.getInstance().removeActivity(activity);
            }
        });
    }

    public static Application getApplication() {
        return application;
    }

    public static Application getApp() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Context getApplicationContext() {
        return application;
    }

    public static Activity getTopActivity() {
        return topActivity.get();
    }
}
