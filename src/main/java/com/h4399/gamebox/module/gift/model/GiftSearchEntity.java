package com.h4399.gamebox.module.gift.model;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.gift.GiftEntity;
import com.h4399.gamebox.data.entity.gift.GiftSimpleEntity;

/**
 * 礼包搜索结果
 */
public class GiftSearchEntity {

    /**
     * 礼包
     */
    @SerializedName("gifts")
    public ResponseListData<GiftEntity> gifts;

    /**
     * 游戏
     */
    @SerializedName("games")
    public ResponseListData<GiftSimpleEntity> games;
}
