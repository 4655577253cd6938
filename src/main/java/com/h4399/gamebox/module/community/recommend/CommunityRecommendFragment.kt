/*
 * Shows the community recommendation feed, a list of watch entries with a talent block mixed in,
 * each type drawn by its own registered binder. On view setup it adds top padding to the list and
 * wires a create button. The button logs a page view, runs the etiquette check, and opens the
 * create-tag screen only when that check passes. CommunityRecommendViewModel builds the mixed
 * list.
 */
package com.h4399.gamebox.module.community.recommend

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.h4399.gamebox.R
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.chatgroup.RecommendEntity
import com.h4399.gamebox.data.entity.square.WatchInfoEntity
import com.h4399.gamebox.module.community.data.model.CommunityTalentItem
import com.h4399.gamebox.module.community.recommend.adapter.CommunityTalentItemBinder
import com.h4399.gamebox.module.community.recommend.adapter.CommunityWatchItemBinder
import com.h4399.gamebox.ui.refresh.BasePageListFragment
import com.h4399.gamebox.utils.EtiquetteUtils
import com.h4399.gamebox.utils.ItemDecorationHelper
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.robot.tools.ScreenUtils
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter

/**
 * 社区 - 推荐 Fragment
 */
class CommunityRecommendFragment :
  BasePageListFragment<CommunityRecommendViewModel, RecommendEntity>() {

  /**
   * The layout is expected to hold an ImageView with id iv_create_chat_thread. If it is absent,
   * the ?. call skips wiring the listener.
   */
  override fun getLayoutId(): Int {
    return R.layout.fragment_community_recommend
  }

  override fun initView(view: View?, savedInstanceState: Bundle?) {
    super.initView(view, savedInstanceState)

    // Adds 6dp of top padding, converted to pixels for the screen density, while left, right and
    // bottom stay 0.
    pageListController.getRecyclerView()
      .setPadding(0, ScreenUtils.dp2px(requireContext(), 6f), 0, 0)

    // 编辑
    view?.findViewById<ImageView>(R.id.iv_create_chat_thread)?.setOnClickListener { v ->
      StatisticsUtils.trackPageView(requireContext(), "community_writebbs")

      val activity = requireActivity()
      // Navigation happens only inside the callback and only when isChecked is true, so a failed
      // check does nothing here.
      EtiquetteUtils.checkEtiquette(activity) { isChecked: Boolean ->
        if (isChecked) {
          RouterHelper.ChatGroup.openCreateChatGroupTag(this.requireContext())
        }
      }
    }
  }

  override fun createItemDecoration(): RecyclerView.ItemDecoration {
    return ItemDecorationHelper.createVerticalDivider15(activity)
  }

  /**
   * These are the two item types the view model adds: WatchInfoEntity from the watch list and
   * CommunityTalentItem for the talent block.
   */
  override fun createAdapter(adapter: MultiTypeAdapter): RecyclerView.Adapter<*> {
    adapter.register(WatchInfoEntity::class.java, CommunityWatchItemBinder())
    // 达人
    adapter.register(CommunityTalentItem::class.java, CommunityTalentItemBinder())
    return adapter
  }
}
