package com.h4399.gamebox.models.dynamic;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A like notice.
 */
public class LikeInfo implements Serializable {

    @SerializedName("uid")
    private String uid;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("anonymous")
    private boolean anonymous;
    @SerializedName("source")
    private FromInfo source;
    @SerializedName("liked_content")
    private FromInfo likedContent;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public FromInfo getSource() {
        return source;
    }

    public FromInfo getLikedContent() {
        return likedContent;
    }
}
