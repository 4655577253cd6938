/*
 * Gson model of one collection. Its JSON keys are public constants, so other code can use the same
 * names the annotations use.
 */
package com.h4399.gamebox.data.entity.album;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;

/**
 * Desc: 单个合集信息
 *
 */

public class CollectionInfoEntity extends DataEntity {

    public static final String KEY_IMAGE = "img";
    public static final String KEY_DATE = "date";
    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_HITS = "hits";
    /**
     * Maps to commentsNum, whose name differs from the key.
     */
    public static final String KEY_COMMENTS = "comment_count";
    /**
     * 合集封面图
     */
    @SerializedName(KEY_IMAGE)
    public String image;
    /**
     * 合集发布时间
     */
    @SerializedName(KEY_DATE)
    public String date;

    /**
     * ID
     */
    @SerializedName(KEY_ID)
    public String id;
    /**
     * 合集标题
     */
    @SerializedName(KEY_TITLE)
    public String title;
    /**
     * 人气
     */
    @SerializedName(KEY_HITS)
    public int hits;
    /**
     * 评论数
     */
    @SerializedName(KEY_COMMENTS)
    public int commentsNum;

    @Override
    public String toString() {
        // Prints all six fields.
        return "CollectionInfoEntity{" +
                "image='" + image + '\'' +
                ", date='" + date + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", hits=" + hits +
                ", commentsNum=" + commentsNum +
                '}';
    }
}
