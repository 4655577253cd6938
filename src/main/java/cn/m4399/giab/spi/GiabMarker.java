package cn.m4399.giab.spi;

import cn.m4399.giab.api.GiabResult;

import java.util.Map;

/**
 * 订单 ID 生成器。
 */
public interface GiabMarker {
    /* 允许的订单 id 字符 */
    String MARK_CHARSETS = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM_|-";
    /**
     * Upper bound on the length of an order id built from MARK_CHARSETS. Nothing in this interface
     * enforces it, so each implementation must keep to it.
     */
    int MARK_MAX_LENGTH = 32;

    /**
     * 创建一个独特的订单 id。
     *
     * @param extraData 支付参数中的扩展数据
     * @param listener  创建完成时的回调通知，错误时，创建的字符串可能为 null。
     */
    void asyncCreate(Map<String, String> extraData, OnMarkCreatedListener listener);

    /**
     * @return 订单 id 生成器的扩展数据
     */
    Map<String, String> getExtraData();

    /**
     * 订单 id 生成的回调。
     */
    interface OnMarkCreatedListener {
        /**
         * 生成完毕，这是订单 id 生成的回调。
         *
         * @param error   生成情况
         * @param orderId 生成的订单 id，生成失败时为 null。
         * @param status  订单标识，生成失败时为 null。
         */
        void onCreated(GiabResult error, String orderId, String status);
    }
}
