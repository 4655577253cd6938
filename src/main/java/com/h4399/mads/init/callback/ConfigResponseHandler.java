/*
 * Receives the HTTP result of the configuration request, logs it and routes it back to
 * AdConfigRequester. A null body or a transport failure becomes a failure callback, and any other
 * body goes to parseConfig.
 */
package com.h4399.mads.init.callback;

import com.h4399.mads.common.cache.HttpClient;
import com.h4399.mads.common.cache.OpLog;

class ConfigResponseHandler implements HttpClient.ResponseCallback{

    final AdConfigRequester requester;
    final InitCallback callback;

    ConfigResponseHandler(AdConfigRequester requester, InitCallback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        OpLog.info("api", response);

        if(response == null){
            requester.notifyFailed(callback,"获取广告数据失败");
            return;
        }

        requester.parseConfig(response, callback);
    }

    @Override
    public void onFailure(String message) {
        OpLog.info("api", message);
        requester.notifyFailed(callback, message);
    }
}
