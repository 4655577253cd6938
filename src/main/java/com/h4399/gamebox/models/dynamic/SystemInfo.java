package com.h4399.gamebox.models.dynamic;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A system notice (action: del_comment, ...).
 */
public class SystemInfo implements Serializable {

    @SerializedName("action")
    private String action;
    @SerializedName("content")
    private String content;
    @SerializedName("create_time")
    private String createTime;

    public String getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
