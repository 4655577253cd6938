package cn.m4399.giab;

import org.json.JSONObject;

/**
 * An order inquiry answer: whether the server took the request (code 100) and the order's status.
 */
public class HttpResponse implements ResponseParser {
    private boolean ok;
    private String status;
    private JSONObject json;

    @Override
    public boolean accept(int code, JSONObject obj) {
        return code == 200;
    }

    @Override
    public void parse(JSONObject obj) {
        json = obj;
        ok = "100".equals(obj.optString("code"));
        JSONObject result = obj.optJSONObject("result");
        status = result != null ? result.optString("status") : obj.optString("status");
    }

    public boolean isOk() {
        return ok;
    }

    public JSONObject asJson() {
        return json;
    }

    public String getStatus() {
        return status;
    }
}
