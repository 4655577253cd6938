/*
 * Declares the Retrofit endpoints, with paths taken from the package's URL constants. The user
 * voucher list returns an RxJava Single, while search and receive are suspend functions. The
 * search keyword is sent as the game_name query parameter. The receive call posts its map entries
 * as form-encoded fields.
 */
package com.h4399.gamebox.module.welfare.voucher.data.remote

import com.h4399.gamebox.app.core.http.model.ResponseData
import com.h4399.gamebox.data.entity.base.ResponseListData
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.data.entity.voucher.VoucherTypeEntity
import io.reactivex.Single
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * API definition for voucher module
 */
interface VoucherApi {

    interface Api {

        /**
         * 加载用户优惠券列表（RxJava版本）
         */
        @GET(userUrl)
        fun loadUserVoucherData(
            @Query("type") type: Int
        ): Single<ResponseData<ResponseListData<VoucherEntity>>>

        /**
         * 搜索代金券（按游戏名称搜索）
         */
        @GET(searchUrl)
        suspend fun searchVouchers(
            @Query("game_name") keyword: String
        ): ResponseData<ResponseListData<VoucherTypeEntity>>

        /**
         * 领取优惠券
         */
        @FormUrlEncoded
        @POST(receiveUrl)
        suspend fun receiveVoucher(
            @FieldMap map: Map<String, String>
        ): ResponseData<VoucherEntity>
    }
}
