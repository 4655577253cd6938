/*
 * Holds one category as Gson parses it: a string id, cate_name, icon and the list of CateTag
 * entries under tags. Unlike CateModel, the id is kept as a String, so any id text is accepted.
 */
package com.h4399.gamebox.models.chatgroup;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

import java.util.List;

public class CategoryInfo {

    private static final String LOG_TAG = CategoryInfo.class.getSimpleName();
    @SerializedName(value = "id")
    private String mId;
    @SerializedName(value = "cate_name")
    private String mCateName;
    @SerializedName(value = "icon")
    private String mIcon;
    @SerializedName(value = "tags")
    private List<CateTag> mTags;

    /**
     * Returns the stored list itself. It is null when the JSON had no tags key.
     */
    public List<CateTag> getTags() {
        return mTags;
    }

    public void setTags(List<CateTag> tags) {
        this.mTags = tags;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getCateName() {
        return mCateName;
    }

    public void setCateName(String cate_name) {
        this.mCateName = cate_name;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    /**
     * Builds JSON-like text. The tag list passes through formatObject and is then wrapped in
     * quotes, so the whole list appears as one quoted value.
     */
    @Override
    public String toString() {
        return "{\"id\":\"" + StringUtils.formatString(mId) +
                "\",\"cate_name\":\"" + StringUtils.formatString(mCateName) +
                "\",\"icon\":\"" + StringUtils.formatString(mIcon) +
                "\",\"tags\":\"" + StringUtils.formatObject(mTags) +
                "\"}";
    }
}
