/*
 * Button settings for the splash ad: text, text color, background color and an int effect code.
 */
package com.h4399.gamebox.data.entity.splash;

import com.google.gson.annotations.SerializedName;

/**
 * 特效：1: 闪烁)
 * 字体颜色： 如：#000000
 * 背景颜色：如：#000000
 */
public class SplashButtonEntity {

    @SerializedName("text")
    public String text;

    @SerializedName("color")
    public String textColor;

    @SerializedName("background")
    public String backgroundColor;

    @SerializedName("effect")
    public int effect;

    /**
     * Any effect other than 1, including the default 0 when the key is absent, counts as no
     * effect.
     */
    public boolean hasEffect() {
        return effect == 1;
    }
}
