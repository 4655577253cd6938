package com.h4399.gamebox.models.dynamic;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A board message notice.
 */
public class MessageInfo implements Serializable {

    @SerializedName("uid")
    private String uid;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("content")
    private String content;
    @SerializedName("reply")
    private String reply;
    @SerializedName("time")
    private String time;
    @SerializedName("target")
    private FromInfo target;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getReply() {
        return reply;
    }

    public String getTime() {
        return time;
    }

    public FromInfo getTarget() {
        return target;
    }
}
