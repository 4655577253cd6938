/*
 * Binds each VoucherEntity to a list row with its price, its condition, a help icon that opens a
 * description dialog, and an action button whose label and look follow the voucher state. Every
 * click on the icon or the button is first checked with PrivacyManager. A claim is not made here:
 * the item is posted as event_receive_voucher on LiveDataBus for a listener to handle. A claimed
 * voucher opens the game page unless its type is 1. The first and last rows also show an edge
 * spacer view.
 */
package com.h4399.gamebox.module.welfare.voucher.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.h4399.gamebox.R
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.databinding.GameVoucherListItemChildBinding
import com.h4399.gamebox.module.privacy.PrivacyManager
import com.h4399.gamebox.module.welfare.voucher.VoucherDescriptionDialogFragment
import com.h4399.gamebox.utils.VoucherUtils
import com.h4399.kotlin.ext.setVisible
import com.h4399.robot.foundation.bus.LiveDataBus
import com.h4399.robot.tools.ToastUtils
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingRecyclerAdapter
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingViewHolder

class GameVoucherAdapter(context: Context) : ViewBindingRecyclerAdapter<GameVoucherListItemChildBinding, VoucherEntity>(context, null) {
    /**
     * Maps state to the button style: 0 is claim, 1 and 4 are go-to-use, 2 is used, and 3 is
     * expired. Any other value leaves the text, colour and background the recycled view already
     * had.
     */
    private fun applyVoucherButtonStyle(btn: TextView, status: Int, context: Context) {
        when (status) {
            0 -> {
                // 领取
                btn.text = context.getString(R.string.game_welfare_voucher_receive)
                btn.setTextColor(context.resources.getColor(R.color.white))
                btn.background = context.resources.getDrawable(R.drawable.bg_voucher_unreceive)
            }
            1 -> {
                // 去使用
                btn.text = context.getString(R.string.game_welfare_voucher_to_use)
                btn.setTextColor(context.resources.getColor(R.color.font_voucher_orange))
                btn.background = context.resources.getDrawable(R.drawable.bg_voucher_unused)
            }
            2 -> {
                // 被使用
                btn.text = context.getString(R.string.game_welfare_voucher_be_use)
                btn.setTextColor(context.resources.getColor(R.color.white))
                btn.background = context.resources.getDrawable(R.drawable.bg_voucher_used)
            }
            3 -> {
                // 超期了
                btn.text = context.getString(R.string.game_welfare_voucher_expired)
                btn.setTextColor(context.resources.getColor(R.color.white))
                btn.background = context.resources.getDrawable(R.drawable.bg_voucher_used)
            }
            4 -> {
                // 去使用
                btn.text = context.getString(R.string.game_welfare_voucher_to_use)
                btn.setTextColor(context.resources.getColor(R.color.font_voucher_orange))
                btn.background = context.resources.getDrawable(R.drawable.bg_voucher_unused)
            }
        }
    }

    /**
     * A null item returns early, so the row keeps whatever a previous bind put on it.
     */
    override fun onBindItem(holder: ViewBindingViewHolder<GameVoucherListItemChildBinding>, item: VoucherEntity?, position: Int) {
        if (null == item) {
            return
        }

        //查看说明，只有在可使用时才显示。
        holder.binding.ivVoucherQuestion.setVisible(VoucherUtils.isVoucherUsable(item))
        holder.binding.ivVoucherQuestion.setOnClickListener { v: View? ->
            if (!PrivacyManager.getInstance().checkPrivacyLimit(context)) {
                return@setOnClickListener
            }
            // The adapter has to be built with an AppCompatActivity context, because the dialog is
            // shown through its supportFragmentManager.
            val fragmentManager = (context as AppCompatActivity).supportFragmentManager
            VoucherDescriptionDialogFragment.newInstance(item).show(fragmentManager, "voucher-description")
        }

        // 代金券价格
        holder.binding.tvPrice.text = item.price.toString()
        // 使用条件
        holder.binding.tvUseCondition.text = item.condition
        // 使用状态
        val btn = holder.binding.tvUse
        applyVoucherButtonStyle(btn, item.state, context)
        holder.binding.tvUse.setOnClickListener { v: View? ->
            if (!PrivacyManager.getInstance().checkPrivacyLimit(context)) {
                return@setOnClickListener
            }
            // Only states 0 and 1 respond to a click. State 4 looks the same as state 1, but
            // clicking it does nothing here.
            when (item.state) {
                1 -> {
                    if (item.type != 1) {
                        // 跳转到游戏页面
                        RouterHelper.Game.openGamePlayMiddle(item.gameId)
                    } else {
                        // 提示用户已领取
                        ToastUtils.showTextRes(R.string.game_welfare_voucher_received_tip)
                    }
                }
                0 -> {
                    // 领取Voucher
                    LiveDataBus.get().with("event_receive_voucher", VoucherEntity::class.java).setValue(item)
                }
            }
        }
        // indexOf returns the first equal entry, so if items are duplicated the spacers follow
        // that first match and not position. With three items, index 2 shows viewRight, index 0
        // shows viewLeft, and index 1 hides both. A single item fails the size check and falls to
        // the index 0 branch, so it shows viewLeft.
        val index = itemList.indexOf(item)
        // 优惠券在右边
        if (index == itemCount - 1 && itemList.size > 1) {
            holder.binding.viewRight.visibility = View.VISIBLE
            holder.binding.viewLeft.visibility = View.GONE
        } else if (index == 0) {
            holder.binding.viewRight.visibility = View.GONE
            holder.binding.viewLeft.visibility = View.VISIBLE
        } else {
            holder.binding.viewRight.visibility = View.GONE
            holder.binding.viewLeft.visibility = View.GONE
        }
    }

    /**
     * parent and viewType are not used, so every row has the same layout and is inflated without a
     * parent.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): GameVoucherListItemChildBinding {
        // inflated with the adapter's own inflater
        return GameVoucherListItemChildBinding.inflate(inflater)
    }
}
