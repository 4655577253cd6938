/*
 * Shows the community comment feed as a paged list and handles the user tapping praise on a row.
 * The base page-list classes load pages through CommunityCommentViewModel, and each
 * TrendInfoEntity is drawn by CommunityCommentItemBinder. A praise tap in a row comes back to
 * onPraiseClick. On success, that method writes the liked flag and the new count into
 * CommentStorage and rebinds the list, so the binder shows the stored state. A floating button and
 * a "event_etiquette" bus event can both open trend game search.
 */
package com.h4399.gamebox.module.community.comment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.h4399.gamebox.R
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.app.storage.CommentStorage
import com.h4399.gamebox.data.entity.trend.TrendInfoEntity
import com.h4399.gamebox.module.community.comment.adapter.CommunityCommentItemBinder
import com.h4399.gamebox.module.privacy.PrivacyManager
import com.h4399.gamebox.ui.refresh.BasePageListFragment
import com.h4399.gamebox.utils.EtiquetteUtils
import com.h4399.gamebox.utils.ItemDecorationHelper
import com.h4399.gamebox.utils.PraiseUtils
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.robot.foundation.bus.LiveDataBus
import com.h4399.robot.tools.ScreenUtils
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter

/**
 * 社区-点评
 */
public class CommunityCommentFragment : BasePageListFragment<CommunityCommentViewModel, TrendInfoEntity>() {
  override fun getLayoutId(): Int = R.layout.fragment_community_comment

  override fun initData(view: View?, savedInstanceState: Bundle?) {
    super.initData(view, savedInstanceState)
    // Must run after super.initData; the observer is tied to this fragment's lifecycle, so it
    // stops delivering once the fragment is destroyed.
    observeEtiquetteEvent()
  }

  private fun observeEtiquetteEvent() {
    LiveDataBus.get().with("event_etiquette", Boolean::class.java)
        .observe(this) { RouterHelper.Interaction.openTrendGameSearch(activity) }
  }

  override fun initView(view: View?, savedInstanceState: Bundle?) {
    super.initView(view, savedInstanceState)
    // Adds 6dp of top padding only, so the first card sits off the top edge.
    pageListController.getRecyclerView().setPadding(0, ScreenUtils.dp2px(requireContext(), 6f), 0, 0)
    val ivCreateComment = view?.findViewById<ImageView>(R.id.iv_create_comment)
    ivCreateComment?.setOnClickListener {
      StatisticsUtils.trackPageView(requireContext(), "community_writecomment")
      // Search opens only when the callback reports true; a false result does nothing in this
      // listener.
      EtiquetteUtils.checkEtiquette(requireActivity()) { isOpenEtiquette ->
        if (isOpenEtiquette) {
          RouterHelper.Interaction.openTrendGameSearch(activity)
        }
      }
    }
  }

  override fun createItemDecoration(): RecyclerView.ItemDecoration {
    return ItemDecorationHelper.createVerticalDivider15(activity)
  }

  /**
   * Registers the row binder on the adapter it is given and returns that same instance, with
   * praise taps routed to onPraiseClick.
   */
  override fun createAdapter(adapter: MultiTypeAdapter): RecyclerView.Adapter<*> {
    adapter.register(TrendInfoEntity::class.java, CommunityCommentItemBinder(
        clickListener = { onPraiseClick(it) }
    ))
    return adapter
  }


  fun onPraiseClick(entity: TrendInfoEntity) {
    // Stops here when the privacy check reports a limit, so nothing is sent and nothing is stored.
    if (!PrivacyManager.getInstance().checkPrivacyLimit(activity)) {
      return
    }
    val fid = entity.fid
    val type = entity.type

    // 专栏、游戏的ID不一样
    val id = if ("album" == type) {
      entity.albumInfoEntity.id
    } else {
      entity.gameInfoEntity.gameId
    }
    // The success block bumps the string count (for example "12" becomes "13"). It saves both the
    // like record and the count under the same id/fid key that the binder reads. It then rebinds
    // every row so the icon and count refresh.
    PraiseUtils.praiseComment(requireActivity(), id, fid, type, block = {
      // 点赞成功更新数量
      entity.good = (entity.good.toInt() + 1).toString()

      // 记录已点赞的评论
      CommentStorage.getInstance().addLikeRecord(id, fid)

      // 保存本地点赞数
      CommentStorage.getInstance().saveLikeValue(id, fid, entity.good)
      adapter.notifyDataSetChanged()
    })
  }
}
