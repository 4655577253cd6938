package com.h4399.gamebox.app.core.http.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer envelope with its payload under "data".
 */
public class ResponseData<T> extends BaseResponseData {

    @SerializedName("data")
    public T data;

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ResponseData{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
