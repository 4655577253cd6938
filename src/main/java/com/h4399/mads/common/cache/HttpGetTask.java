/*
 * Runs one GET request on a pool thread. It appends the encoded params to the URL and reports any
 * exception from the request or the callback to the callback as a failure message.
 */
package com.h4399.mads.common.cache;

import android.text.TextUtils;

import java.util.Map;

class HttpGetTask implements Runnable {
        final HttpClient client;
        final String url;
        final Map params;
        final HttpClient.ResponseCallback callback;

        HttpGetTask(HttpClient client, String url, Map params, HttpClient.ResponseCallback callback) {
            this.client = client;
            this.url = url;
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void run() {
            String url = this.url;
            if (!TextUtils.isEmpty(client.buildQuery(params))) {
                url += "?" + client.buildQuery(params);
            }
            try {
                client.request(url, "GET", params, callback);
            } catch (Exception e) {
                if (callback != null) {
                    callback.onFailure("Http Exception:" + e);
                }
            }
        }
    }
