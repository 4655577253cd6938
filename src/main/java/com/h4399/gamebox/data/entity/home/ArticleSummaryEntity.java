/*
 * Holds an article summary read from JSON: a text snippet under the str key and a list of image
 * strings under images, both null when absent.
 */
package com.h4399.gamebox.data.entity.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleSummaryEntity {
    @SerializedName("str")
    public String str;

    @SerializedName("images")
    public List<String> images;

    @Override
    public String toString() {
        return "ArticleSummaryEntity{" +
                "str='" + str + '\'' +
                ", images=" + images +
                '}';
    }
}
