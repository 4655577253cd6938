/*
 * Only score is mapped by annotation; resultCode and msg are plain fields beside it.
 */
package com.h4399.gamebox.data.entity.usercenter;

import com.google.gson.annotations.SerializedName;

public class DressExchangeEntity {
    @SerializedName("score")
    public int score;
    public int resultCode;
    public String msg;
}
