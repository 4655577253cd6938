package com.h4399.gamebox.data.entity.welfare

import com.google.gson.annotations.SerializedName
import com.h4399.gamebox.data.entity.square.ActivityAdsEntity
import com.h4399.gamebox.data.entity.square.ActivityEntity

/**
 * 挂件 + 活动列表
 */
data class WelfareActivity(
        /**
         * 活动挂件
         */
        @SerializedName("ads")
        val ads: List<ActivityAdsEntity>? = null,
        /**
         * 活动列表
         */
        @SerializedName("list")
        val list: List<ActivityEntity>? = null,
)
