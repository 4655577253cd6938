/*
 * Retrofit declarations for the two welfare endpoints. Each one returns a Single of ResponseData,
 * which WelfareRepository unwraps with ApiResponseTransformer before callers see it.
 */
package com.h4399.gamebox.module.welfare.data.remote

import com.h4399.gamebox.app.core.http.model.ResponseData
import com.h4399.gamebox.data.entity.base.ResponseListData
import com.h4399.gamebox.data.entity.game.GameWelfareEntity
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface WelfareApi {
    interface Api {

        /**
         * 游戏福利
         */
        @GET(gameWelfareUrl)
        fun getGameDetailWelfareInfo(
            @Path("game_id") gameId: String?,
            @Query("needVouchers") needVouchers: Int
        ): Single<ResponseData<GameWelfareEntity>>

        /**
         * Takes no parameters and returns the whole recommended list in one response.
         */
        @GET(voucherRecommendUrl)
        fun loadWelfareVoucherData(): Single<ResponseData<ResponseListData<VoucherEntity>>>
    }
}
