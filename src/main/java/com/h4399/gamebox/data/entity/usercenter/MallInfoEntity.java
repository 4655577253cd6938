/*
 * One dress item in the mall: id, texts, image, price, duration and buy/dress flags, with static
 * helpers to test the flags.
 */
package com.h4399.gamebox.data.entity.usercenter;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;

public class MallInfoEntity extends DataEntity {
    /**
     * Both codes are 0, so a missing buy or dress key also counts as not bought or not dressed.
     */
    private static final int CODE_DRESS_NOT_BUY = 0;
    private static final int CODE_DRESS_NOT_DRESS = 0;

    /**
     * Type strings for avatar and background items; no field in this class holds them.
     */
    public static final String TYPE_AVATAR = "icon";
    public static final String TYPE_BG = "bg";

    /**
     * 装扮id
     */
    @SerializedName("id")
    public String id;
    /**
     * 装扮标题
     */
    @SerializedName("title")
    public String title;
    /**
     * 装扮描述
     */
    @SerializedName("describe")
    public String describe;
    /**
     * 装扮图片
     */
    @SerializedName("image")
    public String image;
    /**
     * 装扮印记
     */
    @SerializedName("price")
    public String price;
    /**
     * 会员续期时限
     */
    @SerializedName("day")
    public String day;
    /**
     * 是否购买 0：未购买
     */
    @SerializedName("buy")
    public int buy;
    /**
     * 是否装扮 0：未装扮
     */
    @SerializedName("dress")
    public int dress;

    /**
     * price and day are strings, yet they are printed without quotes.
     */
    @Override
    public String toString() {
        return "MallInfoEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", describe='" + describe + '\'' +
                ", image='" + image + '\'' +
                ", price=" + price +
                ", day=" + day +
                ", buy=" + buy +
                ", dress=" + dress +
                '}';
    }

    /**
     * True only for 0; any other value, e.g. 1, counts as bought.
     */
    public static boolean isNotBuy(int buy) {
        return buy == CODE_DRESS_NOT_BUY;
    }

    /**
     * True only for 0; any other value, e.g. 1, counts as dressed.
     */
    public static boolean isNotDress(int dress) {
        return dress == CODE_DRESS_NOT_DRESS;
    }
}
