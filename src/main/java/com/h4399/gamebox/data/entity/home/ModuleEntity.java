/*
 * Describes one home-page module as Gson reads it: a display style to compare with the TYPE_
 * constants, title texts, an action, a background and a list of items. The list is raw, with no
 * element type, so Gson fills it with generic maps, lists, numbers and strings, not with any
 * entity class. The has* helpers turn the integer flags into booleans. tip and showTip are not
 * annotated and start empty and off.
 */
package com.h4399.gamebox.data.entity.home;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;

import java.util.List;

public class ModuleEntity extends DataEntity {
    // 模块 样式类型
    public static final String TYPE_WELFARE = "welfare"; // 福利
    public static final String TYPE_GRID_4 = "grid_4";
    public static final String TYPE_GRID_2 = "grid_2";
    public static final String TYPE_GRID_MORE = "grid_more";
    public static final String TYPE_AD_1 = "ad_1"; // 推荐
    public static final String TYPE_AD_2 = "ad_2"; // 广告
    public static final String TYPE_GRID_1 = "grid_1";
    public static final String TYPE_ALBUM_LIST = "album_list";
    public static final String TYPE_ALBUM = "album";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_SMALL_RECOMMEND = "small_recommend";
    public static final String TYPE_NONE = "none";

    @SerializedName("display_style")
    public String displayStyle; // 模块样式

    @SerializedName("module_type")
    public String moduleType; // 模块名类型

    @SerializedName("title")
    public String title; // 标题

    @SerializedName("subtitle")
    public String subtitle; // 副标题

    @SerializedName("show_title")
    public int showTitle; // 是否显示标题 1：显示 0：不显示

    @SerializedName("show_more")
    public int showMore; // 是否显示更多入口， 1：显示 0：不显示

    @SerializedName("action")
    public String action; // 跳转

    @SerializedName("background")
    public String background; // 背景图片

    /**
     * With no type argument, each element comes back as Gson's generic JSON form, for example a
     * map for each object in the array.
     */
    @SerializedName("list")
    public List list;

    public String tip = "";
    public int showTip = 0;

    /**
     * Only the exact value 1 counts; 0, any other number, or a missing key (which leaves 0) gives
     * false.
     */
    public boolean hasMoreView() {
        return showMore == 1;
    }

    /**
     * showTip is not read from JSON by annotation, so this stays false until code sets showTip to
     * 1.
     */
    public boolean hasTipView() {
        return showTip == 1;
    }

    public boolean hasTitle() {
        return showTitle == 1;
    }

    /**
     * Leaves out subtitle, tip and showTip.
     */
    @Override
    public String toString() {
        return "ModuleEntity{" +
                "displayStyle=" + displayStyle +
                ", moduleType='" + moduleType + '\'' +
                ", title='" + title + '\'' +
                ", showTitle='" + showTitle + '\'' +
                ", action='" + action + '\'' +
                ", more='" + showMore + '\'' +
                ", background='" + background + '\'' +
                ", list=" + list +
                '}';
    }
}
