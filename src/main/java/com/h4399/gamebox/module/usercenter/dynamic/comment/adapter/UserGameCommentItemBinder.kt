/*
 * Binds one game-comment row in a user's dynamic feed. It fills the avatar, name widget, time,
 * star rating, text and an optional linked-game card from a CommentEntity. Like and delete taps go
 * to the two constructor callbacks, and taps on the game card or the row open game or comment
 * pages. View holders are reused, so every bind resets enabled state, visibility and listeners for
 * each branch rather than relying on layout defaults.
 */
package com.h4399.gamebox.module.usercenter.dynamic.comment.adapter

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.h4399.gamebox.R
import com.h4399.gamebox.app.core.user.H5UserManager
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.app.storage.CommentStorage
import com.h4399.gamebox.data.entity.comment.CommentEntity
import com.h4399.gamebox.databinding.UserCenterListItemGameCommentBinding
import com.h4399.gamebox.utils.H5ViewClickUtils
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.gamebox.utils.UserInfoUtils
import com.h4399.kotlin.ext.loadCircleImage
import com.h4399.kotlin.ext.loadRoundedImage
import com.h4399.kotlin.ext.setGone
import com.h4399.kotlin.ext.setVisible
import com.brasano.android.olive.ext.show
import com.h4399.robot.tools.StringUtils
import com.h4399.robot.tools.ToastUtils
import com.h4399.robot.uiframework.banner.utils.ScreenUtil
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingViewHolder
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder
import com.h4399.robot.uiframework.util.ResHelper

/**
 * Both callbacks get the bound CommentEntity; block may be null, in which case a like tap on an
 * unliked comment does nothing.
 */
class UserGameCommentItemBinder(
    // 点赞
    private val block: ((CommentEntity) -> Unit)? = null,
    // 删除
    private val deleteAction: (CommentEntity) -> Unit,
) : ItemViewBinder<CommentEntity, ViewBindingViewHolder<UserCenterListItemGameCommentBinding>>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewBindingViewHolder<UserCenterListItemGameCommentBinding> {
        return ViewBindingViewHolder(
            UserCenterListItemGameCommentBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: ViewBindingViewHolder<UserCenterListItemGameCommentBinding>,
        item: CommentEntity
    ) {
        val binding = holder.binding
        binding.ivUserIcon.loadCircleImage(
            UserInfoUtils.getAvatarUrl(item.userid),
            R.drawable.icon_user_default_head
        )
        // Only when both name and honor are non-blank does it set the name directly; otherwise
        // setTitles also gets the medal. Either way honor and user id are set.
        if (!StringUtils.isBlank(item.userName) && !StringUtils.isBlank(item.honor)) {
            binding.widgetUserName.setUserName(item.userName)
            binding.widgetUserName.setHonorTitle(item.honor)
            binding.widgetUserName.setUserId(item.userid)
        } else {
            binding.widgetUserName.setTitles(item.userName, item.medal)
            binding.widgetUserName.setHonorTitle(item.honor)
            binding.widgetUserName.setUserId(item.userid)
        }

        // Both branches set isEnabled and the listeners, so a recycled row that showed an invalid
        // user does not keep a previous row's clicks, and the reverse.
        if (H5UserManager.getInstance().isInvalidUid(item.userid)) {
            binding.ivUserIcon.isEnabled = false
            binding.widgetUserName.isEnabled = false
            binding.ivUserIcon.setOnClickListener(null)
            binding.widgetUserName.setOnClickListener(null)
        } else {
            binding.ivUserIcon.isEnabled = true
            binding.widgetUserName.isEnabled = true
            H5ViewClickUtils.bindUserCenterClick(binding.ivUserIcon, item.userid)
            H5ViewClickUtils.bindUserCenterClick(binding.widgetUserName, item.userid)
        }

        binding.tvCommentTime.text = (item.time)
        val isCurrent = H5UserManager.getInstance().isCurrentAccount(item.userid)
        // The delete icon shows only for the logged-in account's own comments; the listener is
        // attached on every bind but is only reachable when visible.
        binding.ivDelete.setVisible(isCurrent)
        binding.ivDelete.setOnClickListener { deleteAction.invoke(item) }

        // The stars show only for a non-empty star value whose integer is above zero, so "0" hides
        // them. The rating is set whenever the value is non-empty; for example "4" gives 4.0.
        binding.rbCommentStarSmall.setVisible(!TextUtils.isEmpty(item.star) && item.star.toInt() > 0)
        if (!TextUtils.isEmpty(item.star)) {
            binding.rbCommentStarSmall.rating = item.star.toFloat()
        }

        binding.tvCommentContent.text = (item.content)

        // 游戏信息
        item.game?.also {
            // The card is shown explicitly here and hidden in the else branch because rows are
            // recycled between comments with and without a game.
            binding.clGame.show()
            binding.ivGameIcon.loadRoundedImage(
                it.icon,
                ScreenUtil.dp2px(binding.ivGameIcon.getContext(), 8f),
                placeHolder = R.drawable.icon_placeholder_square
            )
            binding.tvGameTitle.text = (it.title)
            binding.tvGameDesc.text = (it.summary)
            binding.clGame.setOnClickListener {
                RouterHelper.Game.openGameDetail(item.game.gameId)
            }
        } ?: let {
            binding.clGame.setGone()
        }

        // 点赞
        val hasLiked = if ("album" == item.type) {
            CommentStorage.getInstance().hasLiked(item.game?.gameId, item.commentId)
        } else {
            CommentStorage.getInstance().hasLiked(item.game?.gameId, item.commentId)
        }
        // A count of exactly "0" shows the like label instead of a number; any other string is
        // shown as is.
        binding.tvPraise.text = if ("0" == item.goodCount) "点赞" else item.goodCount
        val drawable: Drawable = if (hasLiked) {
            ResHelper.getDrawable(R.drawable.ic_game_comment_good_hover)
        } else {
            ResHelper.getDrawable(R.drawable.ic_game_comment_good)
        }
        // The drawable state reflects the liked flag read from local storage at bind time.
        binding.tvPraise.setCompoundDrawables(drawable, null, null, null)
        binding.tvPraise.setOnClickListener {
            // hasLiked is captured when the row is bound, so after a successful like the row must
            // be rebound before a second tap shows the once-only toast instead of calling block
            // again.
            if (!hasLiked) {
                block?.invoke(item)
            } else {
                ToastUtils.showShortResToast(R.string.txt_praise_only_once)
            }
        }

        holder.itemView.setOnClickListener {
            // The click is tracked before the game check, so it is counted even when the row has
            // no game and nothing opens.
            StatisticsUtils.trackClick(
                holder.itemView.context,
                "mine_homepage_update",
                "游戏评论跳转"
            )
            // With no linked game there is no id to open comment detail with, so the tap ends
            // here.
            val gameId = item.game?.gameId ?: return@setOnClickListener
            RouterHelper.Comment.openCommentDetail(
                gameId,
                item.commentId,
                "game"
            )
        }
    }
}
