/*
 * Gson-mapped response holding the cancel, password and setting page addresses read by
 * AccountSecurityActivity.
 */
package com.h4399.gamebox.module.usercenter.accountsecurity;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;

public class AccountSecurityEntity extends DataEntity {
    @SerializedName("cancel")
    public String cancel;
    @SerializedName("password")
    public String password;
    @SerializedName("setting")
    public String setting;
}
