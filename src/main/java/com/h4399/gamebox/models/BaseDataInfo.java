/*
 * Holds the common code and msg fields of a server response; subclasses add their own fields read
 * from the same JSON object.
 */
package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;

/**
 * 基本数据
 */

public class BaseDataInfo {
    /**
     * Status values compared against code.
     */
    public static final int CODE_SUCCESS = 10000;
    public static final int CODE_UNAUTHORIZED = 10001;
    public static final int CODE_FORBIDDEN = 10010;

    private static final String TAG = BaseDataInfo.class.getSimpleName();
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String message;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Builds JSON-like text with message inserted as is, without escaping.
        return "{" +
                "\"code\":" +code+
                ",\"msg\":\""+message+"\""+
                '}';
    }
}
