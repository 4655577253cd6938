/*
 * Server configuration for teen mode: prompt texts, a night time window, control minutes, the
 * guide flag and a password, all mapped by Gson.
 */
package com.h4399.gamebox.data.entity.teen;

import com.google.gson.annotations.SerializedName;

/**
 * Times and minutes are plain ints whose units this class does not fix; any absent key leaves 0 or
 * null, so a missing openGuide reads as 0.
 */
public class TeenModeConfigEntity {
    /**
     * 是否是未开启青少年模式,为1时,弹窗(open_guide,open_text)
     */
    @SerializedName("open_guide")
    public int openGuide;
    /**
     * 开启青少年模式需要提示的文本
     */
    @SerializedName("open_text")
    public String openText;
    /**
     * 已开启无法关闭的提示文本
     */
    @SerializedName("not_open_text")
    public String notOpenText;
    /**
     * 青少年模式指引文本
     */
    @SerializedName("guide_text")
    public String guideText;
    /**
     * 青少年模式下同意用户条约文本
     */
    @SerializedName("limit_text")
    public String limitText;
    /**
     * 青少年模式下,试玩游戏时长超出中控时间
     */
    @SerializedName("exceed_text")
    public String exceedText;
    /**
     * 游戏中进入游戏的时间限制
     */
    @SerializedName("night_start_time")
    public int nightStartTime;
    /**
     * 游戏中进入游戏的时间限制
     */
    @SerializedName("night_end_time")
    public int nightEndTime;
    /**
     * 游戏中进入游戏的时间限制
     */
    @SerializedName("control_minutes")
    public int controlMinutes;
    /**
     * 密码
     */
    @SerializedName("password")
    public String password;
}
