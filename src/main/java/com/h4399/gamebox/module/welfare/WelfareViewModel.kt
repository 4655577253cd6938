/*
 * Builds the welfare page by combining square info with recommended vouchers, then flattening the
 * result into one list of ad, title, activity, voucher and gift rows, posted as a single page. It
 * also claims vouchers on the IO dispatcher and returns each claim's result through its own
 * LiveData. Failure messages are shown as toasts on the main dispatcher.
 */
package com.h4399.gamebox.module.welfare

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.h4399.gamebox.data.entity.base.DataListWrapper
import com.h4399.gamebox.data.entity.base.ResponseListData
import com.h4399.gamebox.data.entity.square.SquareEntity
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.data.entity.welfare.WelfareEntity
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper
import com.h4399.gamebox.module.square.data.SquareRepository
import com.h4399.gamebox.module.welfare.data.WelfareRepository
import com.h4399.gamebox.module.welfare.model.WelfareAdsItem
import com.h4399.gamebox.module.welfare.model.WelfareGiftItem
import com.h4399.gamebox.module.welfare.model.WelfareTitleItem
import com.h4399.gamebox.module.welfare.model.WelfareVoucherItem
import com.h4399.gamebox.ui.refresh.BasePageListViewModel
import com.h4399.robot.foundation.bus.LiveDataBus
import com.h4399.robot.tools.ObjectUtils
import com.h4399.robot.tools.ToastUtils
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WelfareViewModel(application: Application) : BasePageListViewModel<WelfareRepository, Any>(application) {
    private val squareRepository = SquareRepository()
    /**
     * Each call returns a fresh LiveData that only gets a value when the claim succeeds. On a
     * failed claim or an exception it never emits, so callers learn of failure only through the
     * toast.
     */
    fun receiveVoucher(gameId: String, voucherId: String, tip: String?): MutableLiveData<VoucherEntity> {
        val voucherEntity = MutableLiveData<VoucherEntity>()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val payload = repository.receiveVoucher(gameId, voucherId)
                if (payload.isSuccessed) {
                    voucherEntity.postValue(payload.data)
                } else {
                    // Code 2902 also broadcasts a refresh event so voucher screens reload, and the
                    // tip toast is still shown afterwards.
                    if (payload.code == 2902) {
                        LiveDataBus.get().with("event_voucher_data_refresh", Boolean::class.java).post(true)
                    }
                    // Toasts are launched as child coroutines on Main because the surrounding
                    // block runs on an IO thread.
                    launch(Dispatchers.Main) {
                        ToastUtils.showShortTextToast(tip)
                    }
                }
            } catch (e: Exception) {
                launch(Dispatchers.Main) {
                    ToastUtils.showShortTextToast(e.message)
                }
            }

        }
        return voucherEntity
    }

    override fun requestPage(page: Int) {
        // Zip emits only after both sources succeed. If either one fails, onFailure runs and no
        // list is built.
        Single.zip(squareRepository.squareInfo, repository.getRecommendVouchers(), BiFunction<SquareEntity, ResponseListData<VoucherEntity>, WelfareEntity> { t1, t2 -> buildWelfare(t1, t2) })
                .subscribe(object : SingleObserverWrapper<WelfareEntity>() {
                    override fun onFailure(t: Throwable) {
                        showError(t)
                    }

                    override fun onResult(welfareEntity: WelfareEntity?) {
                        // Clearing first keeps repeated requests from stacking duplicate rows.
                        items.clear()
                        welfareEntity?.activities?.let {
                            // The order of these adds is the display order: ads, then a title with
                            // the activity list, then vouchers, then gifts.
                            items.add(WelfareAdsItem(it.ads!!))
                            if (!ObjectUtils.isEmpty(it.list)) {
                                // The title row is added only when there are activities to follow
                                // it.
                                items.add(WelfareTitleItem())
                                items.addAll(it.list!!)
                            }
                        }
                        welfareEntity?.vouchers?.let {
                            if (!it.isNullOrEmpty()) {
                                items.add(WelfareVoucherItem(it))
                            }
                        }
                        welfareEntity?.gifts?.let {
                            if (!it.isNullOrEmpty()) {
                                items.add(WelfareGiftItem(it))
                            }
                        }
                        if (welfareEntity != null) {
                            val dataListWrapper: DataListWrapper<Any> = DataListWrapper(false, items)
                            // The whole welfare list arrives in one response, so paging is turned
                            // off.
                            dataListWrapper.enableMore = false
                            dataLiveData.postValue(dataListWrapper)
                        }
                        // This runs even when the entity is null, but in that case nothing is
                        // posted.
                        showContent()
                    }
                })
    }


    companion object {
        /**
         * Activities and gifts come from the square response, and vouchers come from the list
         * response's data list.
         */
        private fun buildWelfare(square: SquareEntity, vouchers: ResponseListData<VoucherEntity>): WelfareEntity {
            return WelfareEntity(square.activities, vouchers.dataList, square.gifts)
        }
    }
}
