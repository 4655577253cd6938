/*
 * Adds sender, source and data objects to MessageEntity; the subclasses reuse these three fields
 * unchanged.
 */
package com.h4399.gamebox.data.entity.message;

import com.google.gson.annotations.SerializedName;

/**
 * 点赞消息实体
 */
public class GoodEntity extends MessageEntity{

    @SerializedName("from")
    public FromEntity from;

    @SerializedName("source")
    public SourceEntity source;

    @SerializedName("data")
    public DataEntity data;
}
