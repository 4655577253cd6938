/*
 * Backs a voucher screen: it loads the role list for gameId from GiftRepository once and caches
 * it, claims a voucher through the repository on a coroutine, and opens a game's playground
 * through a routed provider. Role results reach observers through giftRoles. Each claim returns
 * its own LiveData, while an unsuccessful claim also sets receiveFailed and may post a refresh
 * event on LiveDataBus. Set gameId before calling loadData, because it is passed to the server
 * request as it is.
 */
package com.h4399.gamebox.module.welfare.voucher

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.h4399.gamebox.app.core.http.model.ResponseData
import com.h4399.gamebox.app.provider.GamePlayProvider
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.base.ResponseListData
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity
import com.h4399.gamebox.data.entity.gift.GiftRoleEntity
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel
import com.h4399.gamebox.module.gift.data.GiftRepository
import com.h4399.gamebox.module.welfare.voucher.data.VoucherRepository
import com.h4399.gamebox.utils.RxUtils
import com.h4399.robot.foundation.bus.LiveDataBus
import com.h4399.robot.tools.ObjectUtils
import com.h4399.robot.tools.ToastUtils
import com.h4399.robot.tools.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VoucherThroughViewModel(application: Application) : H5BaseViewModel<VoucherRepository>(application) {
    /**
     * Holds the roles from the last successful load. While it has any entry, loadData posts it
     * again instead of making a new request.
     */
    private val roles = ArrayList<GiftRoleEntity>()

    val giftRoles = MutableLiveData<List<GiftRoleEntity>?>()

    // Set when a receive request is answered without success, so confirm can be used again.
    val receiveFailed = MutableLiveData<Boolean>()

    var gameId: String? = null
    private val giftRepository = GiftRepository()
    override fun loadData() {
        if (!ObjectUtils.isEmptyList(roles)) {
            giftRoles.postValue(roles)
            return
        }
        roles.clear()
        addDisposable(giftRepository.getServers(gameId)
                .compose(RxUtils.singleTransformer<ResponseData<ResponseListData<GiftRoleEntity>>>())
                .subscribe({ data: ResponseData<ResponseListData<GiftRoleEntity>> ->

                    // code 2205 is passed on to observers as null
                    if (data.code == 2205) {
                        giftRoles.setValue(null)
                    } else if (!ObjectUtils.isEmpty(data.data)) {
                        // The fetched roles are added to the cache. If the returned list is empty,
                        // roles stays empty, so the next loadData call asks the server again.
                        roles.addAll(data.data.dataList)
                        giftRoles.setValue(roles)
                    }
                }) { t: Throwable -> Logger.d(t.message) })
    }

    /**
     * Each call returns a new LiveData that gets at most one value: the voucher on success, or
     * null if the request throws. For any unsuccessful response, tip is toasted instead.
     */
    fun receiveVoucher(gameId: String, voucherId: String, roleId: String?, serverId: String?,
                       tip: String?): MutableLiveData<VoucherEntity?> {
        val data = MutableLiveData<VoucherEntity?>()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val resp = repository.receiveVoucher(gameId, voucherId, roleId, serverId)
                if (resp.isSuccessed) {
                    data.postValue(resp.data)
                    // Both a success and code 2902 post on event_voucher_data_refresh, so
                    // listeners on that key can reload their voucher data.
                    LiveDataBus.get().with("event_voucher_data_refresh", Boolean::class.java).post(true)
                } else {
                    if (resp.code == 2902) {
                        LiveDataBus.get().with("event_voucher_data_refresh", Boolean::class.java).post(true)
                    }
                    // The toast is shown from a child coroutine on Dispatchers.Main because this
                    // block runs on Dispatchers.IO.
                    launch(Dispatchers.Main) { ToastUtils.showText(tip) }
                    receiveFailed.postValue(true)
                }
            } catch (e: Exception) {
                // Only thrown errors post null, and the error is toasted. Unsuccessful responses
                // leave data without any value.
                data.postValue(null)
                launch(Dispatchers.Main) { ToastUtils.showText(e.message) }
            }
        }
        return data
    }

    private fun openGamePlayground(entity: SimpleGameInfoEntity) {
        RouterHelper.Game.openPlaygroundSimpleGame(entity)
    }

    /**
     * The provider is looked up by its route path on every call, and the cast throws if that route
     * gives anything other than a GamePlayProvider. The result is observed on the main thread:
     * success opens the playground, and an error goes to showError.
     */
    fun jumpToGamePlay(gameId: String?) {

        // 调用PlayProvider获取当前GameID所对应的游戏信息
        val provider = ARouter.getInstance().build("/game/play/service").navigation() as GamePlayProvider
        addDisposable(provider.getGamePlayInfo(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ entity: SimpleGameInfoEntity -> openGamePlayground(entity) }) { e: Throwable -> showError(e) })
    }
}
