/*
 * Sends a like for a comment after a connectivity check and the RegularizationUtils level-three
 * gate. block is called only when the server reports success. A server refusal toasts the server's
 * own message, and a transport failure toasts one of two fixed messages.
 */
package com.h4399.gamebox.utils

import android.app.Activity

import com.h4399.gamebox.R
import com.h4399.gamebox.app.core.http.model.ResponseData
import com.h4399.gamebox.app.regularization.RegularizationUtils
import com.h4399.gamebox.module.comment.data.CommentRepository
import com.h4399.robot.tools.NetworkUtils
import com.h4399.robot.tools.ToastUtils

import java.net.SocketTimeoutException

/**
 * 给评论点赞
 */
object PraiseUtils {

    /**
     * 评论点赞操作
     *
     * @param functionId  部落api type
     * @param commentId   评论的id
     * @param type        评论的类型
     * @param block       点赞成功后刷新UI的block
     */
    @JvmStatic
    fun praiseComment(
        activity: Activity,
        functionId: String,
        commentId: String,
        type: String,
        block: () -> Unit
    ) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortResToast(R.string.err_no_network)
            return
        }
        RegularizationUtils.checkLevelThree(activity) {
            // The arguments are reordered to match sendPraise, which passes id, type and
            // functionId to the repository in that order.
            sendPraise(
                commentId, type, functionId, block
            )
        }
    }

    private fun sendPraise(
        id: String, commentType: String, functionId: String,
        block: () -> Unit
    ) {
        CommentRepository.getInstance().praiseComment(id, commentType, functionId)
            .compose(RxUtils.singleTransformer())
            .subscribe({ data -> handlePraiseResponse(block, data) }, { e -> handlePraiseError(e) })
    }

    private fun handlePraiseResponse(block: () -> Unit, data: ResponseData<*>) {
        if (data.isSuccessed()) {
            //刷新UI
            block()
        } else {
            //弹出错误
            ToastUtils.showShortTextToast(data.msg)
        }
    }

    private fun handlePraiseError(
        e: Throwable
    ) {
        // For example, an IOException while connected shows the praise-failed message. A
        // SocketTimeoutException, or no connection at the moment of the error, shows the
        // no-network message.
        if (NetworkUtils.isConnected() && e !is SocketTimeoutException) ToastUtils.showShortResToast(
            R.string.txt_comment_praise_fail
        ) else ToastUtils.showShortResToast(R.string.err_no_network)
    }
}
