/*
 * Binds one voucher row, showing the type label only for type 1, plus the price and use condition.
 * A row tap runs the privacy check and records a click for the game detail intro voucher event. It
 * then posts 1 as an Int on the LiveDataBus key "event_game_tab_changed", where any observer of
 * that key receives it.
 */
package com.h4399.gamebox.module.game.detail.introduction.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.module.privacy.PrivacyManager
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.kotlin.ext.setVisible
import com.h4399.robot.foundation.bus.LiveDataBus
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder

class GameDetailVoucherAdapter(context: Context, data: MutableList<VoucherEntity>?) : SimpleRecyclerAdapter<VoucherEntity>(context, data) {
    override fun getLayoutRes(): Int = R.layout.game_detaiil_voucher_list_item

    override fun bindItem(holder: SimpleViewHolder, item: VoucherEntity?) {
        val voucherTypeTv = holder.findView<TextView>(R.id.tv_voucher_type)
        val price = holder.findView<TextView>(R.id.tv_price)
        val condition = holder.findView<TextView>(R.id.tv_use_condition)
        val useBtn = holder.findView<TextView>(R.id.tv_use)

        // data
        if (item != null) {
            voucherTypeTv.setVisible(item.type == 1)
            price.text = item.price.toString()
            condition.text = item.condition
        }


        // 事件
        holder.itemView.setOnClickListener { v: View? ->
            if (!PrivacyManager.getInstance().checkPrivacyLimit(context)) return@setOnClickListener
            StatisticsUtils.trackResClick(context, "gamedetails_intro", R.string.event_game_detail_intro_voucher_item)
            // 切换tab
            LiveDataBus.getInstance().with("event_game_tab_changed", Int::class.java).post(1)
        }
    }
}
