/*
 * Holds five integer flags that Gson fills from the JSON keys named in each @SerializedName. It
 * offers plain getters and setters, and a toString that writes the values back under the same
 * keys. DetailLoginUser keeps one of these in its adminInfo field. When that JSON has no adminInfo
 * member, the field there stays null.
 */
package com.h4399.gamebox.models.chatgroup.object;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

public class AdminInfo {
    private static final String TAG = AdminInfo.class.getSimpleName();

    /**
     * A key missing from the JSON leaves its int at 0, so a real 0 cannot be told apart from an
     * absent flag.
     */
    @SerializedName("delComment")
    private int delComment;
    @SerializedName("delReply")
    private int delReply;
    @SerializedName("delThread")
    private int delThread;
    @SerializedName("editReply")
    private int editReply;
    @SerializedName("editThread")
    private int editThread;

    public int getDelComment() {
        return delComment;
    }

    public void setDelComment(int delComment) {
        this.delComment = delComment;
    }

    public int getDelReply() {
        return delReply;
    }

    public void setDelReply(int delReply) {
        this.delReply = delReply;
    }

    public int getDelThread() {
        return delThread;
    }

    public void setDelThread(int delThread) {
        this.delThread = delThread;
    }

    public int getEditReply() {
        return editReply;
    }

    public void setEditReply(int editReply) {
        this.editReply = editReply;
    }

    public int getEditThread() {
        return editThread;
    }

    public void setEditThread(int editThread) {
        this.editThread = editThread;
    }

    @Override
    public String toString() {
        // Keys appear in field order under their wire names. Each int value is passed to
        // StringUtils.objectToString, and no quotes are added around it here.
        return "{" +
                "\"delComment\":" + StringUtils.objectToString(delComment) +
                "," + "\"delReply\":" + StringUtils.objectToString(delReply) +
                "," + "\"delThread\":" + StringUtils.objectToString(delThread) +
                "," + "\"editReply\":" + StringUtils.objectToString(editReply) +
                "," + "\"editThread\":" + StringUtils.objectToString(editThread) +
                "}";
    }
}
