/*
 * Serves responses from the cache when the device is offline, and marks every response as
 * cacheable for one day.
 */
package com.h4399.gamebox.datasource.service.interceptors;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.util.NetUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor{
        public static final String TAG = "CacheInterceptor";
        private static final int MAX_AGE_SECONDS = 60 * 60 * 24;

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!NetUtils.isNetworkAvailable(GBApp.getContext())) {
                // FORCE_CACHE makes OkHttp answer only from the cache. With no cached entry, the
                // call gets an unsatisfiable-request response instead of using the network.
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            }
            Response response = chain.proceed(request);
            return response.newBuilder()
                    .header("Cache-Control", "public, max-age=" + MAX_AGE_SECONDS)
                    .removeHeader("Pragma").build();
        }
}
