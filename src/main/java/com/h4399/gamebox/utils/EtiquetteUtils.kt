/*
 * Decides whether the user may go on to comment and reports the answer through block.
 * checkEtiquette checks connectivity, then runs the RegularizationUtils level-one check, whose
 * callback starts the remote step. That step allows at once if a stored CommentStorage flag is
 * set; otherwise it fetches the server's etiquette state, which either allows or shows a dialog.
 * The flag is written only when the server reports a pass. block gets true to go on and false on
 * the dialog's decline path, and it is not called at all when offline or when the fetch fails.
 */
package com.h4399.gamebox.utils

import android.app.Activity
import android.content.DialogInterface

import com.h4399.gamebox.R
import com.h4399.gamebox.app.regularization.RegularizationUtils
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.app.storage.CommentStorage
import com.h4399.gamebox.data.entity.comment.EtiquetteEntity
import com.h4399.gamebox.module.comment.data.CommentRepository
import com.h4399.robot.tools.NetworkUtils
import com.h4399.robot.tools.ToastUtils
import com.h4399.robot.uiframework.util.ResHelper
import com.h4399.robot.uiframework.widget.H5AlertDialog

object EtiquetteUtils {

    @JvmStatic
    fun checkEtiquette(activity: Activity, block: (Boolean) -> Unit) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortResToast(R.string.err_no_network)
            return
        }
        RegularizationUtils.checkLevelOne(activity) { checkRemoteEtiquette(block, activity) }
    }

    private fun checkRemoteEtiquette(block: (Boolean) -> Unit, activity: Activity) {
        if (CommentStorage.getInstance().isEtiquetteTested) {
            block(true)
        } else {
            // The request runs through RxUtils.singleTransformer before subscribing. On error only
            // a toast is shown, and block is left uncalled.
            CommentRepository.getInstance().fetchEtiquette()
                .compose(RxUtils.singleTransformer())
                .subscribe({ entity -> handleEtiquetteEntity(block, activity, entity) }, { e -> showErrorMessage(e) })
        }
    }

    private fun handleEtiquetteEntity(block: (Boolean) -> Unit, activity: Activity, entity: EtiquetteEntity) {
        // When the feature is turned off the user is allowed without writing the flag, so the
        // server is asked again next time.
        if (entity.isOpen == 0) {
            // 不开启礼仪测试功能
            block(true)
        } else {
            if (entity.isPass == 1) {
                // 再次打开时无弹框提醒
                block(true)
                // block runs before the flag is stored. Storing it lets checkRemoteEtiquette
                // answer later calls without a fetch.
                CommentStorage.getInstance().isEtiquetteTested = true
            } else {
                if (CommentStorage.getInstance().isEtiquetteTested) {
                    // 记录打开过时，无需再次显示
                    block(true)
                } else {
                    //未通过时弹出礼仪测试Dialog
                    showEtiquetteDialog(activity, block)
                }
            }
        }
    }

    private fun showErrorMessage(e: Throwable) {
        ToastUtils.showShortTextToast(e.message)
    }

    private fun showEtiquetteDialog(activity: Activity, block: (Boolean) -> Unit) {
        H5AlertDialog.Builder(activity).setMessage(ResHelper.getString(R.string.comment_rule_dialog_content))
            .setNegativeButton(ResHelper.getString(R.string.comment_rule_dialog_negative))
            .setPositiveButton(ResHelper.getString(R.string.comment_rule_dialog_positive))
            .setNegativeButtonListener(DialogInterface.OnClickListener { dialog, which ->
                onConfirmClick(block, dialog, which)
            })
            .setPositiveButtonListener(DialogInterface.OnClickListener { dialog, which ->
                onDeclineClick(block, dialog, which)
            })
            .create()
            .show()
    }

    /**
     * 弹框确认按钮点击回调
     *
     * @param dialog       监听的dialog
     * @param which        触发事件的按钮
     */
    private fun onConfirmClick(block: (Boolean) -> Unit, dialog: DialogInterface, which: Int) {
        block(true)
        dialog.dismiss()
    }


    /**
     * 弹框取消按钮点击回调
     *
     * @param dialog       监听的dialog
     * @param which        触发事件的按钮
     */
    private fun onDeclineClick(block: (Boolean) -> Unit, dialog: DialogInterface, which: Int) {
        // false is delivered before routing to the etiquette page and before the dialog is
        // dismissed.
        block(false)
        RouterHelper.Comment.openCommentEtiquette()
        dialog.dismiss()
    }

}
