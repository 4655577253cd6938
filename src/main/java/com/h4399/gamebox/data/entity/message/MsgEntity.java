/*
 * Has the same from and data fields as GoodEntity, but here source is a FromEntity and the class
 * implements IDisplayItem directly.
 */
package com.h4399.gamebox.data.entity.message;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.item.IDisplayItem;

/**
 * 我的消息
 */
public class MsgEntity implements IDisplayItem {

    @SerializedName("from")
    public FromEntity from;

    @SerializedName("source")
    public FromEntity source; //对于主题回复消息source为主体；对于论坛评论消息source为被回复主题

    @SerializedName("data")
    public DataEntity data;
}
