package com.h4399.gamebox.module.welfare.voucher.data.remote

import com.h4399.gamebox.app.core.http.ApiConfigManager

/**
 * Voucher API URLs
 */

/** 代金券搜索 */
const val searchUrl: String = "/v20/voucher/search"

/** 用户代金券列表 */
const val userUrl: String = "/v20/voucher/user"

/** 领取代金券 */
const val receiveUrl: String = "/v20/voucher/receive"

/** 代金券介绍页URL */
val introUrl: String = ApiConfigManager.getCdnUrl() + "/public/intro/voucher/index.html"
