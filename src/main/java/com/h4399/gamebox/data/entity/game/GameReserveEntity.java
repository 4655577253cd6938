/*
 * Maps a reservation record with two strings, wechat and mobile, into weChatNick and mobileNum.
 */
package com.h4399.gamebox.data.entity.game;

import com.google.gson.annotations.SerializedName;

public class GameReserveEntity {

    /** 微信昵称 */
    @SerializedName("wechat")
    public String weChatNick;

    /** 手机号 */
    @SerializedName("mobile")
    public String mobileNum;

}
