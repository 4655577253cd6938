/*
 * Keeps the whole response body without reading any field, and accepts only business code 200 with
 * a non-null body.
 */
package cn.m4399.giab;

import org.json.JSONObject;

/**
 * Parse the order payload.
 */
public class OrderPayload implements ResponseParser {

    private JSONObject payload;

    @Override
    public void parse(JSONObject obj) {
        payload = obj;
    }

    public JSONObject getPayload() {
        return payload;
    }

    @Override
    public boolean accept(int code, JSONObject obj) {
        return code == 200 && obj != null;
    }
}
