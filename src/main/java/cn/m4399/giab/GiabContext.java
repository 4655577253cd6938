/*
 * Process-wide static holder for the SDK's setup. init copies the context, app id and channel out
 * of a Builder, creates the shared network queue and then an image loader on top of it, and passes
 * the debug setting to Logger. Other classes read these values through static getters, which
 * return null until init has run; inflate and getLayoutInflater also need the context set by init.
 * The worker thread pool is independent of init and is built on its first request.
 */
package cn.m4399.giab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GiabContext {

    private static final int DEFAULT_THREADS = 3;
    private static final int MIN_THREADS = 5;
    private static final int MAX_THREADS = 12;

    private static ExecutorService threadPool;
    private static Context context;
    private static ImageLoaderCache imageLoader;
    private static Builder config;
    private static String appId;
    private static String channelId;

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static boolean isDebug() {
        // Always false, whatever Builder.debug holds; that flag reaches only Logger.
        return false;
    }

    public static void trackEvent(String name, String payload) {
        Logger.log(name, payload);
    }

    public static Builder getConfig() {
        Builder r = config;
        // Before init a fresh empty Builder is returned on each call and not stored, so changes
        // made to it are lost.
        if (null == r) {
            r = new Builder();
        }
        return r;
    }

    public static void init(Builder config) {
        GiabContext.config = config;
        context = config.context;
        appId = config.appId;
        channelId = config.channel;

        // The queue must exist before the image loader, which is built from
        // NetworkQueue.getQueue().
        NetworkQueue.createQueue(context);
        imageLoader = new ImageLoaderCache(NetworkQueue.getQueue());

        Logger.setDebug(config.debug);
    }

    private static int getThreadCount() {
        // Four threads per core, clamped to 5 through 12: 1 core gives 4, raised to 5; 2 cores
        // give 8; 4 cores give 16, capped at 12.
        int count = Runtime.getRuntime().availableProcessors() * 4;
        if (count < MIN_THREADS) {
            return MIN_THREADS;
        }
        return Math.min(count, MAX_THREADS);
    }

    public static ExecutorService getThreadPool() {
        // Created on the first call with a fixed size and reused for all later calls.
        if (null == threadPool) {
            threadPool = Executors.newFixedThreadPool(getThreadCount());
        }
        return threadPool;
    }

    public static <T extends View> T inflate(int id) {
        // With a null parent, the inflated root's layout params are not applied; the unchecked
        // cast fails with ClassCastException at the caller if T does not match the layout's root
        // view.
        return (T) LayoutInflater.from(context).inflate(id, null);
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    /**
     * Fluent setup passed to init; init reads only context, appId, channel and debug, while userId
     * and appName are only stored.
     */
    public static class Builder {
        Context context;
        String appId;
        String channel;
        String userId;
        boolean debug;
        String appName;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }
    }
}
