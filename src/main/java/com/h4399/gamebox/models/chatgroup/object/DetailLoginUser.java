/*
 * Extends Role, so the four role keys sit at the same JSON level as grade, isAdmin, uid and a
 * nested adminInfo object. Gson fills the inherited and the declared fields from that one flat
 * object. toString prints both sets together.
 */
package com.h4399.gamebox.models.chatgroup.object;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

public class DetailLoginUser extends Role {
    private static final String TAG = DetailLoginUser.class.getSimpleName();

    @SerializedName("adminInfo")
    private AdminInfo adminInfo;
    @SerializedName("grade")
    private int grade;
    /**
     * isAdmin stays false and adminInfo stays null when their keys are absent, so check adminInfo
     * for null before reading flags from it.
     */
    @SerializedName("isAdmin")
    private boolean isAdmin;
    @SerializedName("uid")
    private String uid;

    public AdminInfo getAdminInfo() {
        return adminInfo;
    }

    public void setAdminInfo(AdminInfo adminInfo) {
        this.adminInfo = adminInfo;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public boolean getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // roleId, roleName and roleType are read straight from the protected Role fields, and
        // roleIcon is not included. The nested adminInfo is handed to StringUtils.objectToString.
        return "{" +
                "\"adminInfo\":" + StringUtils.objectToString(adminInfo) +
                "," + "\"grade\":" + StringUtils.objectToString(grade) +
                "," + "\"isAdmin\":" + StringUtils.objectToString(isAdmin) +
                "," + "\"role_id\":" + StringUtils.objectToString(roleId) +
                "," + "\"role_name\":" + StringUtils.blankToEmpty(roleName) +
                "," + "\"role_type\":" + StringUtils.objectToString(roleType) +
                "," + "\"uid\":" + StringUtils.blankToEmpty(uid) +
                "}";
    }
}
