package com.h4399.gamebox.data.entity.voucher

import com.google.gson.annotations.SerializedName

/**
 * 礼券分组
 */
data class VoucherTypeEntity(
        /**
         * 适用范围类型
         */
        @SerializedName("range_type")
        var type: Int = 0,
        /**
         * 游戏 ID
         */
        @SerializedName("game_id")
        var gameId: String? = null,
        /**
         * 游戏图标
         */
        @SerializedName("game_icon")
        var gameIcon: String? = null,
        /**
         * 标题 可能为空
         */
        var title: String? = null,
        /**
         * 礼券列表
         */
        @SerializedName("list")
        var voucherList: List<VoucherEntity>? = null,
        /**
         * 礼券说明
         */
        var description: String? = null,
        val extra: String? = null,
)
