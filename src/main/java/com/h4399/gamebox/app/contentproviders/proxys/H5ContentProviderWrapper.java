/*
 * Routes each provider call to a handler chosen by its method name, through one shared instance
 * whose map registerProxies fills. dispatch turns a null arg into an empty string before passing
 * it on as the action. An unknown method gets an empty Bundle.
 */
package com.h4399.gamebox.app.contentproviders.proxys;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * IContentProviderProxy 代理包装类
 * <p>
 * 用于将不同的调用分发给不同的IContentProviderProxy 实现类处理
 * <p>
 * 单例模式
 */
public class H5ContentProviderWrapper {

    private HashMap<String, IContentProviderProxy> proxies = new HashMap<>();

    /**
     * The instance is created only when getInstance first touches Holder, and class initialisation
     * runs that creation once.
     */
    private static class Holder {
        public static final H5ContentProviderWrapper INSTANCE = new H5ContentProviderWrapper();
    }

    public static H5ContentProviderWrapper getInstance() {
        return Holder.INSTANCE;
    }

    public Bundle dispatch(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        if (proxies.containsKey(method)) {
            arg = arg == null ? "" : arg;
            return proxies.get(method).handleAction(arg, extras);
        }

        // Unknown methods get an empty Bundle, while registered handlers may return null.
        return new Bundle();
    }

    /**
     * 配置所有代理类处理的业务
     */
    public void registerProxies(Context context) {
        // Keys are the method strings passed to call(). Calling this again replaces both entries
        // with new handlers.
        proxies.put("user", new H5UserContentProviderProxy(context));
        proxies.put("ad", new H5AdContentProviderProxy(context));
    }
}
