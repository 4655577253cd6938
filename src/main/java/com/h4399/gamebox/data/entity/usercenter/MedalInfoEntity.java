/*
 * One medal with its icon, rule and two int flags: one for showing in the backpack and one for
 * ownership.
 */
package com.h4399.gamebox.data.entity.usercenter;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;

public class MedalInfoEntity extends DataEntity {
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
     * 图标
     */
    @SerializedName("icon")
    public String icon;
    /**
     * 获得条件
     */
    @SerializedName("rule")
    public String rule;
    /**
     * 是否在背包中 1显示
     */
    @SerializedName("show")
    public int show;
    /**
     * 是否获得 0：未获得 1：获得
     */
    @SerializedName("own")
    public int own;

    /**
     * Prints every field; show and own print as numbers and the text fields quoted.
     */
    @Override
    public String toString() {
        return "MedalInfoEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", rule='" + rule + '\'' +
                ", show=" + show +
                ", own=" + own +
                '}';
    }
}
