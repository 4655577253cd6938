/*
 * Fetches the ad configuration over HTTP and turns the reply into stored platform data or a
 * failure callback. requestConfig sends device, game id and SDK version as parameters.
 * ConfigResponseHandler receives the reply and calls back into parseConfig or notifyFailed, and
 * only a code of 1000 counts as success.
 */
package com.h4399.mads.init.callback;

import com.h4399.mads.common.app.SdkInfo;
import com.h4399.mads.common.cache.HttpClient;
import com.h4399.mads.common.cache.OpLog;
import com.h4399.mads.init.PlatformDataRegistry;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import localserver.ServerSetting;

public class AdConfigRequester {

    public static AdConfigRequester getInstance(){
        return InstanceHolder.instance;
    }

    private static class InstanceHolder{
        public static final AdConfigRequester instance = new AdConfigRequester();
    }

    public void requestConfig(String deviceId, String gameId, InitCallback callback){
        Map<String, String> params = new HashMap<>();
        params.put("device", deviceId);
        params.put("game_id", gameId);
        params.put("sdk_version", SdkInfo.getSdkVersion());

        String url = ServerSetting.rewrite("https://config.example/inspire/config");
        HttpClient.getInstance().get(url, params, new ConfigResponseHandler(this, callback));
    }

    void notifyFailed(InitCallback callback, String message){
        if(callback != null)
            callback.onFailed(message);
    }

    void parseConfig(String response, InitCallback callback){
        try {
            JSONObject jo = new JSONObject(response);

            int code = jo.optInt("code");
            String msg = jo.optString("msg");
            JSONObject data = jo.optJSONObject("data");
            // Any other code fails with msg. This includes 0 when the field is absent, because
            // optInt defaults to 0, and msg is then an empty string if it is also absent.
            if(code != 1000)
                notifyFailed(callback ,msg);
            else {
                // The registry is filled before onSucceed, so code reacting to success already
                // sees the new platform data.
                PlatformDataRegistry.parseAndStore(data);

                if(callback != null)
                    callback.onSucceed();
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and reported as a failure whose message includes the
            // exception text.
            OpLog.error("api", "数据解析失败", e);
            notifyFailed(callback, "获取广告数据失败,"+e);
        }
    }
}
