/*
 * Maps a JSON object onto six String fields through Gson's @SerializedName keys, and toString
 * prints them back under those keys. Nothing here parses or checks the values. Each getter returns
 * what Gson or the setter last stored, and a field stays null when its key was absent.
 */
package com.h4399.gamebox.models.chatgroup.object;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

public class ClickUser {
    private static final String TAG = ClickUser.class.getSimpleName();

    /**
     * Some field names differ from the wire keys, such as avatarMiddle for avatar_middle and
     * clickId for clickid. Renaming a field keeps parsing working, but changing the annotation
     * string changes which JSON key is read.
     */
    @SerializedName("avatar_middle")
    private String avatarMiddle;
    @SerializedName("avatar_small")
    private String avatarSmall;
    @SerializedName("clickid")
    private String clickId;
    @SerializedName("dateline")
    private String dateline;
    @SerializedName("nick")
    private String nick;
    @SerializedName("uid")
    private String uid;

    public String getAvatarMiddle() {
        return avatarMiddle;
    }

    public void setAvatarMiddle(String avatarMiddle) {
        this.avatarMiddle = avatarMiddle;
    }

    public String getAvatarSmall() {
        return avatarSmall;
    }

    public void setAvatarSmall(String avatarSmall) {
        this.avatarSmall = avatarSmall;
    }

    public String getClickId() {
        return clickId;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Each value comes from StringUtils.blankToEmpty and is written with no quotes added here,
        // unlike DetailMtagInfo, whose toString wraps every value itself.
        return "{" +
                "\"avatar_middle\":" + StringUtils.blankToEmpty(avatarMiddle) +
                "," + "\"avatar_small\":" + StringUtils.blankToEmpty(avatarSmall) +
                "," + "\"clickid\":" + StringUtils.blankToEmpty(clickId) +
                "," + "\"dateline\":" + StringUtils.blankToEmpty(dateline) +
                "," + "\"nick\":" + StringUtils.blankToEmpty(nick) +
                "," + "\"uid\":" + StringUtils.blankToEmpty(uid) +
                "}";
    }
}
