/*
 * Base Gson model for role data. HostInfo, Reply and RoleList use it directly, and DetailLoginUser
 * extends it and inherits its four keys.
 */
package com.h4399.gamebox.models.chatgroup.object;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

public class Role {
    private static final String TAG = Role.class.getSimpleName();

    /**
     * The fields are protected so that DetailLoginUser's toString can read them directly. Gson
     * also fills them when parsing that subclass, because it includes superclass fields.
     */
    @SerializedName("role_icon")
    protected String roleIcon;
    @SerializedName("role_id")
    protected int roleId;
    @SerializedName("role_name")
    protected String roleName;
    @SerializedName("role_type")
    protected int roleType;

    public String getRoleIcon() {
        return roleIcon;
    }

    public void setRoleIcon(String roleIcon) {
        this.roleIcon = roleIcon;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    @Override
    public String toString() {
        // role_id comes before role_icon, unlike the field order, and the int values roleId and
        // roleType are quoted here. For example, a roleId of 5 prints as "role_id":"5".
        return "{" +
                "\"role_id\":\"" + StringUtils.objectToString(roleId) + "\"" +
                "," + "\"role_icon\":\"" + StringUtils.blankToEmpty(roleIcon) + "\"" +
                "," + "\"role_name\":\"" + StringUtils.blankToEmpty(roleName) + "\"" +
                "," + "\"role_type\":\"" + StringUtils.objectToString(roleType) + "\"" +
                "}";
    }
}
