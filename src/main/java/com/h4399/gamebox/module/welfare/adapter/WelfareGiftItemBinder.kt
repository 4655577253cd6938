/*
 * Binds a WelfareGiftItem into a HomeItemModuleBlock that shows one row of game gift cells. Each
 * bind sets the column count, the header and grid paddings, the spacing and a fresh
 * WelfareGiftItemAdapter. Tapping a cell logs the game name and opens that game's gift dialog,
 * while the header's more action opens the gift zone. Holders are the shared WelfareViewHolder,
 * which exposes the block for this configuration.
 */
package com.h4399.gamebox.module.welfare.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.gift.GiftSimpleEntity
import com.h4399.gamebox.module.gift.utils.GiftUtils
import com.h4399.gamebox.module.welfare.model.WelfareGiftItem
import com.h4399.gamebox.ui.widget.HomeItemModuleBlock
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.robot.tools.ScreenUtils
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder

class WelfareGiftItemBinder(private val context: Context) :
  ItemViewBinder<WelfareGiftItem, WelfareViewHolder>() {
  override fun onCreateViewHolder(
    inflater: LayoutInflater, parent: ViewGroup
  ): WelfareViewHolder {
    val holder = WelfareViewHolder(HomeItemModuleBlock(context))
    return holder
  }

  override fun onBindViewHolder(holder: WelfareViewHolder, item: WelfareGiftItem) {
    holder.moduleBlock.setHeaderData(item)
    //礼包区礼包数等于游戏数
    holder.moduleBlock.setNumColumns(item.list.size)
    val gridViewBottomPadding: Int = ScreenUtils.dp2px(context, 14f)
    val headerTopPadding: Int = ScreenUtils.dp2px(context, 14f)
    holder.moduleBlock.setHeaderPadding(0, headerTopPadding, 0, gridViewBottomPadding)
    //礼包间距比较大
    holder.moduleBlock.setHorizontalSpace(ScreenUtils.dp2px(context, 23f))
    holder.moduleBlock.gridLayout.setPadding(0, 0, 0, ScreenUtils.dp2px(context, 24f))
    holder.moduleBlock.setAdapter(
      WelfareGiftItemAdapter(context, item.list as List<GiftSimpleEntity>))
    holder.moduleBlock.setOnItemClickListener { view, position ->
      run {
        StatisticsUtils.trackFuliGifts(context, (item.list[position] as GiftSimpleEntity).gameName)
        // The binder's context has to be a FragmentActivity, since the dialog is shown through its
        // support fragment manager, and the game id comes from the tapped position's entity.
        GiftUtils.showGameGiftDialog(
          (item.list[position] as GiftSimpleEntity).gameId,
          (context as FragmentActivity).supportFragmentManager
        )
      }
    }
    holder.moduleBlock.setOnHeaderMoreClickListener { view ->
      RouterHelper.Gift.openGiftZone()
    }
  }
}
