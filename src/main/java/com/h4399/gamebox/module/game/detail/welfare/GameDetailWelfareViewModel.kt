/*
 * Loads one game's welfare data from the repository's Rx stream into welfareData and switches the
 * page between loading, content and error states. It also claims vouchers in a coroutine. gameId
 * and needVouchers are passed as request arguments, so set them before reloadData runs. The
 * loading view is shown only until the first successful load.
 */
package com.h4399.gamebox.module.game.detail.welfare

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.h4399.gamebox.data.entity.game.GameWelfareEntity
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel
import com.h4399.gamebox.module.welfare.data.WelfareRepository
import com.h4399.robot.foundation.bus.LiveDataBus
import com.h4399.robot.tools.ToastUtils
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 游戏的福利详情页
 *
 */
class GameDetailWelfareViewModel(application: Application) :
    H5BaseViewModel<WelfareRepository>(application) {

    //游戏id
    var gameId: String? = null

    /**
     * Sent as the second argument of getGameWelfare. It defaults to 1.
     */
    var needVouchers: Int = 1

    //源数据
    val welfareData = MutableLiveData<GameWelfareEntity>()
    /**
     * Cleared only in onWelfareLoaded, so after a failed first load the next reloadData shows the
     * loading view again.
     */
    private var isFirstLoad = true

    private fun onWelfareLoaded(entity: GameWelfareEntity?) {
        isFirstLoad = false
        welfareData.value = entity
        showContent()
    }

    private fun onLoadError(e: Throwable?) {
        println("devlog == "+e?.message)
        showError(e)
    }

    /**
     * 主动执行网络请求
     */
    override fun reloadData() {
        if (isFirstLoad) {
            showLoading()
        }
        // The subscription is handed to addDisposable so the base view model can dispose of it.
        // Results go to onWelfareLoaded and errors go to onLoadError.
        val disposable: Disposable = repository.getGameWelfare(gameId, needVouchers)
            .subscribe({ onWelfareLoaded(it) },
                { onLoadError(it) })
        addDisposable(disposable)
    }

    //领取券
    fun receiveVoucher(gameId: String, voucherId: String, tip: String?): MutableLiveData<VoucherEntity> {
        val voucherEntity = MutableLiveData<VoucherEntity>()
        // Runs on the IO dispatcher, which is why the result is set with postValue and each toast
        // is switched to Main in a child launch.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = repository.receiveVoucher(gameId, voucherId)
                if (response.isSuccessed) {
                    voucherEntity.postValue(response.data)
                    LiveDataBus.getInstance()
                        .with("event_voucher_data_refresh", Boolean::class.java)
                        .post(true)
                } else {
                    // Code 2902 posts the same refresh event as a success, and the tip toast is
                    // still shown.
                    if (response.code == 2902) {
                        LiveDataBus.getInstance()
                            .with("event_voucher_data_refresh", Boolean::class.java)
                            .post(true)
                    }
                    launch(Dispatchers.Main) {
                        ToastUtils.showShortToast(tip)
                    }
                }
            } catch (e: Exception) {
                // On an exception only a toast appears, and voucherEntity never receives a value.
                launch(Dispatchers.Main) {
                    ToastUtils.showShortToast(e.message)
                }
            }
        }
        // Returned at once, before the request finishes. Observers get a value only on success.
        return voucherEntity
    }


}
