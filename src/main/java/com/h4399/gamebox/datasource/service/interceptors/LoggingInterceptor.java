/*
 * Logs any exception thrown further down the chain, then rethrows it unchanged; a successful
 * response is returned as is.
 */
package com.h4399.gamebox.datasource.service.interceptors;

import com.h4399.gamebox.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 用于捕获okhttp异常
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "LoggingInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        try {
            response = chain.proceed(chain.request());
        } catch (Exception e) {
            LogUtils.error(TAG,"Exception2:"+e.toString());
            // The precise rethrow compiles with only IOException declared, because proceed throws
            // no other checked exception.
            throw e;
        }
        return response;
    }
}
