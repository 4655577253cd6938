/*
 * Sends ad statistics to a stats endpoint: play results and impressions go through reportEvent
 * with different event codes, and clicks go through a separate click request. Each report takes
 * the device value from AdResult.message and the game value from AdResult.extra. It adds
 * DeviceId.get() as guId, the current time in milliseconds and the SDK version. Nothing is sent
 * when the AdResult is null or its message is empty. Replies are only logged, by EventLogCallback
 * or ClickLogCallback.
 */
package com.h4399.mads.init.callback;

import android.text.TextUtils;

import com.h4399.mads.common.app.SdkInfo;
import com.h4399.mads.common.cache.DeviceId;
import com.h4399.mads.common.cache.HttpClient;
import com.h4399.mads.internal.model.AdResult;

import java.util.HashMap;
import java.util.Map;

import localserver.ServerSetting;

public class AdStatReporter {

    public static void reportPlayResult(AdResult requestInfo, String sdk, String slotId){
        // Play results use event code "3" and impressions use "1"; other codes can be passed
        // straight to reportEvent.
        reportEvent(requestInfo, sdk, slotId, "3");
    }

    public static void reportImpression(AdResult requestInfo, String sdk, String slotId){
        reportEvent(requestInfo, sdk, slotId, "1");
    }

    /**
     * 上报事件
     * @param requestInfo
     * @param sdk
     * @param slotId
     * @param event
     */
    public static void reportEvent(AdResult requestInfo, String sdk, String slotId, String event){
        if(requestInfo == null)
            return;
            
        String deviceId = requestInfo.message;
        String extra = requestInfo.extra;
        String guId = DeviceId.get();

        // TextUtils.isEmpty treats null and "" alike, so an AdResult without a message is dropped
        // without any report or error.
        if(!TextUtils.isEmpty(deviceId)) {
            sendEvent(deviceId, extra, sdk, slotId, event, guId);
        }
    }

    private static void sendEvent(String deviceId, String gameId, String sdk, String slotId,
                                  String event, String guId) {
        Map<String, String> params = new HashMap<>();
        params.put("device", deviceId);
        // "gameId" carries AdResult.extra, while the "code" key carries the
        // slot id.
        params.put("gameId", gameId);
        params.put("ad", sdk);
        params.put("code", slotId);
        params.put("event", event);
        params.put("guId", guId);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sdk_version", SdkInfo.getSdkVersion());

        String url = ServerSetting.rewrite("https://stat.example/statistics_ad/log.js");

        HttpClient.getInstance().get(url, params, new EventLogCallback());
    }

    public static void reportClick(AdResult requestInfo, String sdk) {
        if(requestInfo == null)
            return;

        String deviceId = requestInfo.message;
        String gameId   = requestInfo.extra;
        String guId = DeviceId.get();

        if (!TextUtils.isEmpty(deviceId)) {
            sendClick(deviceId, gameId, sdk, guId);
        }
    }

    private static void sendClick(String deviceId, String gameId, String sdk, String guId){
        Map<String, String> params = new HashMap<>();
        params.put("device", deviceId);
        params.put("gameId", gameId);
        params.put("ad", sdk);
        // Click reports carry a fixed uid of "0" and, unlike event reports, no slot id.
        params.put("uid", "0");
        params.put("guId", guId);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sdk_version", SdkInfo.getSdkVersion());

        String url = ServerSetting.rewrite("https://stat.example/statistics_ad/click.js");

        HttpClient.getInstance().get(url, params, new ClickLogCallback());
    }
}
