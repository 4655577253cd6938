/*
 * Backs the album share list. requestPage loads one page, either from the current account's own
 * albums or from another user's, and merges it into items. It then posts the total on the bus
 * channel that retitles the parent's album tab. deleteAlbums runs a delete behind a loading dialog
 * and reports success through a fresh LiveData. Every subscription is passed to addDisposable.
 */
package com.h4399.gamebox.module.usercenter.dynamic.album

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.h4399.gamebox.R
import com.h4399.gamebox.app.core.http.model.ResponseData
import com.h4399.gamebox.app.core.user.H5UserManager
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity
import com.h4399.gamebox.data.entity.base.ResponseListData
import com.h4399.gamebox.module.album.data.AlbumRepository
import com.h4399.gamebox.ui.refresh.BasePageListViewModel
import com.h4399.gamebox.utils.RxUtils
import com.h4399.robot.foundation.bus.LiveDataBus
import com.h4399.robot.tools.ToastUtils
import com.h4399.robot.uiframework.util.ResHelper
import java.util.concurrent.TimeoutException

/**
 * 图文分享动态
 */
class UserDynamicAlbumViewModel(application: Application) :
    BasePageListViewModel<AlbumRepository, AlbumInfoEntity>(application) {

    /**
     * 当前页面需要查询的用户id
     */
    var userId: String? = null

    /**
     * 删除用户自己的图文分享
     */
    fun deleteAlbums(albumIds: String?): LiveData<Boolean>? {
        // A new LiveData for each call keeps each delete's result separate; it is only ever set to
        // true.
        val mutableLiveData = MutableLiveData<Boolean>()
        showDialog(ResHelper.getString(R.string.h5_del_loading_default_msg))
        val disposable = AlbumRepository.getInstance().deleteAlbums(albumIds)
            .compose(RxUtils.singleTransformer())
            .subscribe({ responseData: ResponseData<*> ->
                dismissDialog()
                if (responseData.isSuccessed) {
                    ToastUtils.showShort(R.string.txt_delete_success)
                    mutableLiveData.value = true
                } else {
                    ToastUtils.showShort(responseData.msg)
                }
            }) { e: Throwable ->
                dismissDialog()
                // Both outcomes dismiss the dialog first; on errors the LiveData stays empty, so
                // the caller does not reload.
                if (e is TimeoutException) {
                    ToastUtils.showShort(R.string.err_no_network)
                } else {
                    ToastUtils.showShort(e.message)
                }
            }
        addDisposable(disposable)
        return mutableLiveData
    }

    override fun requestPage(curPage: Int) {
        // Comparing userId with the logged-in account picks the source: the own-albums request
        // needs only the page, while another user's list also needs the id.
        if (H5UserManager.getInstance().isCurrentAccount(userId)) {
            val disposable = repository.getMyAlbums(curPage)
                .compose(RxUtils.singleTransformer())
                .subscribe({ data: ResponseListData<AlbumInfoEntity>? ->
                    if (data == null) {
                        // A null response is reported as an error and leaves items as it was.
                        showError(NullPointerException("空数据"))
                        return@subscribe
                    }
                    // 如果是第一页需要清空列表
                    if (items == null) {
                        // items is created on the first response that needs it.
                        items = ArrayList()
                    }
                    // The first page replaces the list and later pages append: page 1 with 10
                    // albums leaves 10 items, and page 2 with 10 more leaves 20.
                    if (isFirstPage) {
                        items!!.clear()
                    }
                    items!!.addAll(data.dataList)
                    handleResponse(data)
                    // The total is posted on every page. UserDynamicFragment writes it into tab
                    // 0's title.
                    LiveDataBus.get().with("user_page_album_num", Int::class.javaPrimitiveType!!)
                        .postValue(data.total)
                }, errorConsumer)
            addDisposable(disposable)
        } else {
            // Repeats the same merge and count post for another user's list, so a visited
            // profile's album tab also shows its total.
            val disposable =
                repository.getUserAlbums(userId, curPage)
                    .compose(RxUtils.singleTransformer())
                    .subscribe({ data: ResponseListData<AlbumInfoEntity>? ->
                        if (data == null) {
                            showError(NullPointerException("空数据"))
                            return@subscribe
                        }
                        // 如果是第一页需要清空列表
                        if (items == null) {
                            items = ArrayList()
                        }
                        if (isFirstPage) {
                            items!!.clear()
                        }
                        items!!.addAll(data.dataList)
                        handleResponse(data)
                        LiveDataBus.get().with("user_page_album_num", Int::class.javaPrimitiveType!!)
                            .postValue(data.total)
                    }, errorConsumer)
            addDisposable(disposable)
        }
    }
}
