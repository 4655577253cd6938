/*
 * App-wide configuration whose fields Gson fills from the JSON keys named in each @SerializedName;
 * a missing key leaves the field at 0 or null. Several switches are ints, not booleans, and nested
 * objects carry the rank tips, teen mode settings and popup setup.
 */
package com.h4399.gamebox.data.entity.main;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.teen.TeenModeConfigEntity;

public class AppConfigEntity {

    //================================================================================
    //  相关配置
    //================================================================================

    @SerializedName("gray_switch")
    public int graySwitch;

    @SerializedName("rank_tip")
    public AppConfigRankTipEntity rankTip;

    @SerializedName("hotline_show")
    public String hotlineShow;

    @SerializedName("hotline")
    public String hotline;

    @SerializedName("placeholder")
    public String placeHolder;

    @SerializedName("survey_url")
    public String surveyUrl;

    /**
     * Mapped from the key young_mode, not from the field's own name.
     */
    @SerializedName("young_mode")
    public TeenModeConfigEntity teenModeConfig;

    @SerializedName("talent_switch")
    public int talentSwitch;

    @SerializedName("comment")
    public int comment;

    @SerializedName("good")
    public int good;

    @SerializedName("profile")
    public int profile;//个人中心隐藏 0 否 1 是

    @SerializedName("popup_config")
    public AppPopupConfigEntity popupConfig;
}
