/*
 * Shows a paged list of chat-group threads for one user and lets the viewer delete entries after
 * confirming. The user id travels from newInstance through the arguments Bundle into mUserId, and
 * initData then hands it to the view model before the first load. The adapter registers
 * UserChatThreadItemBinder, whose delete callback opens a confirmation dialog. The positive button
 * closes that dialog and asks the view model to delete the thread by its tagId and tId.
 */
package com.h4399.gamebox.module.usercenter.dynamic.chat

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.chatgroup.ThreadEntity
import com.h4399.gamebox.module.usercenter.dynamic.chat.adapter.UserChatThreadItemBinder
import com.h4399.gamebox.ui.refresh.BasePageListFragment
import com.h4399.gamebox.utils.ConditionUtils
import com.h4399.gamebox.utils.ItemDecorationHelper
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter
import com.h4399.robot.uiframework.util.ResHelper
import com.h4399.robot.uiframework.widget.H5AlertDialog

/**
 * 圈圈话题记录
 */
class UserChatThreadFragment : BasePageListFragment<UserChatThreadViewModel, ThreadEntity>() {

    companion object {

        /**
         * A null userId is stored as it is, and the "key_user_id" key must match the one read back
         * in handleArguments.
         */
        fun newInstance(userId: String?): UserChatThreadFragment {
            val fragment = UserChatThreadFragment()
            val params = Bundle()
            params.putString("key_user_id", userId)
            fragment.arguments = params
            return fragment
        }
    }

    /**
     * Holds the argument value until initData copies it into the view model; it stays null if the
     * argument was absent.
     */
    private var mUserId: String? = null

    override fun initData() {
        // Nothing to do here; the list is loaded once the user id is set
    }

    override fun handleArguments(params: Bundle) {
        mUserId = params.getString("key_user_id")
    }

    override fun initData(view: View?, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        // This must be set before reloadData, because requestPage passes userId to getUserThreads.
        viewModel?.userId = mUserId
        // This starts the first page load; later pages and the reload after a delete go through
        // the view model.
        viewModel.reloadData()
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return ItemDecorationHelper.createVerticalDivider8(context)
    }

    override fun createAdapter(adapter: MultiTypeAdapter): MultiTypeAdapter {
        // The binder only invokes this callback from the delete icon, which it shows just on rows
        // owned by the current account.
        adapter.register(ThreadEntity::class.java, UserChatThreadItemBinder { item ->
            showDeleteDialog(item)
        })
        return adapter
    }

    private fun deleteThread(tagId: String, threadId: String) {
        viewModel.deleteThread(tagId, threadId)
    }

    private fun showDeleteDialog(item: ThreadEntity) {
        // When ConditionUtils.checkCanProceed returns false, no dialog is shown and nothing is
        // deleted.
        if (!ConditionUtils.checkCanProceed()) {
            return
        }
        H5AlertDialog.Builder(context)
            .setMessage(ResHelper.getString(R.string.txt_album_delete_comfirm))
            .setPositiveButton(ResHelper.getString(R.string.txt_button_delete))
            .setNegativeButton(ResHelper.getString(R.string.txt_cancel))
            .setNegativeButtonListener({ dialog: DialogInterface, which: Int -> onCancelClick(dialog, which) })
            .setPositiveButtonListener({ dialog: DialogInterface, which: Int ->
                onConfirmDelete(
                    item,
                    dialog,
                    which
                )
            })
            .create()
            .show()
    }

    private fun onConfirmDelete(item: ThreadEntity, dialog: DialogInterface, which: Int) {
        // The confirmation closes first, and then the view model shows its own loading dialog for
        // the request.
        dialog.dismiss()
        // The argument order is tagId then tId, matching deleteThread(tagId, threadId).
        deleteThread(item.tagId, item.tId)
    }

    /**
     * Cancel only closes the dialog; which is not used.
     */
    private fun onCancelClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
