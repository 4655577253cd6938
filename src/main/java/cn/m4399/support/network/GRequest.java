package cn.m4399.support.network;

import cn.m4399.support.ULog;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Check format of response, wraps listeners, etc.
 */
public class GRequest extends Request<JSONObject> {
    public static final String KEY_STAT = "stat";
    public static final String TEMPORARY_EXCEPTION = "move_temporary_exception";

    protected final String KEY_CODE = "code";
    private final String KEY_RESULT = "result";
    protected final String SUCCESS_CODE = "100";
    protected final String SUCCESS_STAT = "success";
    private final String KEY_DEVICE = "device";

    protected final GRequestListener mListener;
    private Map<String, String> mExtraParams;

    /**
     * Each constructor sets at most one kind of listener. This one passes no Volley ErrorListener
     * and relies on mListener.
     */
    public GRequest(int method, String url, GRequestListener listener) {
        super(method, url, null);
        setShouldCache(false);
        mListener = listener;
    }

    public GRequest(int method, String url) {
        super(method, url, null);
        setShouldCache(false);
        mListener = null;
    }

    public GRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
        setShouldCache(false);
        mListener = null;
    }

    /**
     * Keeps the caller's map itself, so a later addExtraParams(key, value) writes into that same
     * map.
     */
    public void addExtraParams(Map<String, String> params) {
        mExtraParams = params;
    }

    public void addExtraParams(String key, String value) {
        if (mExtraParams == null) {
            mExtraParams = new HashMap<String, String>();
        }
        mExtraParams.put(key, value);
    }

    /**
     * The key joins the URL and the params, so the same URL with different params gets a different
     * key. For example, a hash of -12345 becomes "e12345".
     */
    @Override
    public String getCacheKey() {
        // The hash may be negative; replace the minus sign
        return String.valueOf((getUrl() + getParams()).hashCode()).replace("-", "e");
    }

    @Override
    public Map<String, String> getParams() {
        // Never returns null. With no extra params the request carries an empty map.
        return mExtraParams != null ? mExtraParams : new HashMap<String, String>();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        if (mListener != null) {
            // Progress is reported at 50 before decoding and at 70 afterwards, on both the success
            // and the parse-error paths.
            mListener.onProgress("Get response, prepare for parsing...", 50);
        }

        Response<JSONObject> parsedResponse;
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // Long responses only log their length
            if (jsonString.length() > 800) {
                ULog.v("The response data length: %d", jsonString.length());
            } else {
                ULog.v("The response content: %s, headers: %s", jsonString, response.headers);
            }
            JSONObject jsonObject;
            // A 302 body is ignored. The result holds only the Location header and a stat of
            // TEMPORARY_EXCEPTION, which deliverResponse passes to onFailure.
            if (response.statusCode == 302) {
                jsonObject = new JSONObject();
                jsonObject.putOpt("Location", response.headers.get("Location"));
                jsonObject.putOpt("stat", TEMPORARY_EXCEPTION);
            } else {
                jsonObject = new JSONObject(jsonString);
            }

            if (mListener != null) {
                mListener.onProgress(
                        "Parsed response success, prepare for delivering...", 70);
            }
            parsedResponse = Response.success(
                    jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.onProgress(
                        "Parsed response error, prepare for delivering...", 70);
            }
            parsedResponse = Response.error(new ParseError(e));
        } catch (JSONException e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.onProgress(
                        "Parsed response error, prepare for delivering...", 70);
            }
            parsedResponse = Response.error(new ParseError(e));
        }

        return parsedResponse;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (mListener != null) {
            if (response == null) {
                mListener.onError(new VolleyError(""));
            } else {
                // A code of "100" is checked before stat. When "result" is present, only that
                // value is delivered, and onSuccess receives null if it is not a JSON object.
                if (SUCCESS_CODE.equals(response.optString(KEY_CODE))) {
                    JSONObject result = response;
                    if (!response.isNull(KEY_RESULT)) {
                        result = response.optJSONObject(KEY_RESULT);
                    }
                    mListener.onSuccess(result);
                } else if (SUCCESS_STAT.equals(response.optString(KEY_STAT))) {
                    mListener.onSuccess(response);
                } else {
                    mListener.onFailure(response);
                }
            }
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // Both the ErrorListener given to the constructor, through super, and mListener are told
        // of the error.
        super.deliverError(error);
        if (mListener != null) {
            mListener.onError(error);
        }
    }
}
