package cn.m4399.api;

/**
 * The older API's name for the payment SDK's result (cn.m4399.giab.api.GiabResult).
 */
public class GiabResult extends cn.m4399.giab.api.GiabResult {

    public GiabResult(int code, boolean success, String msg) {
        super(code, success, msg);
    }
}
