package com.h4399.gamebox.models.dynamic;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A comment notice.
 */
public class CommentInfo implements Serializable {

    @SerializedName("uid")
    private String uid;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("content")
    private String content;
    @SerializedName("time")
    private String time;
    @SerializedName("anonymous")
    private boolean anonymous;
    @SerializedName("source")
    private FromInfo source;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public FromInfo getSource() {
        return source;
    }
}
