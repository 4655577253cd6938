/*
 * Feedback page data: a group entry with key and num, and a list of common problems, each with an
 * id and a title.
 */
package com.h4399.gamebox.data.entity.usercenter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackProblemEntity {
    /**
     * QQ群
     */
    @SerializedName("qq_group")
    public Group qqGroup;
    /**
     * 问题列表
     */
    @SerializedName("list")
    public List<Problem> problems;

    /**
     * key and num are held as strings.
     */
    public static class Group {
        @SerializedName("key")
        public String key;
        @SerializedName("num")
        public String num;
    }

    /**
     * Static nested class, so Gson fills each list element without an outer instance.
     */
    public static class Problem {
        /**
         * 问题ID
         */
        @SerializedName("id")
        public String id;
        /**
         * 问题标题
         */
        @SerializedName("title")
        public String title;
    }
}
