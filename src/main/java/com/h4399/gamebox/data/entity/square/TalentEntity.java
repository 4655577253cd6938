/*
 * Holds the user's own talent rank and count next to the ranked list of other users.
 */
package com.h4399.gamebox.data.entity.square;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TalentEntity {
    @SerializedName("my")
    public MyTalentEntity my;
    @SerializedName("list")
    public List<TalentListEntity> list;

    /**
     * Own standing; rank and count read 0 when absent.
     */
    public static class MyTalentEntity {
        @SerializedName("rank")
        public int rank;
        @SerializedName("count")
        public int count;
    }
}
