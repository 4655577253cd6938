/*
 * Binds one followed-content entry into the chat-thread row layout through view binding. It shows
 * the editor's name, uid and avatar, the date, an optional source tag, the title, an optional
 * banner, the hit count and the reply count. Tapping the row records a "focus" click with the
 * title and then routes by item.type. "1" opens the watch detail with id and isBack, "2" opens the
 * chat thread from item.thread's threadId and tagId, and any other type only records the click.
 */
package com.h4399.gamebox.module.community.recommend.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.h4399.gamebox.R
import com.h4399.gamebox.app.core.user.H5UserManager
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.square.WatchInfoEntity
import com.h4399.gamebox.databinding.UserCenterListItemChatThreadBinding
import com.h4399.gamebox.utils.H5ViewClickUtils
import com.h4399.gamebox.utils.ImageUtils
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.kotlin.ext.setVisible
import com.h4399.robot.thirdpart.imageloader.transformations.CornerType
import com.h4399.robot.tools.ObjectUtils
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingViewHolder
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder

class CommunityWatchItemBinder : ItemViewBinder<WatchInfoEntity, ViewBindingViewHolder<UserCenterListItemChatThreadBinding>>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewBindingViewHolder<UserCenterListItemChatThreadBinding> {
        return ViewBindingViewHolder(UserCenterListItemChatThreadBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewBindingViewHolder<UserCenterListItemChatThreadBinding>, item: WatchInfoEntity) {
        val binding = holder.binding
        binding.userName.setUserName(item.editor.nick)
        binding.userName.setUserId(item.editor.uid)
        ImageUtils.loadUserAvatar(holder.itemView.context, binding.userIcon, item.editor.uid)
        // 如果是无效的UID，取消点击事件
        if (H5UserManager.getInstance().isInvalidUid(item.editor.uid)) {
            binding.userIcon.isEnabled = false
            binding.userName.isEnabled = false
            binding.userIcon.setOnClickListener(null)
            binding.userName.setOnClickListener(null)
        } else {
            binding.userIcon.isEnabled = true
            binding.userName.isEnabled = true
            H5ViewClickUtils.bindUserCenterClick(binding.userIcon, item.editor.uid)
            H5ViewClickUtils.bindUserCenterClick(binding.userName, item.editor.uid)
        }
        binding.commentTime.text = item.date

        // 来自游戏名
        binding.fromText.setVisible(!TextUtils.isEmpty(item.tagName))
        binding.fromGameName.text = item.tagName
        // 标题
        binding.titleText.text = item.title
        // The banner view hides when banner is empty, yet the load call below still runs, with
        // rounded corners on all sides and a placeholder drawable.
        binding.picIcon.setVisible(!ObjectUtils.isEmpty(item.banner))
        ImageUtils.loadImageWithOptions(binding.picIcon, item.banner, 4, 143f, 94f, CornerType.ALL, R.drawable.icon_placeholder_information)

        binding.hotText.text = item.hits

        // 回复
        val replyNum = item.replyNum
        // A count of 0 shows the word "回复" in place of a number, while 7 shows "7".
        binding.replyText.text = if (replyNum == 0) "回复" else replyNum.toString()
        holder.itemView.setOnClickListener { v: View? ->
            StatisticsUtils.trackClick(holder.itemView.context, "focus", item.title)
            if ("1" == item.type) {
                RouterHelper.Square.openWatchDetail(item.id, item.isBack)
            } else if ("2" == item.type) {
                val threadInfo = item.thread
                RouterHelper.ChatGroup.openChatThread(threadInfo.threadId, threadInfo.tagId, true)
            }
        }
    }
}
