/*
 * Pairs a uid with a nested Role object, both read by Gson from the role and uid keys.
 */
package com.h4399.gamebox.models.chatgroup.object;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

public class HostInfo {
    private static final String TAG = HostInfo.class.getSimpleName();

    @SerializedName("role")
    private Role role;
    @SerializedName("uid")
    private String uid;

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // The nested role goes through StringUtils.objectToString and the uid through
        // blankToEmpty; neither gets quotes added here.
        return "{" +
                "\"role\":" + StringUtils.objectToString(role) +
                "," + "\"uid\":" + StringUtils.blankToEmpty(uid) +
                "}";
    }
}
