/*
 * System message with three strings mapped by Gson: an action name, a time, and content kept as
 * source text.
 */
package com.h4399.gamebox.data.entity.message;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.item.IDisplayItem;

/**
 *系统消息
 */
public class SystemEntity implements IDisplayItem{

    @SerializedName("action")
    public String action;//要跳转的动作 read(阅读) / play (玩游戏)

    @SerializedName("time")
    public String time;//消息时间

    @SerializedName("content")
    public String content;//内容源码
}
