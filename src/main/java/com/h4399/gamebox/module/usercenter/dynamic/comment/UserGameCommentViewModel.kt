/*
 * Fetches a user's game comments page by page from HomePageRepository and deletes comments through
 * CommentRepository. requestPage fills the shared items list, clearing it on the first page and
 * appending on later ones. It then hands the response to handleResponse and posts the total count
 * on LiveDataBus. deleteComment shows a progress dialog and, on success, reloads through loadData.
 * Every subscription is registered with addDisposable so it is tied to the view model.
 */
package com.h4399.gamebox.module.usercenter.dynamic.comment

import android.app.Application
import com.h4399.gamebox.R
import com.h4399.gamebox.app.core.http.model.ResponseData
import com.h4399.gamebox.data.entity.comment.CommentEntity
import com.h4399.gamebox.module.comment.data.CommentRepository
import com.h4399.gamebox.module.usercenter.data.HomePageRepository
import com.h4399.gamebox.ui.refresh.BasePageListViewModel
import com.h4399.gamebox.utils.RxUtils
import com.h4399.robot.foundation.bus.LiveDataBus
import com.h4399.robot.tools.ToastUtils
import com.h4399.robot.uiframework.util.ResHelper

/**
 * 个人主页-游戏评论 - View Model
 */
class UserGameCommentViewModel(application: Application) :
    BasePageListViewModel<HomePageRepository, CommentEntity>(application) {

    var userId: String? = null
    var firstPage: Boolean = false

    fun deleteComment(commentId: String) {
        showDialog(ResHelper.getString(R.string.h5_del_loading_default_msg))
        val disposable = CommentRepository.getInstance().deleteComment(commentId)
            .compose(RxUtils.singleTransformer())
            .subscribe({ data: ResponseData<*> ->
                dismissDialog()
                if (data.isSuccessed) {
                    ToastUtils.showShort(R.string.chat_group_thread_del_comment_success_msg)
                    // After a successful delete the list is fetched again, not edited locally.
                    loadData()
                } else {
                    ToastUtils.showShort(data.msg)
                }
            }, { throwable: Throwable ->
                dismissDialog()
                ToastUtils.showShort(throwable.message)
            })
        addDisposable(disposable)
    }

    override fun requestPage(curPage: Int) {
        val disposable = repository.getComments(userId, curPage)
            .compose(RxUtils.singleTransformer())
            .subscribe({ data ->
                if (data == null) {
                    // A null response is reported as an error, and the current items stay as they
                    // were.
                    showError(NullPointerException("空数据"))
                    return@subscribe
                }
                // The list is created only once and stored back into items, so later pages append
                // to the same list.
                val list = items ?: ArrayList<CommentEntity>().also {
                    items = it
                }
                // If page one returns 10 entries and page two returns 10 more, the list holds 20;
                // a new first page clears it back to 10.
                if (isFirstPage) {
                    list.clear()
                }
                list.addAll(data.dataList)
                handleResponse(data)
                // The total is posted under this key on every successful page, so any observer of
                // the key gets the latest count.
                LiveDataBus.get().with(
                    "user_page_game_comment_num",
                    Int::class.java
                ).postValue(data.total)
            }, errorConsumer)
        addDisposable(disposable)
    }
}
