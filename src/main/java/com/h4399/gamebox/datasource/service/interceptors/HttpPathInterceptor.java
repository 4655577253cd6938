/*
 * Adjusts every request and records the server clock. Before sending, it keeps the original
 * headers and appends device, OS version and version-code headers when a device name is known. It
 * also replaces the URL with the result of ServerSetting.rewrite. After the response returns,
 * updateServerTime stores the time from the Date header in GBConfigManager, falling back to the
 * local clock.
 */
package com.h4399.gamebox.datasource.service.interceptors;

import com.h4399.gamebox.manager.GBConfigManager;
import com.h4399.gamebox.util.DateUtils;
import com.h4399.gamebox.utils.DeviceUserAgentUtils;

import localserver.ServerSetting;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpPathInterceptor implements Interceptor {

    private static final String DATE_HEADER = "Date";
    private static final String VERSION_CODE_HEADER = "VersionCode";
    private static final String DEVICE_HEADER = "Device";
    private static final String OS_VERSION_HEADER = "Os_version";

    public HttpPathInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Starting from the request's own headers keeps them. add appends, so an existing header
        // of the same name stays alongside the new one.
        Headers.Builder headerBuilder = request.headers().newBuilder();
        // All three headers are skipped together when no device name is available.
        if (DeviceUserAgentUtils.getDeviceName() != null) {
            headerBuilder.add(DEVICE_HEADER,  DeviceUserAgentUtils.getDeviceName());
            headerBuilder.add(OS_VERSION_HEADER, DeviceUserAgentUtils.getOsVersion());
            headerBuilder.add(VERSION_CODE_HEADER,String.valueOf(1410054));
        }
        // headers() replaces the whole set with the builder's result, which already contains the
        // originals.
        Request newRequest = request.newBuilder()
                .url(ServerSetting.rewrite(request.url().toString()))
                .headers(headerBuilder.build())
                .build();
        Response response = chain.proceed(newRequest);
        updateServerTime(response);
        return response;
    }


    private void updateServerTime(Response response) {
        // server  time
        List<String> dates = response.headers(DATE_HEADER);
        try {
            // An empty Date list makes get(0) throw, and any exception from parseHttpDate also
            // lands in the catch below.
            String timestamp = dates.get(0);
            GBConfigManager.getInstance().setTimestamp(DateUtils.parseHttpDate(timestamp));
        } catch (Exception e) {
            // Falls back to the device time in milliseconds, so a timestamp is set after every
            // response.
            GBConfigManager.getInstance().setTimestamp((new Date()).getTime());
        }
    }

}
