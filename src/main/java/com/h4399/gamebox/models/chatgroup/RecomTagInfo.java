/*
 * Holds a recommended tag read from the keys tagid, tagname and icon, plus a local selected flag.
 * Implementing Serializable lets instances go through Java serialization whole.
 */
package com.h4399.gamebox.models.chatgroup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecomTagInfo implements Serializable {

    @SerializedName(value = "tagid")
    private String tagId;
    @SerializedName(value = "tagname")
    private String tagName;
    @SerializedName(value = "icon")
    private String icon;


    @Expose
    private boolean selected;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Unlike the sibling models, this prints a plain label format, and null fields show as the
        // text null through string concatenation.
        return "RecomTagInfo{" +
                "mTagId='" + tagId + '\'' +
                ", mTagName='" + tagName + '\'' +
                ", mIcon='" + icon + '\'' +
                ", isSelect=" + selected +
                '}';
    }
}
