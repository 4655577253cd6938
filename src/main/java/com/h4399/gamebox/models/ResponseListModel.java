package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of T in the envelope: code, msg and data {list, total, totalPage, page}.
 */
public class ResponseListModel<T> extends BaseDataInfo {

    @SerializedName("data")
    private Page<T> data;

    public List<T> getDataList() {
        return data != null ? data.list : null;
    }

    public List<T> getList() {
        return getDataList();
    }

    public int getTotalPage() {
        return data != null ? data.totalPage : 0;
    }

    public int getTotalPages() {
        return getTotalPage();
    }

    public int getPageCount() {
        return getTotalPage();
    }

    public int getCount() {
        return data != null ? data.total : 0;
    }

    public int getTotalCount() {
        return getCount();
    }

    /** The page under data: list, total, totalPage and page (from 1). */
    public static class Page<T> {
        @SerializedName("list")
        List<T> list;
        @SerializedName("total")
        int total;
        @SerializedName("totalPage")
        int totalPage;
        @SerializedName("page")
        int page;
    }
}
