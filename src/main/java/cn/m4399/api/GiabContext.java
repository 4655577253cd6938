package cn.m4399.api;

import android.content.Context;

import cn.m4399.support.network.GRequestQueue;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The older payment SDK's context: the app context, its request queue and worker threads, and the
 * user and game of the recharge in hand (set by cn.m4399.gdui.api.Giab).
 */
public class GiabContext {
    private static GiabContext instance;

    private final Context appContext;
    private final GRequestQueue requestQueue;
    private final Executor executor = Executors.newCachedThreadPool();
    private cn.m4399.giab.api.GiabUser user = new cn.m4399.giab.api.GiabUser();
    private cn.m4399.giab.api.GiabApp payConfig = new cn.m4399.giab.api.GiabApp();

    private GiabContext(Context context) {
        appContext = context.getApplicationContext();
        requestQueue = new GRequestQueue(appContext);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new GiabContext(context);
        }
    }

    public static GiabContext getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.appContext;
    }

    public static GRequestQueue getRequestQueue() {
        return instance.requestQueue;
    }

    public Executor getExecutor() {
        return executor;
    }

    public cn.m4399.giab.api.GiabUser getUser() {
        return user;
    }

    public void setUser(cn.m4399.giab.api.GiabUser user) {
        this.user = user;
    }

    public cn.m4399.giab.api.GiabApp getPayConfig() {
        return payConfig;
    }

    public void setPayConfig(cn.m4399.giab.api.GiabApp payConfig) {
        this.payConfig = payConfig;
    }
}
