/*
 * Fills a HomeItemModuleBlock with a WelfareVoucherItem's vouchers. onCreateViewHolder builds the
 * block in code from the binder's context and ignores the inflater and parent. onBindViewHolder
 * then sets the header from the item, lays the vouchers out in a grid, hands them to a
 * WelfareVoucherItemAdapter, and makes the header's "more" action record a click and open the
 * voucher home page.
 */
package com.h4399.gamebox.module.welfare.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.module.welfare.model.WelfareVoucherItem
import com.h4399.gamebox.ui.widget.HomeItemModuleBlock
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.robot.tools.ScreenUtils
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder

@StabilityInferred(parameters = 0)
class WelfareVoucherItemBinder(private val context: Context) :
    ItemViewBinder<WelfareVoucherItem, WelfareViewHolder>() {

    override fun onBindViewHolder(holder: WelfareViewHolder, item: WelfareVoucherItem) {
        holder.moduleBlock.setHeaderData(item)
        // Sets one column per voucher, so all entries share a single row; three vouchers give
        // three columns.
        holder.moduleBlock.setNumColumns(item.list.size)
        holder.moduleBlock.setHeaderPadding(
            0,
            ScreenUtils.dip2px(context, 25.0f),
            0,
            ScreenUtils.dip2px(context, 14.0f)
        )
        holder.moduleBlock.getGridLayout().setPadding(0, 0, 0, ScreenUtils.dip2px(context, 10.0f))
        holder.moduleBlock.setHorizontalSpace(ScreenUtils.dip2px(context, 9.0f))
        // A new adapter is built on each bind, so a recycled holder shows only the current item's
        // vouchers. The item's list is expected to hold VoucherEntity entries.
        holder.moduleBlock.setAdapter(WelfareVoucherItemAdapter(context, item.list as MutableList<VoucherEntity>))
        holder.moduleBlock.setOnHeaderMoreClickListener {
            StatisticsUtils.trackClick(
                context,
                "fuli_coupons",
                "查看更多"
            )
            RouterHelper.Voucher.openVoucherHome()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): WelfareViewHolder {
        // The view is created from the binder's own context, not from the parent's.
        return WelfareViewHolder(HomeItemModuleBlock(context))
    }
}
