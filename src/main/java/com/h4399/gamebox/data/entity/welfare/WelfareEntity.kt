package com.h4399.gamebox.data.entity.welfare

import com.google.gson.annotations.SerializedName
import com.h4399.gamebox.data.entity.gift.GiftSimpleEntity
import com.h4399.gamebox.data.entity.square.SquareEntity
import com.h4399.gamebox.data.entity.voucher.VoucherEntity

/**
 * 福利数据：活动、礼券、礼包
 */
data class WelfareEntity(
        @SerializedName("activities")
        var activities: SquareEntity.Activity? = null,
        @SerializedName("vouchers")
        var vouchers: List<VoucherEntity>? = null,
        @SerializedName("gifts")
        var gifts: List<GiftSimpleEntity>? = null
)
