/*
 * Loads one user's favorited activities through SquareRepository and cancels favorites in batches,
 * publishing results through LiveData. loadData subscribes to getMyActivityList.
 * onActivitiesParsed puts valid entries first and invalid ones after, flagging the invalid ones,
 * then posts the list and switches the page to its content or empty state. The loading state is
 * shown only until the first non-empty result. cancelCollect returns a fresh LiveData per call,
 * and failures are reported as toasts. Every subscription is registered with addDisposable.
 */
package com.h4399.gamebox.module.usercenter.favorite.activities

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.h4399.gamebox.R
import com.h4399.gamebox.app.core.http.model.ResponseData
import com.h4399.gamebox.data.entity.square.ActivityEntity
import com.h4399.gamebox.data.entity.square.ActivityListEntity
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel
import com.h4399.gamebox.module.square.data.SquareRepository
import com.h4399.robot.tools.NetworkUtils
import com.h4399.robot.tools.ObjectUtils
import com.h4399.robot.tools.ToastUtils
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch

/**
 * 模块：用户个人中心
 * 功能：我的活动收藏
 */
class FavoriteActivitiesViewModel(application: Application) : H5BaseViewModel<SquareRepository>(application) {
    //用户id
    var userId: String? = null

    //第一次加载
    private var firstLoad = true

    //活动列表
    private val activitiesLiveData = MutableLiveData<List<ActivityEntity>>()

    /**
     * Returns the mutable backing LiveData itself, so callers can also post to it.
     */
    fun getActivities(): MutableLiveData<List<ActivityEntity>> {
        return activitiesLiveData
    }

    /**
     * Separates having no connection from other failures; the latter show the throwable's own
     * message.
     */
    private fun showErrorToast(e: Throwable) {
        if (!NetworkUtils.isConnected()) {
            //无网
            ToastUtils.showShortResToast(R.string.err_no_network)
        } else {
            ToastUtils.showShortTextToast(e.message)
        }
    }

    /**
     * Only true is ever posted, so on failure observers are not triggered. The server message is
     * toasted in both cases.
     */
    private fun postCancelResult(liveData: MutableLiveData<Boolean>, data: ResponseData<*>) {
        //操作成功
        if (data.isSuccessed()) liveData.postValue(true)

        //显示提示语表明, 收藏/取消收藏的结果
        ToastUtils.showShortTextToast(data.msg)
    }

    /**
     * Merges valid entries first and invalid ones last. For example, 2 valid and 1 invalid give 3
     * items, and only the third has invalid = 1. A null entity posts an empty list and shows the
     * empty state.
     */
    private fun onActivitiesParsed(entity: ActivityListEntity?) {
        //需要展示的活动列表
        val totalActivities: MutableList<ActivityEntity> = ArrayList()
        if (entity != null) {
            //有效的
            val validActivities = entity.validList
            totalActivities.addAll(validActivities)

            //失效的
            if (!ObjectUtils.isEmpty(entity.invalidList)) {
                var i = 0
                val size = entity.invalidList.size
                while (i < size) {
                    entity.invalidList[i].invalid = 1
                    totalActivities.add(entity.invalidList[i])
                    i++
                }
            }
        }
        // postValue accepts values from whatever thread the subscription calls back on.
        activitiesLiveData.postValue(totalActivities)

        //判断加载结果
        if (totalActivities.size > 0) {
            // firstLoad is cleared only after a non-empty result, so loads that keep returning
            // empty keep showing the loading state first.
            firstLoad = false
            showContent()
        } else {
            showEmpty(null)
        }
    }

    override fun loadData() {
        if (firstLoad) showLoading()
        viewModelScope.launch {
            val disposable = repository.getMyActivityList(userId)
                .subscribe(
                    Consumer { entity: ActivityListEntity? -> onActivitiesParsed(entity) },
                    Consumer { e: Throwable -> showError(e) })
            addDisposable(disposable)
        }
    }

    fun cancelCollect(activityId: String?): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        // Loading errors go to showError, but cancel errors only raise a toast and leave the
        // returned LiveData unset.
        val disposable = repository.batchCancelCollect(activityId).subscribe(
            Consumer { data2: ResponseData<*> -> postCancelResult(data, data2) },
            Consumer { e: Throwable -> showErrorToast(e) }
        )
        addDisposable(disposable)
        return data
    }
}
