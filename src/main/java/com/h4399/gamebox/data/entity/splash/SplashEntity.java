/*
 * Splash ad data on top of BaseCommonAdEntity: the image, display seconds and button settings come
 * from JSON, while localImageName has no annotation.
 */
package com.h4399.gamebox.data.entity.splash;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.home.BaseCommonAdEntity;

/**
 * image为开机广告的图片地址〕；
 * second为开机广告的停留秒数
 * button为开机广告点击信息;
 * 没有广告时空
 */
public class SplashEntity extends BaseCommonAdEntity {
    @SerializedName("image")
    public String image;

    @SerializedName("second")
    public int second;

    @SerializedName("button")
    public SplashButtonEntity buttonEntity;

    public String localImageName;
}
