/*
 * Builds Retrofit proxies for API interfaces on top of OkHttp clients that share timeouts, path
 * handling and logging. createService adds a cookie jar, and createAccountService adds cookie
 * interceptors for a fixed account host. createCachedService uses a client with a 10 MiB disk
 * cache. All three end in createRetrofitService, which applies the server rewrite, the converters
 * and the Rx call adapter.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.datasource.service.converter.GsonConverterFactory;
import com.h4399.gamebox.datasource.service.interceptors.AddCookieInterceptor;
import com.h4399.gamebox.datasource.service.interceptors.CacheInterceptor;
import com.h4399.gamebox.datasource.service.interceptors.HttpPathInterceptor;
import com.h4399.gamebox.datasource.service.interceptors.LoggingInterceptor;
import com.h4399.gamebox.datasource.service.interceptors.ReceivedCookieInterceptor;
import com.h4399.gamebox.datasource.service.interceptors.StringConverterFactory;
import com.h4399.gamebox.datasource.service.interceptors.UserCookieJar;
import com.h4399.gamebox.util.FileUtils;

import localserver.ServerSetting;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public final class ServiceGenerator {
  public static final String UTF8_CHARSET = "utf-8";
  public static final String GBK_CHARSET = "GBK";

  /**
   * Used for both the connect and the read timeout of every client built here.
   */
  private static final int TIMEOUT_SECONDS = 15;

  public static <T> T createService(Class<T> serviceClass, String baseURL) {
    // Each call builds a new client, so every service gets its own client instance and its own
    // cookie jar.
    OkHttpClient.Builder httpClientBuilder = createHttpClient().newBuilder().cookieJar(new UserCookieJar());
    return createRetrofitService(serviceClass, httpClientBuilder.build(), baseURL, UTF8_CHARSET);
  }

  public static <T> T createAccountService(Class<T> serviceClass) {
    // Here cookies are handled by a pair of interceptors, one adding and one receiving, instead of
    // a cookie jar.
    OkHttpClient.Builder httpClientBuilder = createHttpClient().newBuilder()
        .addInterceptor(new AddCookieInterceptor())
        .addInterceptor(new ReceivedCookieInterceptor());
    return createRetrofitService(serviceClass, httpClientBuilder.build(),
        "http://my.gameportal.example", UTF8_CHARSET);
  }

  public static <T> T createCachedService(Class<T> serviceClass, String baseURL) {
    return createRetrofitService(serviceClass, createCachedHttpClient(), baseURL, UTF8_CHARSET);
  }

  public static OkHttpClient createHttpClient() {

    // Application interceptors run in the order added, so HttpPathInterceptor sees each request
    // before LoggingInterceptor does.
    return new OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .addInterceptor(new HttpPathInterceptor())
        .addInterceptor(new LoggingInterceptor())
        .build();
  }

  public static OkHttpClient createCachedHttpClient() {
    File baseCache = FileUtils.getDiskCacheDir(GBApp.getContext(), "cache");
    // 1024 * 1024 * 10 is 10,485,760 bytes (10 MiB). Past that size, OkHttp evicts older entries.
    Cache cache = new Cache(baseCache, 1024 * 1024 * 10);
    // A failure in initialize() is only printed, and the client is still built with that cache.
    if (cache.isClosed()) {
      try {
        cache.initialize();
      }catch (IOException e) {
        e.printStackTrace();
      }
    }

    return createHttpClient().newBuilder()
        .addInterceptor(new CacheInterceptor())
        .addNetworkInterceptor(new CacheInterceptor())
        .cache(cache)
        .build();
  }

  public static <T> T createRetrofitService(Class<T> serviceClass, OkHttpClient httpClient,
                                            String baseURL, String charset) {
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(baseURL.isEmpty() && ServerSetting.isSet() ? ServerSetting.rewrite("http://localhost/")
            : ServerSetting.rewrite(baseURL))
        .addConverterFactory(StringConverterFactory.withCharset(charset))
        .addConverterFactory(GsonConverterFactory.create())
        // A client with a disk cache runs its calls on its own threads: unsubscribing from an Rx worker interrupts it,
        // and an interrupted write to the cache's journal stops that cache from storing anything again.
        .addCallAdapterFactory(httpClient.cache() != null ? RxJavaCallAdapterFactory.createAsync()
            : RxJavaCallAdapterFactory.create())
        .client(httpClient)
        .build();

    return retrofit.create(serviceClass);
  }
}
