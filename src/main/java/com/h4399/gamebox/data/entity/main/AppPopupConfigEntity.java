/*
 * Settings for an in-app popup: an id, an image, an action, a start and end time kept as strings,
 * a display frequency, a close-button flag and a current_time string.
 */
package com.h4399.gamebox.data.entity.main;

import com.google.gson.annotations.SerializedName;

//APP应用内弹层
public class AppPopupConfigEntity {
    @SerializedName("id")
    public int id; //活动id

    @SerializedName("img")
    public String img;

    @SerializedName("action")
    public String action;

    @SerializedName("start_time")
    public String startTime;//开始时间

    @SerializedName("end_time")
    public String endTime;//结束时间

    @SerializedName("frequency")
    public int frequency;//出现频次：启动一次APP

    @SerializedName("show_close")
    public int showClose;//是否需要关闭按钮：0是 1否

    @SerializedName("current_time")
    public String currentTime;
}
