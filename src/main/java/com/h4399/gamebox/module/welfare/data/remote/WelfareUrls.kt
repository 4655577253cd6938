/*
 * Relative endpoint paths used by WelfareApi's GET annotations.
 */
package com.h4399.gamebox.module.welfare.data.remote

const val voucherRecommendUrl: String = "/v20/voucher/recommend"

/**
 * 游戏福利
 */
const val gameWelfareUrl = "/v20/game/welfare/{game_id}.json"
