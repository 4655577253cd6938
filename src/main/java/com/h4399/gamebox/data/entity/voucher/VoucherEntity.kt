/*
 * Holds one voucher as parsed by Gson, with SerializedName mapping snake_case JSON keys onto
 * Kotlin property names. It implements Serializable, so it can be passed where Java serialization
 * is used. Every constructor parameter has a default, so a voucher can be built with no arguments
 * at all.
 */
package com.h4399.gamebox.data.entity.voucher

import com.google.gson.annotations.SerializedName
import com.h4399.gamebox.data.entity.base.DataEntity
import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy use every constructor property, so two vouchers with
 * the same id but a different state are unequal; id is the only var, so it alone can be reassigned
 * after parsing.
 */
data class VoucherEntity(
    /**
     * 编号
     */
    var id: String? = null,

    /**
     * 代金券简介
     */
    val title: String? = null,

    /**
     * 面值
     */
    @SerializedName("money")
    val price: Int = 0,

    /**
     * 最低消费
     */
    @SerializedName("limit_money")
    val limitMoney: Int = 0,

    /**
     * 代金券使用条件
     */
    val condition: String? = null,

    /**
     * 代金券生效条件
     */
    @SerializedName("effective_condition")
    val effectiveCondition: String? = null,

    /**
     * 领取状态
     */
    val state: Int = 0,

    /**
     * 游戏id
     */
    @SerializedName("game_id")
    val gameId: String? = null,
    /**
     * 游戏icon
     */
    @SerializedName("game_icon")
    val gameIcon: String? = null,
    /**
     * 代金券所属的游戏名称
     */
    @SerializedName("game_name")
    val gameName: String? = null,
    /**
     * 代金券的类型
     */
    @SerializedName("range_type")
    val type: Int = 0,


    val description: String? = null,

    val extra: String? = null,

    /**
     * 领取限制类型
     */
    @SerializedName("receive_limit_type")
    val receiveLimitType: Int = 0,
    /**
     * 领取限制的值
     */
    @SerializedName("receive_limit_value")
    val receiveLimitValue: Int = 0,
    /**
     * 领取限制的具体内容
     */
    @SerializedName("receive_limit_content")
    val receiveLimitContent: String? = null,
    /**
     * 充值金额
     */
    @SerializedName("recharge_money")
    val rechargeMoney: Int = 0,
    /**
     * 领取的进度
     */
    @SerializedName("progress_text")
    val progressText: String? = null,
    /**
     * 领取限制的描述
     */
    @SerializedName("limit_text")
    val limitText: String? = null,

    @SerializedName("tip")
    val tip: String? = null

) : DataEntity(), Serializable
