/*
 * Shows a paged list of one user's game comments and lets the viewer praise or delete each one.
 * The user id goes in through newInstance's arguments and is read back in handleArguments.
 * initData copies it into the view model before loading, so handleArguments must have run by then
 * for the load to be scoped to that user. The binder registered in createAdapter sends praise taps
 * to onPraiseClick, which updates the item in place. It sends delete taps to showDeleteDialog,
 * which passes the deletion to the view model only after the user confirms.
 */
package com.h4399.gamebox.module.usercenter.dynamic.comment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.comment.CommentEntity
import com.h4399.gamebox.app.storage.CommentStorage
import com.h4399.gamebox.module.privacy.PrivacyManager
import com.h4399.gamebox.module.usercenter.dynamic.comment.adapter.UserGameCommentItemBinder
import com.h4399.gamebox.ui.refresh.BasePageListFragment
import com.h4399.gamebox.utils.ConditionUtils
import com.h4399.gamebox.utils.ItemDecorationHelper
import com.h4399.gamebox.utils.PraiseUtils
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter
import com.h4399.robot.uiframework.util.ResHelper
import com.h4399.robot.uiframework.widget.H5AlertDialog

/**
 * 游戏评论页
 */
class UserGameCommentFragment : BasePageListFragment<UserGameCommentViewModel, CommentEntity>() {

    companion object {

        private const val KEY_USER_ID = "key_user_id"

        fun newInstance(userId: String?): UserGameCommentFragment {
            val fragment = UserGameCommentFragment()
            val bundle = Bundle()
            bundle.putString(KEY_USER_ID, userId)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun initData() {
    }
    private var userId: String? = null

    override fun initData(view: View?, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        // The view model needs the user id before loadData, because requestPage reads it for every
        // page request.
        viewModel?.userId = userId
        viewModel.loadData()
    }

    override fun handleArguments(params: Bundle) {
        userId = params.getString(KEY_USER_ID)
    }

    /**
     * 赞
     */
    fun onPraiseClick(entity: CommentEntity) {
        // If the privacy check fails, the tap is dropped and nothing is sent.
        if (!PrivacyManager.getInstance().checkPrivacyLimit(activity)) {
            return
        }
        val commentId = entity.commentId
        // A comment with no game attached cannot be praised, because both the request and the
        // stored like record are keyed by game id.
        val gameId = entity.game?.gameId ?: return
        PraiseUtils.praiseComment(
            requireActivity(),
            gameId,
            commentId,
            "game"
        ) {
            // The count is held as a string, so it is parsed, incremented and stored back, for
            // example "12" becomes "13".
            entity.goodCount = entity.goodCount.toInt().plus(1).toString()
            // The like record and the new count are saved locally under the same game id and
            // comment id pair that the server request used.
            CommentStorage.getInstance().addLikeRecord(gameId, commentId)
            CommentStorage.getInstance().saveLikeValue(gameId, commentId, entity.goodCount)
            // The whole list is redrawn because the callback does not know the item's position.
            adapter.notifyDataSetChanged()
        }
    }

    override fun createAdapter(adapter: MultiTypeAdapter): RecyclerView.Adapter<*> {
        // The binder takes two callbacks, the praise handler first and the delete handler second.
        adapter.register(
            CommentEntity::class.java, UserGameCommentItemBinder(
                this::onPraiseClick
            ) { item -> showDeleteDialog(item) })
        return adapter
    }

    fun showDeleteDialog(entity: CommentEntity) {
        if (!ConditionUtils.checkCanProceed()) {
            return
        }
        H5AlertDialog.Builder(context).setMessage(ResHelper.getString(R.string.txt_album_delete_comfirm))
            .setPositiveButton(ResHelper.getString(R.string.txt_button_delete))
            .setNegativeButton(ResHelper.getString(R.string.txt_cancel))
            .setNegativeButtonListener { dialog, _ -> dialog.dismiss() }
            .setPositiveButtonListener { dialog, _ ->
                dialog.dismiss()
                val commentId = entity.commentId
                // Deletion runs only from the positive button, so cancelling just closes the
                // dialog.
                deleteComment(commentId)
            }.create().show()
    }

    fun deleteComment(commentId: String) {
        viewModel.deleteComment(commentId)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return ItemDecorationHelper.createVerticalDivider8(requireContext())
    }
}
