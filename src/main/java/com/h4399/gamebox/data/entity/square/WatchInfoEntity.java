/*
 * Describes one watch item with its title, banner, counts, editor and the thread it leads to. hits
 * is a string, while replyNum and isBack are ints that default to 0.
 */
package com.h4399.gamebox.data.entity.square;

import com.google.gson.annotations.SerializedName;

/**
 * Nests WatchInfoEditorEntity and WatchInfoThreadEntity, which Gson builds from the editor and
 * thread objects and leaves null when they are absent.
 */
public class WatchInfoEntity {
    /**
     * id
     */
    @SerializedName("id")
    public String id;
    /**
     * 标题
     */
    @SerializedName("title")
    public String title;
    /**
     * 类型
     */
    @SerializedName("type")
    public String type;
    /**
     * 封面
     */
    @SerializedName("banner")
    public String banner;
    /**
     * 标签
     */
    @SerializedName("tag_name")
    public String tagName;
    /**
     * 日期
     */
    @SerializedName("date")
    public String date;
    /**
     * 点击量
     */
    @SerializedName("hits")
    public String hits;
    /**
     * 是否可返回
     */
    @SerializedName("is_back")
    public int isBack;
    /**
     * 编辑人员
     */
    @SerializedName("editor")
    public WatchInfoEditorEntity editor;
    /**
     * 回复数量
     */
    @SerializedName("num_reply")
    public int replyNum;
    /**
     * 跳转
     */
    @SerializedName("thread")
    public WatchInfoThreadEntity thread;

    /**
     * Lists only id, title, banner, date and hits; type, tag, the isBack flag, reply count, editor
     * and thread are left out.
     */
    @Override
    public String toString() {
        return "WatchInfoEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", banner='" + banner + '\'' +
                ", date='" + date + '\'' +
                ", hits='" + hits + '\'' +
                '}';
    }
}
