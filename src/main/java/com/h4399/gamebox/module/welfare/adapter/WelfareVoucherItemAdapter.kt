/*
 * Renders welfare vouchers as list cells and handles taps on their action button and help icon.
 * getView picks a layout variant from the voucher type and shows the help icon only for usable
 * vouchers. It styles the action button from the voucher state through applyButtonStatus. A button
 * tap goes to onUseClick, which either posts the voucher on an event bus so it can be received or
 * reacts to an already received voucher. The help icon goes to showDescription, which opens a
 * description dialog. Both handlers return early when the privacy check fails.
 */
package com.h4399.gamebox.module.welfare.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.h4399.gamebox.R
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.module.privacy.PrivacyManager
import com.h4399.gamebox.module.welfare.voucher.VoucherDescriptionDialogFragment
import com.h4399.gamebox.utils.ConditionUtils
import com.h4399.gamebox.utils.VoucherUtils
import com.h4399.kotlin.ext.loadRoundedImage
import com.h4399.kotlin.ext.setVisible
import com.h4399.robot.foundation.bus.LiveDataBus
import com.h4399.robot.tools.ToastUtils
import com.h4399.robot.uiframework.banner.utils.ScreenUtil
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter

internal class WelfareVoucherItemAdapter(private val context: Context, data: MutableList<VoucherEntity>) :
  SimpleBaseAdapter<VoucherEntity>(context, data) {
  override fun getItemLayoutId(): Int {
    return R.layout.welfare_voucher_list_item
  }

  override fun getView(
    position: Int, convertView: View, parent: ViewGroup,
    holder: SimpleBaseAdapter<VoucherEntity>.ViewHolder
  ): View {
    val item = getItem(position)
    val llTitle = holder.findView<View>(R.id.ll_common) as LinearLayout
    val ivIcon = holder.findView<View>(R.id.iv_game_icon) as ImageView
    val tvGameName = holder.findView<View>(R.id.tv_game_name) as TextView
    val tvTitle = holder.findView<View>(R.id.tv_voucher_common) as TextView
    val ivQuestion = holder.findView<View>(R.id.iv_voucher_question) as ImageView
    val tvPrice = holder.findView<View>(R.id.tv_price) as TextView
    val tvCondition = holder.findView<View>(R.id.tv_use_condition) as TextView
    val btnUse = holder.findView<View>(R.id.tv_use) as TextView

    // Only type 2 loads an icon and game name. For example, type 2 shows the icon and name and
    // hides llTitle and tvTitle, type 1 does the reverse, and any other type hides all four.
    if (item.type == 2) {
      //设置圆角
      ivIcon.loadRoundedImage(
        item.gameIcon,
        ScreenUtil.dp2px(context, 3f), ScreenUtil.dp2px(context, 12f), ScreenUtil.dp2px(context, 12f),
        R.drawable.icon_placeholder_square
      )
      tvGameName.text = item.gameName
    }

    // Visibility is set on every bind, even when the branch above is skipped, because a reused
    // cell may still show the views of another type.
    llTitle.setVisible(item.type == 1)
    ivIcon.setVisible(item.type == 2)
    tvGameName.setVisible(item.type == 2)
    tvTitle.setVisible(item.type == 1)

    //是否能使用判断
    val usable = VoucherUtils.isVoucherUsable(item)
    ivQuestion.setVisible(usable)
    ivQuestion.setOnClickListener { showDescription(item, it) }

    tvPrice.text = item.price.toString()
    tvCondition.text = item.condition


    val status = item.state
    applyButtonStatus(btnUse, status, mContext)

    btnUse.setOnClickListener { onUseClick(item, it) }
    return convertView
  }

  /**
   * 点击按钮
   */
  private fun onUseClick(entity: VoucherEntity, view: View) {
    //隐私协议判断
    if (!PrivacyManager.getInstance().checkPrivacyLimit(mContext)) {
      return
    }
    val status = entity.state
    // State 0 publishes the voucher on the event_receive_voucher channel for whatever observes it.
    // States 1 and 4 either show a toast for type 1 or open the game for any other type. States 2
    // and 3, and any other value, do nothing.
    when (status) {
      0 -> {
        LiveDataBus.getInstance().with(
          "event_receive_voucher",
          VoucherEntity::class.java
        ).value = entity
      }
      1, 4 -> {
        if (entity.type == 1) {
          ToastUtils.showShortResToast(R.string.game_welfare_voucher_received_tip)
        } else {
          // Any type other than 1 lands here, including type 2, and uses the voucher's gameId.
          RouterHelper.Game.openGamePlayMiddle(entity.gameId)
        }
      }
    }
  }

  /**
   * 展示描述
   */
  private fun showDescription(entity: VoucherEntity, view: View) {
    //隐私协议判断
    if (!PrivacyManager.getInstance().checkPrivacyLimit(context)) {
      return
    }
    if (!ConditionUtils.checkCanProceed()) {
      return
    }
    // The adapter's context must be an AppCompatActivity to reach its support fragment manager,
    // and the tag names the dialog within that manager.
    val fm = (mContext as AppCompatActivity).supportFragmentManager
    VoucherDescriptionDialogFragment.newInstance(entity).show(fm, "voucher-description")
  }

  /**
   *  按钮状态处理
   */
  @SuppressLint("UseCompatLoadingForDrawables") private fun applyButtonStatus(btn: TextView, state: Int, context: Context) {
    // States 1 and 4 share the same label, colour and background, and states 2 and 3 differ only
    // in their label. Any other state leaves the button as the reused cell last styled it.
    when (state) {
      0 -> {
        btn.text = context.getString(R.string.game_welfare_voucher_receive)
        btn.setTextColor(context.resources.getColor(R.color.white))
        btn.background = context.resources.getDrawable(R.drawable.bg_voucher_unreceive)
      }
      1 -> {
        btn.text = context.getString(R.string.game_welfare_voucher_to_use)
        btn.setTextColor(context.resources.getColor(R.color.font_voucher_orange))
        btn.background = context.resources.getDrawable(R.drawable.bg_voucher_unused)
      }
      2 -> {
        btn.text = context.getString(R.string.game_welfare_voucher_be_use)
        btn.setTextColor(context.resources.getColor(R.color.white))
        btn.background = context.resources.getDrawable(R.drawable.bg_voucher_used)
      }
      3 -> {
        btn.text = context.getString(R.string.game_welfare_voucher_expired)
        btn.setTextColor(context.resources.getColor(R.color.white))
        btn.background = context.resources.getDrawable(R.drawable.bg_voucher_used)
      }
      4 -> {
        btn.text = context.getString(R.string.game_welfare_voucher_to_use)
        btn.setTextColor(context.resources.getColor(R.color.font_voucher_orange))
        btn.background = context.resources.getDrawable(R.drawable.bg_voucher_unused)
      }
    }
  }
}
