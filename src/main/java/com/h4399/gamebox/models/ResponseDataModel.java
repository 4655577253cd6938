package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;

/**
 * One T under data in the envelope (code, msg, data).
 */
public class ResponseDataModel<T> extends BaseDataInfo {

    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
