/*
 * Binds one WelfareAdsItem to a HomeItemModuleBlock laid out as a two-column grid of ad images.
 * onCreateViewHolder builds the block in code instead of inflating the given layout. On every
 * bind, onBindViewHolder pushes header data, spacing, a fresh WelfareAdsItemAdapter and a click
 * listener into the block. Clicks are routed by the entity's type string, and each branch logs the
 * click under the same statistics category before navigating.
 */
package com.h4399.gamebox.module.welfare.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.app.statistics.OriginalStatisticsUtils
import com.h4399.gamebox.data.entity.square.ActivityAdsEntity
import com.h4399.gamebox.module.welfare.model.WelfareAdsItem
import com.h4399.gamebox.ui.widget.HomeItemModuleBlock
import com.h4399.gamebox.utils.H5ViewClickUtils
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.robot.tools.ScreenUtils
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder

class WelfareAdsItemBinder(
  context: Context?
) : BaseItemViewBinder<WelfareAdsItem, WelfareAdsItemBinder.ViewHolder>(
  context
) {
  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
    val itemModule = HomeItemModuleBlock(context)
    return ViewHolder(itemModule)
  }

  override fun onBindViewHolder(holder: ViewHolder, item: WelfareAdsItem) {
    holder.moduleBlock.setHeaderData(item)
    //活动区
    holder.moduleBlock.setNumColumns(2)
    holder.moduleBlock.setPaddingTop(10)
    holder.moduleBlock.setHorizontalSpace(ScreenUtils.dp2px(context, 14f))
    // A new adapter is built on each bind so the grid always shows the current item's list, whose
    // elements are cast to ActivityAdsEntity.
    holder.moduleBlock.setAdapter(WelfareAdsItemAdapter(context, item.list as List<ActivityAdsEntity>))
    holder.moduleBlock.setOnItemClickListener { view, position ->
      val entity = item.list[position] as ActivityAdsEntity
      // Types other than url and info-activity fall through with neither logging nor navigation.
      if ("url" == entity.type) {
        reportEvent(view.context, "积分抽奖活动")
        OriginalStatisticsUtils.getInstance().trackUrlOpen(entity.action)
        H5ViewClickUtils.jumpToPage(entity.action)
      } else if ("info-activity" == entity.type) {
        reportEvent(view.context, "网游活动专区")
        RouterHelper.Information.openGameInformationAt(2)
      }
    }
  }

  /**
   * Shared by both click branches, so every logged event uses the fuli_activity category with a
   * branch-specific label.
   */
  private fun reportEvent(context: Context, name: String) {
    StatisticsUtils.trackClick(context, "fuli_activity", name)
  }

  class ViewHolder(itemModule: HomeItemModuleBlock) : SimpleViewHolder(itemModule) {
    var moduleBlock: HomeItemModuleBlock = itemModule
  }
}
