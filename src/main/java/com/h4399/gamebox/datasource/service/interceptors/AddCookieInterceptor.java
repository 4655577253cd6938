/*
 * Attaches persisted cookies to every outgoing request. It reads all strings saved through
 * SharedPrefsCookiePersistor, adds each as its own Cookie header, then proceeds with the rebuilt
 * request.
 */
package com.h4399.gamebox.datasource.service.interceptors;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.datasource.service.cookiejar.persistence.SharedPrefsCookiePersistor;
import com.h4399.gamebox.util.LogUtils;

import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加header中Cookie信息
 */
public class AddCookieInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) {
        Response response = null;
        try {
            Request.Builder builder = chain.request().newBuilder();
            // A new persistor is built per request, so cookies saved by ReceivedCookieInterceptor
            // are read on the very next call.
            SharedPrefsCookiePersistor sharedPrefsCookiePersistor = new SharedPrefsCookiePersistor(GBApp.getContext());

            HashSet<String> preferences = sharedPrefsCookiePersistor.loadCookies();
            for (String cookie : preferences) {
                builder.addHeader("Cookie", cookie);
                LogUtils.debug("OkHttp", "Adding Header: Cookie");
            }

            Request request = builder.build();
            response = chain.proceed(request);
        } catch (Exception e) {
            LogUtils.error("OkHttp", "e:" + e.toString());
            // Any failure, including a checked IOException from proceed, is rethrown unchanged
            // even though intercept declares no exception.
            AddCookieInterceptor.<RuntimeException>rethrow(e);
        }
        return response;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
