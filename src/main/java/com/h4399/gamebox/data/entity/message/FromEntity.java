/*
 * Maps the JSON keys uid and uname onto userId and userName.
 */
package com.h4399.gamebox.data.entity.message;

import com.google.gson.annotations.SerializedName;

public class FromEntity{
    @SerializedName("uid")
    public String userId; //点赞人id

    @SerializedName("uname")
    public String userName; //点赞人名称
}
