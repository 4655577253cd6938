package cn.m4399.support.network;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Steps of a GRequest: progress, a successful answer (its "result"), an answer the server refused,
 * a network error.
 */
public interface GRequestListener {
    void onProgress(String message, int progress);

    void onSuccess(JSONObject response);

    void onFailure(JSONObject response);

    void onError(VolleyError error);
}
