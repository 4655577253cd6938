/*
 * Loads the voucher types matching `keyword` from the repository on an IO coroutine, publishes
 * them to `voucherTypes` and copies them into `VoucherLocalCache`. `filterVouchers` then narrows
 * that cached copy by `keyword` without a network call, so it only has data after a successful
 * `reloadData`. `receiveVoucher` claims one voucher, hands the result back through its own
 * `LiveData` and posts a refresh event on `LiveDataBus`. The page-state calls (`showLoading`,
 * `showEmpty`, `showContent2`, `showError`) drive the base view model's page status.
 */
package com.h4399.gamebox.module.welfare.voucher

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.data.entity.voucher.VoucherTypeEntity
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel
import com.h4399.gamebox.module.welfare.voucher.data.VoucherLocalCache
import com.h4399.gamebox.module.welfare.voucher.data.VoucherRepository
import com.h4399.robot.foundation.bus.LiveDataBus
import com.h4399.robot.foundation.net.exception.ApiException
import com.h4399.robot.tools.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GameVoucherHomeViewModel(application: Application) :
    H5BaseViewModel<VoucherRepository>(application) {
    /**
     * Search term used by both `reloadData`, which sends it to the repository, and
     * `filterVouchers`, which matches it against cached titles.
     */
    var keyword: String? = ""
    val voucherTypes = MutableLiveData<List<VoucherTypeEntity>>()

    // The loading state is shown only until the first successful load
    private var needLoad = true

    fun receiveVoucher(
        gameId: String, voucherId: String, tip: String?
    ): MutableLiveData<VoucherEntity> {
        // A new `LiveData` is made for each call, so each caller observes only the result of its
        // own claim.
        val data = MutableLiveData<VoucherEntity>()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = repository.receiveVoucher(gameId, voucherId)
                if (result.isSuccessed) {
                    data.postValue(result.data)

                    // Every listener on this bus key is told to refresh voucher data after a
                    // successful claim.
                    LiveDataBus.get().with("event_voucher_data_refresh", Boolean::class.java)
                        .postValue(true)
                } else {
                    // Failure code 2902 also broadcasts the refresh, but still shows the caller's
                    // tip; other failure codes only show the tip.
                    if (result.code == 2902) {
                        LiveDataBus.get().with(
                            "event_voucher_data_refresh",
                            Boolean::class.java
                        ).postValue(true)
                    }
                    // Toasts must run on the main thread, so a child coroutine switches off the IO
                    // dispatcher.
                    launch(Dispatchers.Main) {
                        ToastUtils.showShortTextToast(tip)
                    }
                }
            } catch (e: Exception) {
                // Null is posted only when the request throws, and the error is toasted.
                data.postValue(null)
                launch(Dispatchers.Main) {
                    ToastUtils.showShortTextToast(e.message)
                }
            }
        }
        return data
    }

    override fun reloadData() {
        if (needLoad) {
            showLoading()
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = repository.searchVouchers(keyword!!)
                if (result.isSuccessed) {
                    // This is set before the empty check, so even an empty successful result stops
                    // later calls from showing the loading state.
                    needLoad = false
                    val listData = result.data
                    if (listData == null || listData.dataList.isEmpty()) {
                        showEmpty("暂无相关代金券~")
                        return@launch
                    }
                    voucherTypes.postValue(listData.dataList)
                    // The cache is cleared before adding, so it always equals the latest result
                    // instead of piling up entries across reloads.
                    VoucherLocalCache.clearVouchers()
                    VoucherLocalCache.addVouchers(listData.dataList)
                    showContent2()
                } else {
                    showError(
                        ApiException(result.code, result.msg)
                    )
                }
            } catch (e: Exception) {
                showError(e)
            }
        }
    }

    fun filterVouchers() {
        if (needLoad) {
            showLoading()
        }
        val searchVoucherTypes: MutableList<VoucherTypeEntity> =
            ArrayList<VoucherTypeEntity>()
        for (type in VoucherLocalCache.getVouchers()) {
            // The match is a case-sensitive substring test. For example, "Gold" matches "Gold
            // Coupon" but not "gold coupon", and an empty keyword matches every title.
            if (type.title!!.contains(keyword!!, false)) {
                searchVoucherTypes.add(type)
            }
        }
        if (searchVoucherTypes.isEmpty()) {
            showEmpty("暂无相关代金券~")
        } else {
            voucherTypes.postValue(searchVoucherTypes)
            showContent2()
        }
    }

}
