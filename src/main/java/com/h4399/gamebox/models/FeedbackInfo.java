/*
 * Holds one feedback message with its content and the sender's role.
 */
package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

/**
 * 反馈信息
 */

public class FeedbackInfo {

    public static final String ROLE_ADMIN = "admin";
    public static final String ROLE_USER = "user";

    @SerializedName("content")
    private String content;
    @SerializedName("role")
    private String role;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * True when role is not blank and equals "admin" in exact case, so "Admin" gives false; the
     * blank check runs before equals is reached.
     */
    public boolean isAdmin(){
        return !StringUtils.isBlank(role)&&role.equals(ROLE_ADMIN);
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
