/*
 * Vote message that pairs a sender with a VoteSubEntity payload under the JSON key data.
 */
package com.h4399.gamebox.data.entity.message;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.item.IDisplayItem;

/**
 * 投票消息
 */
public class VoteEntity implements IDisplayItem {

    @SerializedName("from")
    public FromEntity from;

    @SerializedName("data")
    public VoteSubEntity data;
}
