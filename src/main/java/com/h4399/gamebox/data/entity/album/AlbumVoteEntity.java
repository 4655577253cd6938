/*
 * Gson model of an album's vote status: the vote count as a string, the rank, the "before_gap"
 * value, tickets, supporter count and the current user's own score. toString lists every field for
 * logging.
 */
package com.h4399.gamebox.data.entity.album;

import com.google.gson.annotations.SerializedName;

public class AlbumVoteEntity {
    @SerializedName("album_id")
    public String albumId;

    @SerializedName("count")
    public String voteCount;
    @SerializedName("rank")
    public int rank;
    @SerializedName("before_gap")
    public int beforeGap;

    @SerializedName("tickets")
    public int tickets;
    @SerializedName("user_count")
    public int supportCount;
    /**
     * 当前用户为该游戏集赠送的数量
     */
    @SerializedName("my_score")
    public int myScore;

    @Override
    public String toString() {
        return "AlbumVoteEntity{" +
                "albumId='" + albumId + '\'' +
                ", voteCount='" + voteCount + '\'' +
                ", rank=" + rank +
                ", beforeGap=" + beforeGap +
                ", tickets=" + tickets +
                ", supportCount=" + supportCount +
                ", myScore=" + myScore +
                '}';
    }
}
