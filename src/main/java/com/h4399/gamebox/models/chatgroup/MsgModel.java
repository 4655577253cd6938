/*
 * Generic response wrapper that Gson fills with an int code, a msg text and a result whose type T
 * the caller chooses.
 */
package com.h4399.gamebox.models.chatgroup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * To parse it, pass Gson the full parameterized type, for example through a TypeToken. With only
 * MsgModel.class, the result comes back as Gson's generic map or list types.
 */
public class MsgModel<T> {
    private static final String LOG_TAG = MsgModel.class.getSimpleName();
    @SerializedName(value = "code")
    private int mCode;
    @SerializedName(value = "msg")
    private String mMsg;
    @Expose
    @SerializedName(value = "result")
    private T mResult;

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public T getResult() {
        return mResult;
    }

    public void setResult(T result) {
        this.mResult = result;
    }

    /**
     * msg is not quoted, and a null msg or result prints as the text null.
     */
    @Override
    public String toString() {
        return "{\"code\":" + mCode +
                ", \"msg\":" + mMsg +
                ", \"result\":" + (mResult == null ? "null" : mResult.toString()) +
                "}";
    }
}
