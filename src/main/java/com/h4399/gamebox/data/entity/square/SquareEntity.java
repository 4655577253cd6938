/*
 * Bundles all seven sections of the square page response (vouchers, gifts, watches, threads,
 * albums, activities and talents) into one object that Gson fills. Each list stays null when its
 * key is missing, so callers must null-check before iterating.
 */
package com.h4399.gamebox.data.entity.square;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.data.entity.chatgroup.RecommendEntity;
import com.h4399.gamebox.data.entity.gift.GiftSimpleEntity;
import com.h4399.gamebox.data.entity.voucher.VoucherEntity;

import java.util.List;

/**
 * 圈子 模块 接口
 */
public class SquareEntity {
    @SerializedName("vouchers")
    public List<VoucherEntity> vouchers;
    @SerializedName("gifts")
    public List<GiftSimpleEntity> gifts;
    @SerializedName("watches")
    public List<WatchInfoEntity> watches;
    @SerializedName("threads")
    public List<RecommendEntity> threads;
    @SerializedName("albums")
    public List<AlbumInfoEntity> albums;
    @SerializedName("activities")
    public Activity activities;

    /**
     * Pairs activity items with ads; as a non-static inner class, each instance keeps a reference
     * to its enclosing SquareEntity.
     */
    public class Activity {
        @SerializedName("list")
        public List<ActivityEntity> list;
        @SerializedName("ads")
        public List<ActivityAdsEntity> ads;
    }
    public List<TalentSummaryEntity> talents;
}
