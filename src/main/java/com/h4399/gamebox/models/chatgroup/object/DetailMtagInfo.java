/*
 * Gson model of five String values keyed icon, kind_id, kind_name, tagid and tagname. Its toString
 * writes them back under the same keys.
 */
package com.h4399.gamebox.models.chatgroup.object;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

public class DetailMtagInfo {
    private static final String TAG = DetailMtagInfo.class.getSimpleName();

    @SerializedName("icon")
    private String icon;
    /**
     * kindId is a String here but an int in Kind, so the two cannot be compared directly. A
     * numeric kind_id in the JSON still lands here as its text.
     */
    @SerializedName("kind_id")
    private String kindId;
    @SerializedName("kind_name")
    private String kindName;
    @SerializedName("tagid")
    private String tagId;
    @SerializedName("tagname")
    private String tagName;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getKindId() {
        return kindId;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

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

    @Override
    public String toString() {
        // Unlike ClickUser, this toString wraps each blankToEmpty result in double quotes itself.
        // For example, a tagId holding 7 prints as "tagid":"7".
        return "{" +
                "\"icon\":\"" + StringUtils.blankToEmpty(icon) + "\"" +
                "," + "\"kind_id\":\"" + StringUtils.blankToEmpty(kindId) + "\"" +
                "," + "\"kind_name\":\"" + StringUtils.blankToEmpty(kindName) + "\"" +
                "," + "\"tagid\":\"" + StringUtils.blankToEmpty(tagId) + "\"" +
                "," + "\"tagname\":\"" + StringUtils.blankToEmpty(tagName) + "\"" +
                "}";
    }
}
