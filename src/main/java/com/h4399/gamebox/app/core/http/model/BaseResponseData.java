package com.h4399.gamebox.app.core.http.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer envelope without its payload: a code and a message.
 */
public class BaseResponseData {

    /**
     * The code of a successful answer.
     */
    public static final int CODE_SUCCESS = 1000;

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    public boolean isSuccessed() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }
}
