/*
 * Poll attached to a thread. Almost every field is kept as the raw string from JSON, so numeric
 * values such as counts, flags and timestamps must be parsed before they are compared or used in
 * arithmetic.
 */
package com.h4399.gamebox.data.entity.chatgroup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 帖子投票实体
 */
public class PollEntity {
    @SerializedName("pid")
    public String pid; // 投票id
    @SerializedName("uid")
    public String uid; // 用户id
    @SerializedName("username")
    public String userName; // 用户名
    @SerializedName("subject")
    public String subject; // 帖子主题名
    /**
     * String, so any total or percentage must be computed after parsing.
     */
    @SerializedName("voternum")
    public String voterNum; // 投票人数
    @SerializedName("replynum")
    public String replyNum; // 投票回复数量
    /**
     * Still a string; parse it before comparing with the number of options chosen.
     */
    @SerializedName("maxchoice")
    public String maxChoice; // 最大可选数 0为不限制
    /**
     * Coded as a string, so compare it with "1" or "2", not with ints.
     */
    @SerializedName("sex")
    public String sex; // 是否只允许同性投票 1男 2女
    @SerializedName("noreply")
    public String noReply; // 是否无回复投票
    @SerializedName("expiration")
    public String expiration; // 投票到期时间
    /**
     * Seconds, so multiply by 1000 before comparing with millisecond clocks.
     */
    @SerializedName("lastvote")
    public String lastvote; // 投票到期时间戳 10位 单位秒
    @SerializedName("dateline")
    public String dateline; // 投票创建时间
    @SerializedName("hot")
    public String hot; // 是否为热门主题 1是 0否
    @SerializedName("notify")
    public String notify; // 是否接收了通知 1是 0否
    @SerializedName("message")
    public String message; // 投票说明（谨慎发言）
    @SerializedName("summary")
    public String summary; // 投票帖子内容
    @SerializedName("option")
    public String option; // 投票验证码（过期废弃）
    @SerializedName("invite")
    public String invite; // 邀请投票人
    @SerializedName("hotuser")
    public String hotUser; // 首页展示投票热门用户
    /**
     * Per-option data; the percent values come from the server and are not derived here.
     */
    @SerializedName("options")
    public List<PollOptionsEntity> options;
    /**
     * Raw string as sent; this class does not split it into option ids.
     */
    @SerializedName("voted")
    public String voted; // 已参与投票的选项
    /**
     * Parsed as an int, while subClassId stays a string.
     */
    @SerializedName("classId")
    public int classId; // 所属主分类id
    @SerializedName("subClassId")
    public String subClassId; // 所属次分类id

    /**
     * Quotes classId like the strings, though it is an int.
     */
    @Override
    public String toString() {
        return "PollEntity{" +
                "pid='" + pid + '\'' +
                ", uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", subject='" + subject + '\'' +
                ", voterNum='" + voterNum + '\'' +
                ", replyNum='" + replyNum + '\'' +
                ", maxChoice='" + maxChoice + '\'' +
                ", sex='" + sex + '\'' +
                ", noReply='" + noReply + '\'' +
                ", expiration='" + expiration + '\'' +
                ", lastvote='" + lastvote + '\'' +
                ", dateline='" + dateline + '\'' +
                ", hot='" + hot + '\'' +
                ", notify='" + notify + '\'' +
                ", message='" + message + '\'' +
                ", summary='" + summary + '\'' +
                ", option='" + option + '\'' +
                ", invite='" + invite + '\'' +
                ", hotUser='" + hotUser + '\'' +
                ", options=" + options +
                ", voted='" + voted + '\'' +
                ", classId='" + classId + '\'' +
                ", subClassId='" + subClassId + '\'' +
                '}';
    }
}
