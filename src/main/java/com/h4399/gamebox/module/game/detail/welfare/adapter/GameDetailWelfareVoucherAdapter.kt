/*
 * Binds each VoucherEntity to a row of the voucher list layout, styling it by the entity's integer
 * state and type and wiring three click targets. getItemView fetches the row's views from the
 * holder, then sets background, colors, texts and visibility. States at or below 1, and state 4,
 * get the orange look; other states get gray. Taps on the description text, the more icon and the
 * action button go to private handlers, which open the VoucherUtils description dialog, post to
 * LiveDataBus, show a toast or route to the game. bindButtonStyle runs on every bind, after the
 * button's visibility is set.
 */
package com.h4399.gamebox.module.game.detail.welfare.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.h4399.gamebox.R
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.module.privacy.PrivacyManager
import com.h4399.gamebox.utils.VoucherUtils
import com.h4399.kotlin.ext.setVisible
import com.h4399.robot.foundation.bus.LiveDataBus
import com.h4399.robot.tools.ToastUtils
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter
import com.h4399.robot.uiframework.util.ResHelper
import com.h4399.robot.uiframework.widget.TintButton

class GameDetailWelfareVoucherAdapter(
  context: Context, data: MutableList<VoucherEntity>?
) : SimpleBaseAdapter<VoucherEntity>(context, data) {

  override fun getLayoutId(): Int {
    return R.layout.user_voucher_list_item
  }

  override fun getItemView(
    position: Int, convertView: View, parent: ViewGroup, holder: SimpleBaseAdapter<VoucherEntity>.ViewHolder
  ): View {
    // Every view is looked up and every shown property is reassigned on each bind, so a row
    // recycled from another position carries no old text, colors or listeners.
    val clContainer = holder.get(R.id.cl_container) as ConstraintLayout
    val tvVoucherType = holder.get(R.id.tv_voucher_type) as TextView
    val tvPrice = holder.get(R.id.tv_price) as TextView
    val tvPriceSymbol = holder.get(R.id.tv_price_symbol) as TextView
    val tvUseCondition = holder.get(R.id.tv_use_condition) as TextView
    val tvVoucherDesc = holder.get(R.id.tv_voucher_desc) as TextView
    val tvUseValidity = holder.get(R.id.tv_use_validity) as TextView
    val tvVoucherBelong = holder.get(R.id.tv_voucher_belong) as TextView
    val btnVoucherUse = holder.get(R.id.btn_voucher_use) as TintButton
    val ivVoucherDescMore = holder.get(R.id.iv_voucher_desc_more) as ImageView

    val entity = getItem(position)
    // States 2 and 3 get their own backgrounds. State 4 and every other value, including 0 and 1,
    // share the unused drawable.
    when (entity.state) {
      2 -> clContainer.background = ResHelper.getDrawable(R.drawable.img_voucher_land_used)
      3 -> clContainer.background = ResHelper.getDrawable(R.drawable.img_voucher_land_invalid)
      4 -> clContainer.background = ResHelper.getDrawable(R.drawable.img_voucher_land_unused)
      else -> clContainer.background = ResHelper.getDrawable(R.drawable.img_voucher_land_unused)
    }
    // The type tag is visible only when type is 1. Its colors are still set on every bind, so a
    // hidden recycled view is restyled too.
    tvVoucherType.setVisible(entity.type == 1)
    if (entity.state <= 1 || entity.state == 4) {
      tvVoucherType.setTextColor(ResHelper.getColor(R.color.font_voucher_orange))
      tvVoucherType.setBackground(ResHelper.getDrawable(R.drawable.bg_voucher_type))
    } else {
      tvVoucherType.setTextColor(ResHelper.getColor(R.color.font_gray))
      tvVoucherType.setBackground(ResHelper.getDrawable(R.drawable.bg_voucher_type_invalid))
    }

    tvPrice.text = entity.price.toString()
    if (entity.state <= 1 || entity.state == 4) {
      tvPriceSymbol.setTextColor(ResHelper.getColor(R.color.font_voucher_orange))
      tvPrice.setTextColor(ResHelper.getColor(R.color.font_voucher_orange))
    } else {
      tvPriceSymbol.setTextColor(ResHelper.getColor(R.color.font_gray))
      tvPrice.setTextColor(ResHelper.getColor(R.color.font_gray))
    }

    tvUseCondition.text = entity.condition
    tvVoucherDesc.text = entity.title
    // This test has no == 4 case, so a state 4 voucher shows an orange price but a gray title.
    if (entity.state <= 1) {
      tvVoucherDesc.setTextColor(ResHelper.getColor(R.color.base_black))
    } else {
      tvVoucherDesc.setTextColor(ResHelper.getColor(R.color.font_gray))
    }

    tvUseValidity.text = entity.effectiveCondition

    val receiveVoucherDescFormat = "代金券说明"
    // The fixed label replaces the description only when state is 0 and receiveLimitType is
    // positive. For example, state 0 with receiveLimitType 0 still shows entity.description.
    tvVoucherBelong.text = if (entity.state == 0 && entity.receiveLimitType > 0) {
      receiveVoucherDescFormat
    } else {
      entity.description
    }
    // The listener is replaced on each bind, so the lambda captures this position's entity rather
    // than one from a recycled row.
    tvVoucherBelong.setOnClickListener { onDescClick(entity, this, it) }
    ivVoucherDescMore.setVisible(VoucherUtils.isVoucherUsable(entity))
    ivVoucherDescMore.setOnClickListener { onMoreClick(this, entity, it) }

    // The button shows only for the active states. bindButtonStyle styles just states 0, 1 and 4,
    // and other states never reach it visibly because they are hidden here.
    btnVoucherUse.setVisible(entity.state <= 1 || entity.state == 4)
    bindButtonStyle(btnVoucherUse, entity.state, mContext)
    btnVoucherUse.setOnClickListener { onUseClick(this, entity, entity, it) }
    return convertView
  }

  private fun onDescClick(
    entity: VoucherEntity, adapter: GameDetailWelfareVoucherAdapter, view: View
  ) {
    if (VoucherUtils.isVoucherUsable(entity)) {
      VoucherUtils.showDescriptionDialog(adapter.mContext, entity)
    }
  }

  private fun onMoreClick(
    adapter: GameDetailWelfareVoucherAdapter, entity: VoucherEntity, view: View
  ) {
    VoucherUtils.showDescriptionDialog(adapter.mContext, entity)
  }

  private fun onUseClick(
    adapter: GameDetailWelfareVoucherAdapter, entity: VoucherEntity, voucher: VoucherEntity?, view: View
  ) {
    //隐私合规检测
    if (!PrivacyManager.getInstance().checkPrivacyLimit(adapter.mContext)) {
      // If the privacy check fails, the tap does nothing further.
      return
    }

    // State 0 posts the voucher on the event_receive_voucher bus channel, for an observer
    // elsewhere to act on. Other states show a toast for type 1 or open the game's play page by
    // gameId.
    if (entity.state == 0) {
      LiveDataBus.get().with("event_receive_voucher", VoucherEntity::class.java).value = voucher
    } else {
      if (entity.type == 1) {
        ToastUtils.showShortResToast(R.string.game_welfare_voucher_received_tip)
      } else {
        RouterHelper.Game.openGamePlayMiddle(entity.gameId)
      }
    }
  }

  /**
   * State 0 gets the receive text and white-on-unreceive style, and states 1 and 4 share the
   * to-use orange style. Any other status leaves the button's previous text and style untouched.
   */
  private fun bindButtonStyle(btn: TintButton, status: Int, context: Context) {
    when (status) {
      0 -> {
        btn.text = context.getString(R.string.game_welfare_voucher_receive)
        btn.setTextColor(context.resources.getColor(R.color.white))
        btn.background = context.resources.getDrawable(R.drawable.bg_voucher_unreceive)
      }
      1, 4 -> {
        btn.text = context.getString(R.string.game_welfare_voucher_to_use)
        btn.setTextColor(context.resources.getColor(R.color.font_voucher_orange))
        btn.background = context.resources.getDrawable(R.drawable.bg_voucher_unused)
      }
    }
  }
}
