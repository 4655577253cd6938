/*
 * Gson model for one topic tag. It holds the mapped title and id, an optional game list, and the
 * @Expose fields type, count, timestamp, selected and marked, which setters change after parsing.
 * Three static helpers flatten a list of topics into one string: titles joined by a comma, titles
 * joined by a given separator, and ids joined by a comma.
 */
package com.h4399.gamebox.models.gamecategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.h4399.gamebox.models.GameInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 分类的游戏主题解析
 */
public class TopicsInfo implements Serializable {
    private final static String SEPARATOR = ",";
    @SerializedName("title")
    private String title;
    @SerializedName("id")
    private int id;
    @Expose
    private String type;
    /**
     * Defaults to 1. Gson builds this class through its no-arg constructor, so a parsed topic with
     * no "count" key also keeps 1.
     */
    @Expose
    private int count = 1;
    @Expose
    private String timestamp;
    @Expose
    private boolean selected;  // 是否被选中
    @Expose
    private boolean marked;    // 是否标记了
    /** The topic's games, when the answer carries them; null otherwise. */
    @SerializedName("list")
    private List<GameInfo> list;

    public List<GameInfo> getList() {
        return list;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 把子项数组的标题拼接成字符串
     */
    public static String joinTitles(List<TopicsInfo> item){
        // Returns "" for a null or empty list. Otherwise it returns the titles in list order,
        // comma-separated, so titles A and B give "A,B". A null title is appended as the text
        // null, except that a one-item list whose title is null returns null itself.
        String sTotal = "";
        if (item != null && !item.isEmpty()){
            int tCount = item.size();
            for (int j = 0; j < tCount; j++) {
                TopicsInfo ti = item.get(j);
                sTotal = (j == 0) ? ti.getTitle() : (sTotal + SEPARATOR + ti.getTitle());
            }
        }
        return sTotal;
    }

    /**
     * 把子项数组的标题用指定分隔符拼接成字符串
     */
    public static String joinTitlesWithSeparator(List<TopicsInfo> item, String separator){
        // Works like joinTitles but uses the caller's separator, so A and B with " / " give "A /
        // B". A null separator is appended as the text null.
        String sTotal = "";
        if (item != null && !item.isEmpty()){
            int tCount = item.size();
            for (int j = 0; j < tCount; j++) {
                TopicsInfo ti = item.get(j);
                sTotal = (j == 0) ? ti.getTitle() : (sTotal + separator + ti.getTitle());
            }
        }
        return sTotal;
    }

    /**
     * 把子项数组的id拼接成字符串
     */
    public static String joinIds(List<TopicsInfo> item){
        // Unlike the title joins, a null list throws here instead of returning "". An empty list
        // returns "", and ids 3 and 15 give "3,15".
        String obj = "";
        for (int i = 0; i < item.size(); i++) {
            if (i == 0){
                obj = String.valueOf(item.get(i).getId());
            }else {
                obj = obj + SEPARATOR + String.valueOf(item.get(i).getId());
            }
        }
        return obj;
    }

    @Override
    public String toString() {
        return "TopicsInfo{" +
                "title='" + title + '\'' +
                ", id=" + id +
                ", type='" + type + '\'' +
                ", count=" + count +
                ", timestamp='" + timestamp + '\'' +
                ", isSelected=" + selected +
                '}';
    }
}
