package com.h4399.gamebox.app.core.http;

import com.h4399.gamebox.app.core.http.interceptors.ChatGroupInterceptor;
import com.h4399.gamebox.datasource.service.converter.GsonConverterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import localserver.ServerSetting;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Makes the Retrofit services of the API, CDN and forum hosts on one OkHttp client that keeps
 * the servers' cookies (the login session) and points every request through ServerSetting.
 * The cached factories hand out one service per interface.
 */
public class HttpManager {

    private static final HttpManager instance = new HttpManager();

    private final Map<String, Object> services = new ConcurrentHashMap<>();
    private final SessionCookieJar cookieJar = new SessionCookieJar();
    private final OkHttpClient client;

    private HttpManager() {
        client = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .addInterceptor(new ChatGroupInterceptor())
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String url = ServerSetting.rewrite(request.url().toString());
                    if (!url.equals(request.url().toString())) {
                        request = request.newBuilder().url(url).build();
                    }
                    return chain.proceed(request);
                })
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public static HttpManager getInstance() {
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void clearCookies() {
        cookieJar.clear();
    }

    public <T> T create(Class<T> service, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    @SuppressWarnings("unchecked")
    private <T> T cached(Class<T> service, String host, String baseUrl) {
        String key = host + service.getName();
        Object created = services.get(key);
        if (created == null) {
            created = create(service, baseUrl);
            services.put(key, created);
        }
        return (T) created;
    }

    public <T> T createApi(Class<T> service) {
        return create(service, ApiConfigManager.getApiUrl());
    }

    public <T> T createApiCached(Class<T> service) {
        return cached(service, "api:", ApiConfigManager.getApiUrl());
    }

    public <T> T createApiService(Class<T> service) {
        return createApiCached(service);
    }

    public <T> T createService(Class<T> service) {
        return createApiCached(service);
    }

    public <T> T createCdnApi(Class<T> service) {
        return create(service, ApiConfigManager.getCdnUrl());
    }

    public <T> T createCdnApiCached(Class<T> service) {
        return cached(service, "cdn:", ApiConfigManager.getCdnUrl());
    }

    public <T> T createCdnService(Class<T> service) {
        return createCdnApiCached(service);
    }

    public <T> T createForumService(Class<T> service) {
        return cached(service, "forum:", ApiConfigManager.getForumUrl());
    }

    /**
     * Keeps the cookies that the servers set, by host, for the requests that follow.
     */
    private static class SessionCookieJar implements CookieJar {
        private final Map<String, List<Cookie>> cookies = new ConcurrentHashMap<>();

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> list) {
            List<Cookie> kept = new ArrayList<>();
            List<Cookie> old = cookies.get(url.host());
            if (old != null) {
                for (Cookie cookie : old) {
                    boolean replaced = false;
                    for (Cookie fresh : list) {
                        replaced |= fresh.name().equals(cookie.name());
                    }
                    if (!replaced) {
                        kept.add(cookie);
                    }
                }
            }
            kept.addAll(list);
            cookies.put(url.host(), kept);
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> list = new ArrayList<>();
            List<Cookie> kept = cookies.get(url.host());
            if (kept != null) {
                for (Cookie cookie : kept) {
                    if (cookie.expiresAt() > System.currentTimeMillis()) {
                        list.add(cookie);
                    }
                }
            }
            return list;
        }

        void clear() {
            cookies.clear();
        }
    }
}
