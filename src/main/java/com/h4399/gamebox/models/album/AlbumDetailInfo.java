/*
 * Carries the full detail of one album as Gson maps it from JSON: ids, owner, title, icon,
 * description, three counters, and the topic and game lists. Each getter and setter reads or
 * writes one field directly, with no checks, so a missing key leaves an int at 0 and any other
 * field null. Several JSON keys differ from the field names (user_name fills mNick, star fills
 * mCollectNum, tags fills mTopicList). Renaming a field is therefore harmless, but changing an
 * annotation value breaks parsing.
 */
package com.h4399.gamebox.models.album;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;

import java.util.List;

/**
 * 专辑详情
 */
public class AlbumDetailInfo {

    //专辑id
    @SerializedName("id")
    private String mId;
    //用户uid
    @SerializedName("uid")
    private String mUid;
    //用户昵称
    @SerializedName("user_name")
    private String mNick;
    //专辑标题
    @SerializedName("title")
    private String mTitle;
    //专辑图标
    @SerializedName("icon")
    private String mIcon;
    //专辑描述
    @SerializedName("describe")
    private String mDescribe;
    //数量
    @SerializedName("count")
    private int mCount;
    //专辑收藏数
    @SerializedName("star")
    private int mCollectNum;
    //评论数
    @SerializedName("comments")
    private int mCommentNum;
    //话题
    @SerializedName("tags")
    private List<TopicsInfo> mTopicList;
    //专辑游戏列表
    @SerializedName("games")
    private List<GameInfo> mGameList;

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    /**
     * Filled from the JSON key user_name, not from a nick key.
     */
    public String getNick() {
        return mNick;
    }

    public void setNick(String nick) {
        this.mNick = nick;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getDescribe() {
        return mDescribe;
    }

    public void setDescribe(String describe) {
        this.mDescribe = describe;
    }

    /**
     * Count sent by the server under key count. Nothing here ties it to the size of the game list,
     * so the two can differ.
     */
    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public int getCollectNum() {
        return mCollectNum;
    }

    public void setCollectNum(int collectNum) {
        this.mCollectNum = collectNum;
    }

    public int getCommentNum() {
        return mCommentNum;
    }

    public void setCommentNum(int commentNum) {
        this.mCommentNum = commentNum;
    }

    public List<TopicsInfo> getTopicList() {
        return mTopicList;
    }

    public void setTopicList(List<TopicsInfo> topicList) {
        this.mTopicList = topicList;
    }

    /**
     * Returns the list Gson built, not a copy. It is null when the response has no games key.
     */
    public List<GameInfo> getGameList() {
        return mGameList;
    }

    public void setGameList(List<GameInfo> gameList) {
        this.mGameList = gameList;
    }

    /**
     * Debug text of every field except mIcon, which is left out. The lists print through their
     * elements' toString.
     */
    @Override
    public String toString() {
        return "AlbumDetailInfo{" +
                "mId='" + mId + '\'' +
                ", mUid='" + mUid + '\'' +
                ", mNick='" + mNick + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mDescribe='" + mDescribe + '\'' +
                ", mCount=" + mCount +
                ", mCollectNum=" + mCollectNum +
                ", mCommentNum=" + mCommentNum +
                ", mTopicList=" + mTopicList +
                ", mGameList=" + mGameList +
                '}';
    }
}
