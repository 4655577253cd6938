package com.h4399.gamebox;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.h4399.gamebox.app.core.http.ApiConfigManager;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.mads.OpAdSDK;
import com.h4399.mads.listener.OnOpAdInitListener;
import com.h4399.robot.emotion.manager.EmojiManager;
import com.h4399.robot.foundation.DeviceUuidGenerator;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.tools.AppProxyUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The application: old code reaches it through the static getters, the current code through
 * AppProxyUtils. It starts the router, storage, http, image loader, user and SDK set-up.
 */
public class GBApp extends Application {

    private static GBApp instance;
    private static RefWatcher refWatcher;

    public static GBApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static RefWatcher getWatcher(Context context) {
        return refWatcher;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // also storage, and the activity stack
        AppProxyUtils.init(this);
        refWatcher = new RefWatcher();
        initRouter();
        ImageLoaderManager.getInstance().init(this);
        // the older screens load their images through their own helper
        com.h4399.gamebox.util.ImageLoaderHelper.getInstance().init(this);
        // the older update manager downloads through FileDownloader, which needs the context first
        com.liulishuo.filedownloader.FileDownloader.setup(this);
        DeviceUuidGenerator.init();
        EmojiManager.getInstance().init(this);
        H5UserManager.initLoginSdk(this);
        initSdks();
    }

    /**
     * The SDKs the app names: the mini-game ads (their config host can't be reached here, so the
     * listener reports the failure).
     */
    private void initSdks() {
        OpAdSDK.initMiniGameAd(this, ApiConfigManager.getAppId(), new OnOpAdInitListener() {
            @Override
            public void onSucceed() {
            }

            @Override
            public void onFailed(String s) {
                Log.w("GBApp", "ad sdk: " + s);
            }
        });
    }

    /**
     * ARouter finds its route tables by scanning the APK's dex files; where there are none to scan
     * (the JVM), the tables that kapt generated for module "app" and ARouter's own ("arouterapi",
     * which holds the interceptor service every navigation goes through) are handed over through
     * ARouter's own cache of table names, which init reads when the version is unchanged.
     */
    private void initRouter() {
        Set<String> tables = new HashSet<>();
        for (String module : new String[]{"app", "arouterapi"}) {
            for (String suffix : new String[]{Consts.SUFFIX_ROOT, Consts.SUFFIX_PROVIDERS, Consts.SUFFIX_INTERCEPTORS}) {
                String name = Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + Consts.SDK_NAME + Consts.SEPARATOR + suffix + Consts.SEPARATOR + module;
                try {
                    Class.forName(name);
                    tables.add(name);
                } catch (ClassNotFoundException ignored) {
                }
            }
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharedPreferences sp = getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE);
            sp.edit().putStringSet(Consts.AROUTER_SP_KEY_MAP, tables)
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ARouter.init(this);
    }

    /**
     * Watches objects that should be garbage collected once they are destroyed (activities and
     * fragments); retained() names those still reachable.
     */
    public static class RefWatcher {
        private final List<WeakReference<Object>> watched = new ArrayList<>();

        public synchronized void watch(Object object) {
            watched.add(new WeakReference<>(object));
        }

        public synchronized List<Object> retained() {
            List<Object> list = new ArrayList<>();
            for (WeakReference<Object> ref : watched) {
                if (ref.get() != null) {
                    list.add(ref.get());
                }
            }
            return list;
        }
    }
}
