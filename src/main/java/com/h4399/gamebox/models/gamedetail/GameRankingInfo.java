/*
 * Gson model for one row of a game ranking: a user id, a count, a user name, and medal and
 * avatar-dress strings. The single constructor sets only id, count and name. medal and avatarDress
 * stay null until a setter or parsing fills them.
 */
package com.h4399.gamebox.models.gamedetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 排行模型
 **/
public class GameRankingInfo implements Serializable {
    protected final static String USER_ID_KEY = "user_id";
    protected final static String COUNT_KEY = "count";
    protected final static String USERNAME_KEY = "username";
    protected final static String MEDAL_KEY = "medal";
    protected final static String AVATAR_DRESS_KEY = "avatar_dress";

    @SerializedName("user_id")
    private String userId;
    @SerializedName("count")
    private int count;
    @SerializedName("username")
    private String username;
    @SerializedName("medal")
    private String medal;
    @SerializedName("avatar_dress")
    private String avatarDress;

    /**
     * The class has no no-arg constructor, so Gson builds parsed instances without calling this
     * one. Any logic added here would not run for parsed rows.
     */
    public GameRankingInfo(String userId, int count, String userName) {
        this.userId = userId;
        this.count = count;
        this.username = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String userName) {
        this.username = userName;
    }

    public String getMedal() {
        return medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public String getAvatarDress() {
        return avatarDress;
    }

    public void setAvatarDress(String avatarDress) {
        this.avatarDress = avatarDress;
    }

    @Override
    public String toString() {
        return "GameRankingInfo{" +
                "mUserId='" + userId + '\'' +
                ", mCount=" + count +
                ", mUserName='" + username + '\'' +
                ", mMedal='" + medal + '\'' +
                ", mAvatarDress='" + avatarDress + '\'' +
                '}';
    }
}
