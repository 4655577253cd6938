/*
 * Holds unread notice counts per type, where the JSON keys are the type codes themselves, so Gson
 * maps "16", "12" and "18" onto like, comment and system. The counts are primitive ints, so a
 * missing key reads as 0; for example, {"16":3} gives like 3, comment 0 and system 0.
 */
package com.h4399.gamebox.models.chatgroup;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

public class NoticeNumInfo {

    public static final String LIKE_TYPE = "16";
    public static final String COMMENT_TYPE = "12";
    public static final String SYSTEM_TYPE = "18";

    private static final String TAG = NoticeNumInfo.class.getSimpleName();
    @SerializedName(value = LIKE_TYPE)
    private int like;/*喜欢*/
    @SerializedName(value = COMMENT_TYPE)
    private int comment;/*评论*/
    @SerializedName(value = SYSTEM_TYPE)
    private int system;/*系统*/

    public NoticeNumInfo() {
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getSystem() {
        return system;
    }

    public void setSystem(int system) {
        this.system = system;
    }
    @Override
    public String toString() {
        // Prints the counts under the labels like, comment and system rather than the numeric JSON
        // keys.
        return "{\"like\":\"" + StringUtils.formatObject(like)
                + "\",\"comment\":\"" + StringUtils.formatObject(comment)
                + "\",\"system\":\"" + StringUtils.formatObject(system)
                + "\"}";
    }

}
