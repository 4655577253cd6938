package cn.m4399.giab.api;

/**
 * Receives the end of a recharge: its result and the order it was for.
 */
public interface GiabCallback {
    void onRechargeFinished(GiabResult result, GiabOrder order);
}
