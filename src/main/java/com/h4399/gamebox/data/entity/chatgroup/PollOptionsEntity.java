/*
 * One poll option with id, vote count, label and share of votes.
 */
package com.h4399.gamebox.data.entity.chatgroup;

import com.google.gson.annotations.SerializedName;

/**
 * 帖子投票实体
 */
public class PollOptionsEntity {
    @SerializedName("oid")
    public String oid; // 选项id
    @SerializedName("votenum")
    public String voteNum; // 投票选项票数
    @SerializedName("option")
    public String option; // 投票选项说明
    /**
     * Parsed as a double; the server's value is stored unchanged.
     */
    @SerializedName("percent")
    public double percent; // 已投票百分比

    @Override
    public String toString() {
        return "PollOptionsEntity{" +
                "oid='" + oid + '\'' +
                ", voteNum='" + voteNum + '\'' +
                ", option='" + option + '\'' +
                ", percent=" + percent +
                '}';
    }
}
