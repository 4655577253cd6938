/*
 * Holds one category as Gson parses it: a numeric id, its cate_name and the TagInfo list under key
 * tags. The id is an int here, so a JSON id that is not a number makes Gson fail on the whole
 * object.
 */
package com.h4399.gamebox.models.chatgroup;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;

import java.util.List;

public class CateModel {
    @SerializedName(value = "cate_name")
    private String mCateName;
    @SerializedName(value = "id")
    private int mId;
    @SerializedName(value = "tags")
    private List<TagInfo> mList;


    public String getCateName() {
        return mCateName;
    }

    public void setCateName(String cate_name) {
        this.mCateName = cate_name;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public List<TagInfo> getList() {
        return mList;
    }

    public void setList(List<TagInfo> list) {
        this.mList = list;
    }

    /**
     * Debug text of all three fields. The list prints through its elements' toString.
     */
    @Override
    public String toString() {
        return "CateModel{" +
                "mCateName='" + mCateName + '\'' +
                ", mId=" + mId +
                ", mList=" + mList +
                '}';
    }
}
