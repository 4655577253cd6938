/*
 * Paged list reply built on the shared response base. totalPage and list come from JSON keys of
 * the same names, and toString prints only those two fields, not the inherited ones.
 */
package com.h4399.gamebox.data.entity.base;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.app.core.http.model.BaseResponseData;

import java.util.List;

/**
 * 带总页码的 list 分页列表数据响应对象
 *
 * @param <E> list 子元素类型
 */
public class ResponsePageData<E> extends BaseResponseData {
    @SerializedName("totalPage")
    public int totalPage;
    @SerializedName("list")
    public List<E> list;

    @Override
    public String toString() {
        return "ResponsePageData{" +
                "totalPage=" + totalPage +
                ", list=" + list +
                '}';
    }
}
