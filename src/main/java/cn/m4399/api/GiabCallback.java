package cn.m4399.api;

/**
 * Receives the end of a recharge started through cn.m4399.gdui.api.Giab.
 */
public interface GiabCallback {
    void onRechargeFinished(GiabResult result, GiabBill bill);
}
