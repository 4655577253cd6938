/*
 * Holds four tip strings, each mapped from a short key (new, web, mini, score) to a field named
 * with a tip_ prefix.
 */
package com.h4399.gamebox.data.entity.main;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;

public class AppConfigRankTipEntity extends DataEntity {
    /**
     * new is a Java keyword, so the field needs another name and this annotation.
     */
    @SerializedName("new")
    public String tip_new; //最新上架提示

    @SerializedName("web")
    public String tip_web;

    @SerializedName("mini")
    public String tip_mini;

    @SerializedName("score")
    public String tip_score;

}
