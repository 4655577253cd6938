/*
 * One message in a feedback conversation, tagged by role.
 */
package com.h4399.gamebox.data.entity.usercenter;

import com.google.gson.annotations.SerializedName;

public class FeedbackEntity {
    /**
     * Compare role to these with equals; role is a String that stays null when the key is absent.
     */
    public static final String ROLE_USER = "user";
    public static final String ROLE_ADMIN = "admin";
    /**
     * 角色(user-用户，admin-管理员)
     */
    @SerializedName("role")
    public String role;
    /**
     * 内容
     */
    @SerializedName("content")
    public String content;

    /**
     * Prints role and content quoted.
     */
    @Override
    public String toString() {
        return "FeedbackEntity{" +
                "role='" + role + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
