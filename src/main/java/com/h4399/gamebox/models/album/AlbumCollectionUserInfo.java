/*
 * Holds one user's entry in an album collection as Gson fills it from JSON: the album count from
 * key count, the uid, the user name and a list of topic tags. Missing keys leave the count at 0
 * and the other fields null.
 */
package com.h4399.gamebox.models.album;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;

import java.util.List;

/**
 * 专辑合集里面用户的信息
 */
public class AlbumCollectionUserInfo {
    //专辑个数
    @SerializedName("count")
    private int mAlbumNum;
    //用户uid
    @SerializedName("uid")
    private String mUid;
    //用户名
    @SerializedName("user_name")
    private String mUserName;
    //专辑标签
    @SerializedName("tags")
    private List<TopicsInfo> mTags;

    /**
     * Returns the stored list itself, not a copy, so changes made through it also change this
     * object.
     */
    public List<TopicsInfo> getTags() {
        return mTags;
    }

    public void setTags(List<TopicsInfo> mTags) {
        this.mTags = mTags;
    }

    public int getAlbumNum() {
        return mAlbumNum;
    }

    public void setAlbumNum(int album_num) {
        this.mAlbumNum = album_num;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String user_name) {
        this.mUserName = user_name;
    }

    /**
     * Debug text of all four fields. The tag list prints through its elements' toString, and null
     * fields print as null.
     */
    @Override
    public String toString() {
        return "AlbumCollectionUserInfo{" +
                "mAlbumNum=" + mAlbumNum +
                ", mUid='" + mUid + '\'' +
                ", mUserName='" + mUserName + '\'' +
                ", mTags=" + mTags +
                '}';
    }
}
