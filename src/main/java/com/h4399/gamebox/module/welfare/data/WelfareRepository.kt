/*
 * Loads welfare data through two Retrofit services made by HttpManager: WelfareApi for game
 * welfare and recommended vouchers, and VoucherApi for receiving a voucher. The two Rx methods
 * pass the Single through ApiResponseTransformer.handleSingleResult, which unwraps the
 * ResponseData, and then through RxUtils.singleTransformer. receiveVoucher is a suspend call that
 * returns the ResponseData as it is, so the caller must check the result itself.
 */
package com.h4399.gamebox.module.welfare.data

import androidx.compose.runtime.internal.StabilityInferred
import com.h4399.gamebox.app.core.http.HttpManager
import com.h4399.gamebox.app.core.http.model.ResponseData
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer
import com.h4399.gamebox.data.entity.base.ResponseListData
import com.h4399.gamebox.data.entity.game.GameWelfareEntity
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository
import com.h4399.gamebox.module.welfare.data.remote.WelfareApi
import com.h4399.gamebox.module.welfare.voucher.data.remote.VoucherApi
import com.h4399.gamebox.utils.RxUtils
import io.reactivex.Single

@StabilityInferred(parameters = 0)
class WelfareRepository : H5BaseRepository() {

    private val api: WelfareApi.Api = HttpManager.getInstance().createService(
        WelfareApi.Api::class.java
    )

    private val voucherApi: VoucherApi.Api = HttpManager.getInstance().createService(
        VoucherApi.Api::class.java
    )

    /**
     * gameId fills the {game_id} part of the path, and needVouchers is sent unchanged as a query
     * value.
     */
    fun getGameWelfare(
        gameId: String?,
        needVouchers: Int
    ): Single<GameWelfareEntity> {
        return api.getGameDetailWelfareInfo(gameId, needVouchers)
            .compose(ApiResponseTransformer.handleSingleResult())
            .compose(RxUtils.singleTransformer())
    }

    fun getRecommendVouchers(): Single<ResponseListData<VoucherEntity>> {
        return api.loadWelfareVoucherData()
            .compose(ApiResponseTransformer.handleSingleResult())
            .compose(RxUtils.singleTransformer())
    }

    /**
     * Sends the ids as a map with the keys game_id and coupon_id, in the form VoucherApi expects.
     */
    suspend fun receiveVoucher(gameId: String, couponId: String): ResponseData<VoucherEntity> {
        val params = HashMap<String, String>()
        params["game_id"] = gameId
        params["coupon_id"] = couponId
        return voucherApi.receiveVoucher(params)
    }
}
