/*
 * Loads one user's chat-group threads page by page from ChatGroupRepository and deletes threads on
 * request. requestPage fetches a page of 20 for userId, and onThreadsLoaded merges it into the
 * shared items list, computes hasMore and posts the list plus the content or empty state. A delete
 * shows a loading dialog, then either toasts the error or reloads from the first page and
 * broadcasts an event.
 */
package com.h4399.gamebox.module.usercenter.dynamic.chat

import android.app.Application
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.base.DataListWrapper
import com.h4399.gamebox.data.entity.chatgroup.TagEntity
import com.h4399.gamebox.data.entity.chatgroup.ThreadEntity
import com.h4399.gamebox.module.chatgroup.data.ChatGroupRepository
import com.h4399.gamebox.module.usercenter.data.UserCenterRepository
import com.h4399.gamebox.ui.refresh.BasePageListViewModel
import com.h4399.gamebox.utils.RxUtils
import com.h4399.robot.foundation.bus.LiveDataBus
import com.h4399.robot.tools.ObjectUtils
import com.h4399.robot.tools.ToastUtils
import com.h4399.robot.uiframework.util.ResHelper

class UserChatThreadViewModel(
    application: Application
) : BasePageListViewModel<UserCenterRepository, ThreadEntity>(application) {
    /**
     * Passed unchanged to getUserThreads, so a null value is forwarded as null.
     */
    var userId: String? = null

    fun deleteThread(tagId: String, threadId: String) {
        // The dialog stays up until onDeleteSuccess or onDeleteError dismisses it.
        showDialog(ResHelper.getString(R.string.h5_del_loading_default_msg))
        addDisposable(
            ChatGroupRepository.getInstance()
                .deleteThread(tagId, threadId)
                .compose(RxUtils.singleTransformer())
                .subscribe(
                    { b -> onDeleteSuccess(b) }
                ) { e -> onDeleteError(e) })
    }

    /**
     * The page size is fixed at 20, but hasMore is decided from the response's totalPage, not from
     * this size.
     */
    override fun requestPage(curPage: Int) {
        addDisposable(
            ChatGroupRepository.getInstance()
                .getUserThreads(userId, curPage, 20)
                .compose(RxUtils.singleTransformer())
                .subscribe({ result -> onThreadsLoaded(result) }, errorConsumer)
        )
    }

    private fun onThreadsLoaded(
        result: TagEntity
    ) {
        if (ObjectUtils.isNull(result)) {
            showError3(NullPointerException("空数据"))
            return
        }
        // Only the first page clears the list, so later pages append and a reload starts fresh.
        if (isFirstPage()) {
            items.clear()
        }
        // Within each page, top threads go in before normal ones, and an empty list of either kind
        // is skipped.
        if (!ObjectUtils.isEmpty(result.threadList.top)) {
            items.addAll(result.threadList.top)
        }
        if (!ObjectUtils.isEmpty(result.threadList.normal)) {
            items.addAll(result.threadList.normal)
        }
        // With page 2 and totalPage 3, hasMore is true; on page 3 it becomes false.
        val hasMore: Boolean = this.page < result.totalPage
        val wrapper = DataListWrapper(hasMore, items as List<ThreadEntity>)
        postWrapper(wrapper)
        if (wrapper.isEmpty()) {
            showEmpty(null)
        } else {
            showContent2()
        }
        // Publishes result.count from the response, not items.size, on every loaded page.
        LiveDataBus
            .get()
            .with("user_page_chat_thread_num", Int::class.java)
            .post(result.count)
    }

    private fun onDeleteError(throwable: Throwable) {
        dismissDialog()
        ToastUtils.showShortTextToast(throwable.message)
    }

    private fun onDeleteSuccess(aBoolean: Boolean) {
        dismissDialog()
        ToastUtils.showShortResToast(R.string.chat_group_thread_del_thread_success_msg)
        // reloadData fetches again from the first page so the deleted row disappears; aBoolean is
        // not inspected, so any success emission counts.
        reloadData()
        LiveDataBus.get()
            .with("event_thread_delete", Boolean::class.java)
            .setValue(true)
    }
}
