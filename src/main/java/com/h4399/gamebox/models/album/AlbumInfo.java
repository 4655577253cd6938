/*
 * Describes one album in a list, filled by Gson from JSON; the key title fills mName, count fills
 * mGameNum and icon fills mImg. Because the class implements Serializable, Java serialization also
 * writes the topic list. Every element in that list must therefore be serializable itself, or
 * writing fails with NotSerializableException.
 */
package com.h4399.gamebox.models.album;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 专辑信息
 */
public class AlbumInfo implements Serializable {

    //专辑id
    @SerializedName("id")
    private String mId;
    //专辑标题
    @SerializedName("title")
    private String mName;
    //专辑游戏数目
    @SerializedName("count")
    private int mGameNum;
    //用户昵称
    @SerializedName("user_name")
    private String mUserName;
    //用户uid
    @SerializedName("uid")
    private String mUid;
    //图标
    @SerializedName("icon")
    private String mImg;
    //专辑话题标签
    @SerializedName("tags")
    private List<TopicsInfo> mTopicsInfos;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getGameNum() {
        return mGameNum;
    }

    public void setGameNum(int gameNum) {
        this.mGameNum = gameNum;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    public String getImg() {
        return mImg;
    }

    public void setImg(String img) {
        this.mImg = img;
    }

    /**
     * Returns the stored list, not a copy. It is null when the JSON had no tags key.
     */
    public List<TopicsInfo> getTopicsInfos() {
        return mTopicsInfos;
    }

    public void setTopicsInfos(List<TopicsInfo> topicsInfos) {
        this.mTopicsInfos = topicsInfos;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    /**
     * Debug text of all seven fields in declaration order.
     */
    @Override
    public String toString() {
        return "AlbumInfo{" +
                "mId='" + mId + '\'' +
                ", mName='" + mName + '\'' +
                ", mGameNum=" + mGameNum +
                ", mUserName='" + mUserName + '\'' +
                ", mUid='" + mUid + '\'' +
                ", mImg='" + mImg + '\'' +
                ", mTopicsInfos=" + mTopicsInfos +
                '}';
    }
}
