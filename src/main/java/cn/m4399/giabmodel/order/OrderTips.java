package cn.m4399.giabmodel.order;

import cn.m4399.api.GiabContext;
import cn.m4399.api.GiabObserver;
import cn.m4399.giabmodel.Result;
import cn.m4399.giabmodel.network.Urls;
import cn.m4399.support.network.GRequest;
import cn.m4399.support.network.GRequestListener;

import com.android.volley.VolleyError;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The order tips for last order were recharging.
 * <p/>
 * Hotline, help url, prompt and warm tips are taken from the server when
 * it returns them, otherwise the defaults are kept.
 * <p>
 * You can cancel the notifications by calling {@link #cancel()} when
 * the observer method {@link GiabObserver#onProgress(String, int)} was
 * triggered.
 */
public class OrderTips implements GRequestListener {
    /**
     * Sent to the server; it also decides whether the server's prompt replaces the one given here.
     */
    private final int status;
    private GiabObserver observer;
    /**
     * Defaults keep the getters non-null before any response arrives and after an error.
     */
    private String hotline = defaultHotline();
    private String helpUrl = defaultHelpUrl();
    private String prompt;
    private String[] warmTips;

    public OrderTips(int status, String prompt, String[] tips) {
        this.status = status;
        this.prompt = prompt;
        this.warmTips = tips;
    }

    /**
     * The observer must be set before the request is enqueued, because the listener callbacks use
     * it.
     */
    public void inquiryResult(String channelId, GiabObserver observer) {
        this.observer = observer;
        // Progress moves 5, then 95 on success, then 100 before onFinished.
        this.observer.onProgress("Inquirying recharging result...", 5);

        Map<String, String> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("status", String.valueOf(status));

        GRequest req = new GRequest(1, Urls.getResultUrl(), this);

        // DO NOT CACHE, always check data from online.
        req.setShouldCache(false);
        req.addExtraParams(params);
        GiabContext.getRequestQueue().enqueue(req);
    }

    /**
     * Stops the notifications to the observer. The request already sent
     * can't be withdrawn, but its result is dropped.
     */
    public void cancel() {
        observer = new GiabObserver.DummyObserver();
    }

    @Override
    public void onProgress(String message, int progress) {
        observer.onProgress(message, progress);
    }

    @Override
    public void onSuccess(JSONObject response) {
        observer.onProgress("Inquiring already success and go to parse it...", 95);

        hotline = response.optString("hotline", defaultHotline());
        helpUrl = response.optString("helpurl", defaultHelpUrl());
        // When status is above 2, the prompt passed to the constructor is kept even if the server
        // sends one.
        if (status <= 2) {
            prompt = response.optString("prompt", prompt);
        }

        JSONArray tipsNode = response.optJSONArray("warmtips");
        int nTips = tipsNode == null ? 0 : tipsNode.length();
        // A missing or empty array keeps the constructor tips; a non-empty one replaces them
        // completely.
        if (nTips > 0) {
            warmTips = new String[nTips];
            for (int i = 0; i < nTips; i++) {
                warmTips[i] = tipsNode.optString(i);
            }
        }

        observer.onProgress("Parse order tips finished...", 100);
        observer.onFinished(Result.OK);
    }

    /**
     * Hotline and help url are still refreshed, but prompt and tips keep their earlier values.
     */
    @Override
    public void onFailure(JSONObject response) {
        // Inquiry were failed, do not parsing and go to last.
        hotline = response.optString("hotline", defaultHotline());
        helpUrl = response.optString("helpurl", defaultHelpUrl());

        observer.onProgress("Parse order tips finished...", 100);
        observer.onFinished(new Result(263, false,
                "Inquiry recharging result failed for state error"));
    }

    /**
     * Nothing is parsed here, so all fields keep their current or default values.
     */
    @Override
    public void onError(VolleyError error) {
        observer.onProgress("Parse order tips finished...", 100);
        observer.onFinished(new Result(263, false,
                "Inquiry recharging result failed for network error"));
    }

    private String defaultHelpUrl() {
        return "https://help.example/paysdk/info-help.html";
    }

    private String defaultHotline() {
        return "400-000-0000";
    }

    public String getHotline() {
        return hotline;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public String getPrompt() {
        return prompt;
    }

    public String[] getWarmTips() {
        return warmTips;
    }

    @Override
    public String toString() {
        return "OrderTips{" +
                "mHotline='" + hotline + '\'' +
                ", mHelpUrl='" + helpUrl + '\'' +
                ", mPrompt='" + prompt + '\'' +
                ", mWarmTips=" + Arrays.toString(warmTips) +
                '}';
    }
}
