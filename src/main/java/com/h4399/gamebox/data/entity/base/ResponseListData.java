/*
 * Gson target for a paged list reply. Items are read from the key "list", or from "data" when the
 * reply uses that key instead.
 */
package com.h4399.gamebox.data.entity.base;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 列表数据响应对象
 */
public class ResponseListData<T> {
    @SerializedName("totalPage")
    public int totalPage;

    @SerializedName("total")
    public int total;

    /**
     * 兼容 list 与 data 两种字段名
     */
    @SerializedName(alternate = "data", value = "list")
    public List<T> dataList;
}
