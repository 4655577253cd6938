/*
 * Holds one summary entry parsed by Gson: display text under the key str, a summary string, a tid
 * and a list of image strings, each with a plain getter and setter. toString rebuilds a
 * brace-wrapped string keyed by the same JSON names, passing the strings through
 * StringUtils.blankToEmpty and the image list through StringUtils.objectToString.
 */
package com.h4399.gamebox.models.chatgroup.object;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

import java.util.List;

public class Summary {
    private static final String simpleName = Summary.class.getSimpleName();
    /**
     * Parsing follows the annotation, not the field name: the JSON key is str, so the field can be
     * renamed as long as the annotation stays.
     */
    @SerializedName("str")          private String       text;
    @SerializedName("summary")      private String       summary;
    @SerializedName("tid")          private String       tid;
    @SerializedName("images")       private List<String> images;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public String toString() {
        return "{" +
                "\"str\":" + StringUtils.blankToEmpty(this.text) +
                ",\"images\":" + StringUtils.objectToString(this.images) +
                ",\"summary\":" + StringUtils.blankToEmpty(this.summary) +
                ",\"tid\":" + StringUtils.blankToEmpty(this.tid) +
             '}';
    }
}
