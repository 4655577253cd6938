/*
 * Generic list response that also carries a tag id from the key tagid, plus a tagName field.
 */
package com.h4399.gamebox.data.entity.search;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.ResponseListData;

public class SearchGameListData<T> extends ResponseListData<T> {

    @SerializedName("tagid")
    public int tagId;

    public String tagName;
}
