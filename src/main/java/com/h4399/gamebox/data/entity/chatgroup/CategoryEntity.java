/*
 * Circle category with its tag list.
 */
package com.h4399.gamebox.data.entity.chatgroup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 圈子分类实体
 */
public class CategoryEntity {
    @SerializedName("id")
    public String id;
    @SerializedName("cate_name")
    public String cateName;
    @SerializedName("icon")
    public String icon;
    @SerializedName("tags")
    public List<CategoryTagEntity> tags;
    /**
     * No annotation; it stays false unless a JSON key named showAll is present or code sets it.
     */
    public boolean showAll = false;

    @Override
    public String toString() {
        return "CategoryEmtity{" +
                "id='" + id + '\'' +
                ", cateName='" + cateName + '\'' +
                ", icon='" + icon + '\'' +
                ", tags=" + tags +
                '}';
    }
}
