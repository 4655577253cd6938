/*
 * Holds the reply to a gift claim as Gson fills it from the JSON keys code, msg and gift_code. The
 * accessors only read and write those fields, and toString prints all three.
 */
package com.h4399.gamebox.models.sign;

import com.google.gson.annotations.SerializedName;

public class ReceiveGiftInfo {
    @SerializedName("code")
    int code;
    @SerializedName("msg")
    String msg;
    @SerializedName("gift_code")
    String giftCode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    @Override
    public String toString() {
        // The int code is printed inside quotes like the two strings, so a code of 0 shows as
        // code='0'.
        return "ReceiveGiftInfo{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", giftCode='" + giftCode + '\'' +
                '}';
    }
}
