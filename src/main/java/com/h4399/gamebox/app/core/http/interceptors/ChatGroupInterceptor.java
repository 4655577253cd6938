package com.h4399.gamebox.app.core.http.interceptors;

import com.h4399.gamebox.app.core.http.ApiConfigManager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the forum's cookies (the session its refreshCookie call sets) and sends them with the
 * following forum requests. Clearing cookieStorage drops that session.
 */
public class ChatGroupInterceptor implements Interceptor {

    /** Cookie name to value, as the forum host last set them. */
    public static final Map<String, String> cookieStorage = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl forum = HttpUrl.parse(ApiConfigManager.getForumUrl());
        if (forum == null || !forum.host().equals(request.url().host())) {
            return chain.proceed(request);
        }
        if (!cookieStorage.isEmpty() && request.header("Cookie") == null) {
            StringBuilder cookies = new StringBuilder();
            for (Map.Entry<String, String> entry : cookieStorage.entrySet()) {
                if (cookies.length() > 0) {
                    cookies.append("; ");
                }
                cookies.append(entry.getKey()).append('=').append(entry.getValue());
            }
            request = request.newBuilder().header("Cookie", cookies.toString()).build();
        }
        Response response = chain.proceed(request);
        for (String header : response.headers("Set-Cookie")) {
            String pair = header.split(";", 2)[0];
            int eq = pair.indexOf('=');
            if (eq > 0) {
                cookieStorage.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return response;
    }
}
