/*
 * Gson model of the gift zone page: the banner pair plus three gift lists, two of simple entries
 * and the exclusive one of full gift entities.
 */
package com.h4399.gamebox.module.gift.model;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.gift.GiftEntity;
import com.h4399.gamebox.data.entity.gift.GiftSimpleEntity;

import java.util.List;

/**
 * 礼包专区entity
 */
public class GiftZoneEntity {

    /**
     * 两个Banner
     */
    @SerializedName("banner")
    public GiftBannerEntity banner;

    /**
     * 人气激增
     */
    @SerializedName("hot")
    public List<GiftSimpleEntity> hot;

    /**
     * 最新上架
     */
    @SerializedName("latest")
    public List<GiftSimpleEntity> latest;

    /**
     * 独家首发
     */
    @SerializedName("exclusive")
    public List<GiftEntity> exclusive;

    @Override
    public String toString() {
        // Labels differ from the JSON keys (bannerEntity for banner, hotEntities for hot), and
        // each list prints through its own toString.
        return "GiftZoneEntity{" +
                "bannerEntity=" + banner +
                ", hotEntities=" + hot +
                ", latestEntities=" + latest +
                ", exclusiveEntities=" + exclusive +
                '}';
    }
}
