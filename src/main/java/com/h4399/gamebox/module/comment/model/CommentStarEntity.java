/*
 * Display item filled from JSON by Gson that holds the percentage for each star level, the average
 * score and the total count; toString prints all three fields.
 */
package com.h4399.gamebox.module.comment.model;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.item.IDisplayItem;

import java.util.List;

/**
 * <p>
 * 评论星级数据模型
 */
public class CommentStarEntity implements IDisplayItem {

    /**
     * 星级百分比
     */
    @SerializedName("pct_list")
    public List<Float> ratioList;

    /**
     * 平均分
     */
    @SerializedName("score")
    public Float score;

    /**
     * 总数
     */
    @SerializedName("total")
    public int total;

    /**
     * Because score is a boxed Float, it prints as null when the JSON has no score key, while
     * total falls back to 0.
     */
    @Override
    public String toString() {
        return "CommentStarEntity{" +
                "ratioList=" + ratioList +
                ", score=" + score +
                ", total=" + total +
                '}';
    }
}
