/*
 * Binds one TrendInfoEntity to a comment card and wires its clicks. The card has the author's
 * avatar and name, an optional star rating, the comment text, and a game or album block. The
 * entity's type picks which nested entity feeds the card: "album" and "remark" read
 * albumInfoEntity, and other types read gameInfoEntity. Praise and reply state come from
 * CommentStorage, which the fragment fills after a successful praise. Praise taps on rows not yet
 * liked are handed to the optional clickListener.
 */
package com.h4399.gamebox.module.community.comment.adapter

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.h4399.gamebox.R
import com.h4399.gamebox.app.core.user.H5UserManager
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.app.storage.CommentStorage
import com.h4399.gamebox.data.entity.trend.TrendInfoEntity
import com.h4399.gamebox.databinding.UserCenterListItemGameCommentBinding
import com.h4399.gamebox.utils.AlbumUtils
import com.h4399.gamebox.utils.H5ViewClickUtils
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.gamebox.utils.UserInfoUtils
import com.h4399.kotlin.ext.loadCircleImage
import com.h4399.kotlin.ext.loadRoundedImage
import com.h4399.kotlin.ext.setGone
import com.h4399.kotlin.ext.setVisible
import com.h4399.robot.tools.StringUtils
import com.h4399.robot.tools.ToastUtils
import com.h4399.robot.uiframework.banner.utils.ScreenUtil
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingViewHolder
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder
import com.h4399.robot.uiframework.util.ResHelper

/**
 * 社区-点评-适配器Item
 */
public class CommunityCommentItemBinder(
    private val clickListener: ((TrendInfoEntity) -> Unit)? = null
) :
    ItemViewBinder<TrendInfoEntity, ViewBindingViewHolder<UserCenterListItemGameCommentBinding>>() {
  override fun onCreateViewHolder(
      inflater: LayoutInflater, parent: ViewGroup
  ): ViewBindingViewHolder<UserCenterListItemGameCommentBinding> {
    val binding = UserCenterListItemGameCommentBinding.inflate(inflater, parent, false)
    return ViewBindingViewHolder(binding)

  }

  override fun onBindViewHolder(
      holder: ViewBindingViewHolder<UserCenterListItemGameCommentBinding>, item: TrendInfoEntity
  ) {
    val binding = holder.binding

    binding.ivUserIcon.loadCircleImage(UserInfoUtils.getAvatarUrl(item.uid), R.drawable.icon_user_default_head)
    // When both medal and honor are present, the name is set on its own with the honor title;
    // otherwise the name is shown together with the medal.
    if (!StringUtils.isBlank(item.medal) && !StringUtils.isBlank(item.honor)) {
      binding.widgetUserName.setUserName(item.userName)
      binding.widgetUserName.setHonorTitle(item.honor)
      binding.widgetUserName.setUserId(item.uid)
    } else {
      binding.widgetUserName.setTitles(item.userName, item.medal)
      binding.widgetUserName.setHonorTitle(item.honor)
      binding.widgetUserName.setUserId(item.uid)
    }

    // Both branches set enabled state and listeners because holders are reused. A valid user bound
    // after an invalid one must be re-enabled and given click handlers again.
    val isInvalidUser: Boolean = H5UserManager.getInstance().isInvalidUid(item.uid)
    if (isInvalidUser) {
      // 灰化，不给点击
      binding.ivUserIcon.setEnabled(false)
      binding.widgetUserName.setEnabled(false)
      binding.ivUserIcon.setOnClickListener(null)
      binding.widgetUserName.setOnClickListener(null)
    } else {
      binding.ivUserIcon.setEnabled(true)
      binding.widgetUserName.setEnabled(true)
      H5ViewClickUtils.bindUserCenterClick(binding.ivUserIcon, item.uid)
      H5ViewClickUtils.bindUserCenterClick(binding.widgetUserName, item.uid)
    }
    binding.tvCommentTime.setText(item.createdTime)
    // The delete button is hidden on every row of this feed.
    binding.ivDelete.setVisible(false)
    // An empty star string hides the rating bar with setGone. A value of "0" hides it through
    // setVisible(false). A value such as "4" shows four stars.
    if (!TextUtils.isEmpty(item.star)) {
      binding.rbCommentStarSmall.setVisible(item.star.toFloat() > 0)
      binding.rbCommentStarSmall.setRating(item.star.toFloat())
    } else {
      binding.rbCommentStarSmall.setGone()
    }
    binding.tvCommentContent.setText(item.content)
    // 游戏信息
    if ("album" == item.type || "remark" == item.type) {
      binding.ivGameIcon.loadRoundedImage(
          item.albumInfoEntity.icon, ScreenUtil.dp2px(binding.ivGameIcon.context, 8f),
          placeHolder = R.drawable.icon_placeholder_square
      )
      binding.tvGameTitle.setText(item.albumInfoEntity.title)
      binding.tvGameDesc.setText(AlbumUtils.joinTagTitles(item.albumInfoEntity.tagInfos))
    } else {
      binding.ivGameIcon.loadRoundedImage(
          item.gameInfoEntity.icon, ScreenUtil.dp2px(binding.ivGameIcon.context, 8f),
          placeHolder = R.drawable.icon_placeholder_square
      )
      binding.tvGameTitle.setText(item.gameInfoEntity.title)
      binding.tvGameDesc.setText(item.gameInfoEntity.summary)
    }

    bindPraiseAndReply(binding, item)

    // 游戏点击
    binding.clGame.setOnClickListener {
      // Album and remark rows open album detail. Other rows act only when gameInfoEntity is
      // non-null: type "game" opens game detail, and any other type opens the apply page with 0.
      if ("album" == item.type || "remark" == item.type) {
        StatisticsUtils.trackClick(
            holder.itemView.context, "post", item.albumInfoEntity.title
        )
        // 专栏详情
        RouterHelper.Album.openAlbumDetail(item.albumInfoEntity.id)
      } else {
        if (item.gameInfoEntity != null) {
          StatisticsUtils.trackGameEntrance(
              holder.itemView.context, "post"
          )
          if ("game" == item.gameInfoEntity.type) {
            RouterHelper.Game.openGameDetail(item.gameInfoEntity.gameId)
          } else {
            RouterHelper.Game.openGameDetailApply(item.gameInfoEntity.gameId, 0)
          }
        }
      }
    }
    // Remark rows open album detail. Game and album rows open full comment detail keyed by the
    // matching id plus fid. Any other type ignores the tap.
    holder.itemView.setOnClickListener {
      if ("remark" == item.type) {
        RouterHelper.Album.openAlbumDetail(item.albumInfoEntity.id)
      } else if ("game" == item.type) {
        // 游戏内评论
        RouterHelper.Comment.openCommentDetailFull(
            item.gameInfoEntity.gameId, item.fid, item.type, "", "", "", true
        )
      } else if ("album" == item.type) {
        // 专栏内评论
        RouterHelper.Comment.openCommentDetailFull(
            item.albumInfoEntity.id, item.fid, item.type, "", "", "", true
        )
      }
    }
  }

  /**
   * Remark rows have no praise or reply actions, so both views are removed from the layout.
   */
  private fun bindPraiseAndReply(binding: UserCenterListItemGameCommentBinding, item: TrendInfoEntity) {
    if ("remark" == item.type) {
      binding.tvPraise.setGone()
      binding.tvReply.setGone()
    } else {
      binding.tvPraise.setVisible()
      binding.tvReply.setVisible()
      // 1.判断是否点赞
      var isLiked: Boolean
      // Looks up the like record with the same key pair that the fragment's onPraiseClick writes:
      // album id for album rows, game id for all others.
      isLiked = if ("album" == item.type) {
        CommentStorage.getInstance().hasLiked(item.albumInfoEntity.id, item.fid)
      } else {
        CommentStorage.getInstance().hasLiked(item.gameInfoEntity.gameId, item.fid)
      }

      // 2.获得文字（点赞）
      val text: String
      val drawable: Drawable
      // A liked row shows the locally saved count and the highlighted icon. An unliked row shows
      // the server count, except "0", which shows the 点赞 label instead.
      if (isLiked) {
        text = if ("album" == item.type) {
          CommentStorage.getInstance()
              .getPraiseNum(item.albumInfoEntity.id, item.fid)
        } else {
          CommentStorage.getInstance()
              .getPraiseNum(item.gameInfoEntity.gameId, item.fid)
        }
        drawable = ResHelper.getDrawable(R.drawable.ic_game_comment_good_hover)
      } else {
        text = if ("0" == item.good) "点赞" else item.good
        drawable = ResHelper.getDrawable(R.drawable.ic_game_comment_good)
      }
      binding.tvPraise.setText(text)
      binding.tvPraise.setCompoundDrawables(
          drawable, null, null, null
      )

      // 4.点击监听
      binding.tvPraise.setOnClickListener {
        // isLiked is captured when the row is bound. After the fragment rebinds the list following
        // a successful praise, a second tap shows the only-once toast instead of calling back.
        if (!isLiked) {
          clickListener?.invoke(item)
        } else {
          ToastUtils.showShort(R.string.txt_praise_only_once)
        }
      }

      // 5.回复
      binding.tvReply.setText(
          if ("0" == item.replyCount) "回复" else item.replyCount
      )
    }
  }
}
