/*
 * Profile data of the editor attached to a watch item; all five fields are strings filled by Gson.
 */
package com.h4399.gamebox.data.entity.square;

import com.google.gson.annotations.SerializedName;

public class WatchInfoEditorEntity {
    /**
     * id
     */
    @SerializedName("uid")
    public String uid;
    /**
     * 昵称
     */
    @SerializedName("nick")
    public String nick;
    /**
     * 勋章
     */
    @SerializedName("medal")
    public String medal;
    /**
     * 装扮
     */
    @SerializedName("avatar_dress")
    public String avatarDress;
    /**
     * 头衔
     */
    @SerializedName("honor")
    public String honor;

    /**
     * Prints all five fields in quotes; a null field shows as the text null, e.g. uid='null', so
     * building the string never throws.
     */
    @Override
    public String toString() {
        return "WatchInfoEditorEntity{" +
                "uid='" + uid + '\'' +
                ", nick='" + nick + '\'' +
                ", medal='" + medal + '\'' +
                ", avatarDress='" + avatarDress + '\'' +
                ", honor='" + honor + '\'' +
                '}';
    }
}
