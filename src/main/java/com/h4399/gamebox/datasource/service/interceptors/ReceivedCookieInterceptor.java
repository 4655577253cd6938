/*
 * Persists session cookies from responses. After proceeding, it collects the Set-Cookie values
 * that contain Pauth=. When any exist, it clears the stored set and saves just these, so after a
 * save the store holds only that batch. AddCookieInterceptor later sends each saved string back as
 * a Cookie header.
 */
package com.h4399.gamebox.datasource.service.interceptors;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.datasource.service.cookiejar.persistence.SharedPrefsCookiePersistor;
import com.h4399.gamebox.util.LogUtils;

import java.util.HashSet;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ReceivedCookieInterceptor implements Interceptor {
    private static final String SET_COOKIE_HEADER = "Set-Cookie";
    @Override
    public Response intercept(Chain chain){
        Response response = null;
        try {
        response = chain.proceed(chain.request());


        List<String> cookies = response.headers(SET_COOKIE_HEADER);
        if (!cookies.isEmpty()) {
            SharedPrefsCookiePersistor sharedPrefsCookiePersistor = new SharedPrefsCookiePersistor(GBApp.getContext());

            HashSet<String> cookiesSet = new HashSet<>();
            for (String cookie : cookies) {
                // Whole header values are kept, attributes included; other cookies in the response
                // are ignored.
                if (cookie.contains("Pauth=")) {
                    cookiesSet.add(cookie);
                }
            }
            if (!cookiesSet.isEmpty()) {
                // Clearing first drops cookies saved earlier. Saved keys are hashes of the full
                // string, so a changed cookie would otherwise sit beside the old one.
                sharedPrefsCookiePersistor.clearCookies();
                sharedPrefsCookiePersistor.saveCookies(cookiesSet);
            }
        }
        } catch (Exception e) {
            LogUtils.error("okhttp","e:"+e.toString());
            // Failures after a response exists are only logged, and the response is still
            // returned; failures from proceed itself are rethrown.
            if (response == null) {
                ReceivedCookieInterceptor.<RuntimeException>rethrow(e);
            }
        }
        return response;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
