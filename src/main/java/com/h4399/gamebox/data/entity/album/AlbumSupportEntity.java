/*
 * Gson model of an album's supporter page: the totals, the total page count and the supporter list
 * for that page.
 */
package com.h4399.gamebox.data.entity.album;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;

import java.util.List;

public class AlbumSupportEntity extends DataEntity {

    @SerializedName("count")
    public int count;

    @SerializedName("my_count")
    public int myCount;

    @SerializedName("totalPage")
    public int totalPage;

    @SerializedName("list")
    public List<SupportUserEntity> supportUsers;

    /**
     * One supporter row; its count arrives as a string, unlike the int totals of the page.
     */
    public static class SupportUserEntity extends DataEntity {
        @SerializedName("uid")
        public String uid;

        @SerializedName("user_name")
        public String userName;

        @SerializedName("count")
        public String supportCount;
    }
}
