/*
 * Wraps the voucher Retrofit service. The user voucher list goes through RxJava, and its response
 * is passed through ApiResponseTransformer so callers get the inner list data. Searching, listing
 * types and receiving a voucher are suspend calls that return the raw ResponseData, so callers
 * check the envelope themselves.
 */
package com.h4399.gamebox.module.welfare.voucher.data

import com.h4399.gamebox.app.core.http.HttpManager
import com.h4399.gamebox.app.core.http.model.ResponseData
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer
import com.h4399.gamebox.data.entity.base.ResponseListData
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.data.entity.voucher.VoucherTypeEntity
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository
import com.h4399.gamebox.module.welfare.voucher.data.remote.VoucherApi
import io.reactivex.Single

/**
 * Repository for voucher operations
 */
class VoucherRepository : H5BaseRepository() {

    /**
     * The service is created once per repository instance and reused by every call.
     */
    private var api: VoucherApi.Api =
        HttpManager.getInstance().createService(VoucherApi.Api::class.java)

    /**
     * 加载用户优惠券列表
     */
    fun loadUserVouchers(type: Int): Single<ResponseListData<VoucherEntity>> {
        return api.loadUserVoucherData(type)
            .compose(ApiResponseTransformer.handleSingleResult())
    }

    /**
     * 获取代金券列表（协程版本）
     */
    suspend fun getVoucherTypes(): ResponseData<ResponseListData<VoucherTypeEntity>> {
        // This sends the same GET as searchVouchers, with the game_name query fixed to an empty
        // string.
        return api.searchVouchers(keyword = "")
    }

    /**
     * 领取优惠券
     * @param gameId 游戏ID
     * @param couponId 优惠券ID
     */
    suspend fun receiveVoucher(
        gameId: String,
        couponId: String,
        roleId: String? = null,
        serverId: String? = null
    ): ResponseData<VoucherEntity> {
        // These are sent as form fields. game_id and coupon_id are always present; for example,
        // receiveVoucher("12", "34") sends only {game_id=12, coupon_id=34}.
        val requestParams = HashMap<String, String>()
        requestParams["game_id"] = gameId
        requestParams["coupon_id"] = couponId
        // Null role or server ids are left out of the form instead of being sent as empty values.
        if (roleId != null) {
            requestParams["role_id"] = roleId
        }
        if (serverId != null) {
            requestParams["server_id"] = serverId
        }
        return api.receiveVoucher(requestParams)
    }

    /**
     * 搜索代金券（按游戏名称搜索）
     */
    suspend fun searchVouchers(keyword: String): ResponseData<ResponseListData<VoucherTypeEntity>> {
        return api.searchVouchers(keyword = keyword)
    }
}
