/*
 * Gson model of a receive-gift reply: an integer status code, a message, and the gift code string
 * from the gift_code key.
 */
package com.h4399.gamebox.module.gift.model;

import com.google.gson.annotations.SerializedName;

public class ReceiveGiftEntity {

    /**
     * code
     */
    @SerializedName("code")
    public int code;

    /**
     * errMsg
     */
    @SerializedName("msg")
    public String msg;

    /**
     * 礼包码
     */
    @SerializedName("gift_code")
    public String giftCode;
}
