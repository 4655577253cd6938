/*
 * Fills one list row for a chat thread. The row shows the author's name and avatar (both open the
 * user center), the relative time of the last post, the tag name, the subject, the first summary
 * image, and the view and reply counts. Tapping the row records a statistics click and opens the
 * thread. The delete icon is visible only for the current account's threads and forwards the item
 * to the optional onDeleteClick callback. Rows are recycled, so each bind sets every view,
 * including empty or hidden states.
 */
package com.h4399.gamebox.module.usercenter.dynamic.chat.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.h4399.gamebox.R
import com.h4399.gamebox.app.core.user.H5UserManager
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.chatgroup.ThreadEntity
import com.h4399.gamebox.databinding.UserCenterListItemChatThreadBinding
import com.h4399.gamebox.utils.DateUtils
import com.h4399.gamebox.utils.H5ViewClickUtils
import com.h4399.gamebox.utils.ImageUtils
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.kotlin.ext.setVisible
import com.h4399.robot.thirdpart.imageloader.transformations.CornerType
import com.h4399.robot.tools.ObjectUtils
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingViewHolder
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder

/**
 * 圈子话题 - Item
 *
 * Binds the given data to the layout item views, and a delete callback which will be
 * called to notify the fragment/activity of an event.
 *
 */
class UserChatThreadItemBinder(private val onDeleteClick: ((ThreadEntity) -> Unit)? = null) :
    ItemViewBinder<ThreadEntity, ViewBindingViewHolder<UserCenterListItemChatThreadBinding>>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): ViewBindingViewHolder<UserCenterListItemChatThreadBinding> {
        // Inflated without attaching to parent, since RecyclerView attaches the row itself.
        val binding: UserCenterListItemChatThreadBinding =
            UserCenterListItemChatThreadBinding.inflate(inflater, parent, false)
        return ViewBindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ViewBindingViewHolder<UserCenterListItemChatThreadBinding>, item: ThreadEntity
    ) {
        val binding: UserCenterListItemChatThreadBinding = holder.binding

        // Username
        binding.userName.setUserName(item.userNick)
        // uId feeds the name widget, the avatar and both user-center click targets.
        binding.userName.setUserId(item.uId)
        H5ViewClickUtils.bindUserCenterClick(binding.userName, item.uId)

        // Avatar
        ImageUtils.loadUserAvatar(holder.itemView.context, binding.userIcon, item.uId)
        H5ViewClickUtils.bindUserCenterClick(binding.userIcon, item.uId)

        // Comment time
        binding.commentTime.text = DateUtils.formatRelativeTime(item.lastPost)

        // Delete. Only show if it's your own account
        val isMine: Boolean = H5UserManager.getInstance().isCurrentAccount(item.uId)
        // Visibility is set both ways so a recycled row does not keep a previous item's state; the
        // listener is attached even when the icon is hidden.
        binding.deleteIcon.setVisible(isMine)
        binding.deleteIcon.setOnClickListener(View.OnClickListener { v ->
            onDeleteIconClick(item, v)
        })

        // Tag name
        if (item.tag != null && !TextUtils.isEmpty(item.tag.name)) {
            binding.fromGameName.text = item.tag.name
        } else {
            // Clears the text left from a recycled row when the tag is null or its name is empty.
            binding.fromGameName.text = ""
        }
        binding.titleText.text = item.subject

        // Pic. Only show if it not empty
        val isEmpty: Boolean = ObjectUtils.isEmpty(item.summary.images)
        // Hidden when summary.images is empty; otherwise only the element at index 0 is loaded,
        // with the fixed corner, size and placeholder arguments shown.
        binding.picIcon.setVisible(!isEmpty)
        if (!isEmpty) {
            ImageUtils.loadImageWithOptions(
                binding.picIcon,
                item.summary.images.get(0),
                4,
                143.0f,
                94.0f,
                CornerType.ALL,
                R.drawable.icon_placeholder_information
            )
        }

        // Hot and reply
        binding.hotText.text = item.numView
        // A reply count of "0" shows the label "回复" instead, while "12" shows "12".
        binding.replyText.text =
            if ("0" == item.numReply) "回复" else item.numReply

        // Item click listener. Opens the thread
        holder.itemView.setOnClickListener(View.OnClickListener { v ->
            onThreadClick(holder, item, v)
        })
    }

    private fun onThreadClick(
        holder: ViewBindingViewHolder<UserCenterListItemChatThreadBinding>, item: ThreadEntity,
        v: View?
    ) {
        // The click is tracked before navigation starts.
        StatisticsUtils.trackClick(
            holder.itemView.context,
            "mine_homepage_update",
            "话题跳转菜"
        )
        // Passes tId before tagId, the reverse of the order used for deleteThread.
        RouterHelper.ChatGroup.openChatThread(item.tId, item.tagId, true)
    }

    private fun onDeleteIconClick(item: ThreadEntity, v: View?) {
        // With the default null callback, tapping the icon does nothing.
        if (onDeleteClick != null) onDeleteClick.invoke(item)
    }
}
