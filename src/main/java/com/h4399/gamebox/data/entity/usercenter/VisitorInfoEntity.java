/*
 * Gson holder for one entry in a visitor list, mapping each JSON key named in an annotation onto a
 * public field, with a readable toString for inspecting an entry.
 */
package com.h4399.gamebox.data.entity.usercenter;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;

public class VisitorInfoEntity extends DataEntity {

    @SerializedName("uid")
    public String userId;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("medal")
    public String medalTitle;

    @SerializedName("avatar_dress")
    public String dress;

    /**
     * The two time values come from separate keys, timeu and time, and both are kept as raw
     * strings with no parsing.
     */
    @SerializedName("timeu")
    public String timeU;

    /**
     * 次数
     */
    @SerializedName("times")
    public int visitTimes;

    @SerializedName("time")
    public String time;

    @Override
    public String toString() {
        // Each string field is wrapped in quotes but visitTimes is not, so a null string prints as
        // the quoted text null, e.g. userName='null'.
        return "VisitorInfoEntity{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", medalTitle='" + medalTitle + '\'' +
                ", dress='" + dress + '\'' +
                ", timeU='" + timeU + '\'' +
                ", visitTimes=" + visitTimes +
                ", time='" + time + '\'' +
                '}';
    }
}
