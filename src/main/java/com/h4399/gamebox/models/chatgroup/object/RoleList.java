/*
 * Groups one Role with a list of User objects, as Gson reads them from the roleInfo and userList
 * keys.
 */
package com.h4399.gamebox.models.chatgroup.object;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

import java.util.List;

public class RoleList {
    private static final String TAG = RoleList.class.getSimpleName();

    @SerializedName("roleInfo")
    private Role roleInfo;
    /**
     * Null when userList is absent. Gson builds each element as a plain User, so fields declared
     * only in subclasses such as ListLoginUser are not read here.
     */
    @SerializedName("userList")
    private List<User> userList;

    public Role getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(Role roleInfo) {
        this.roleInfo = roleInfo;
    }

    public List<User> getUserList() {
        return userList;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }

    @Override
    public String toString() {
        return "{" +
                "\"roleInfo\":" + StringUtils.objectToString(roleInfo) +
                "," + "\"userList\":" + StringUtils.objectToString(userList) +
                "}";
    }
}
