/*
 * Binds one voucher entity to a row of the user's voucher list. The numeric `state` drives the
 * row's look. State 2 and 3 get their own background, and states up to 1 plus state 4 get the
 * orange or black "active" colours. The use button appears only for states 1 and 4. `type == 1`
 * shows the type label and makes the use button show a toast instead of opening the game. Tapping
 * the description or its arrow opens a dialog through `VoucherUtils`, and privacy limits gate the
 * use button.
 */
package com.h4399.gamebox.module.usercenter.welfare.voucher.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.h4399.gamebox.R
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.databinding.UserVoucherListItemBinding
import com.h4399.gamebox.module.privacy.PrivacyManager
import com.h4399.gamebox.utils.VoucherUtils
import com.h4399.kotlin.ext.setVisible
import com.h4399.robot.tools.ToastUtils
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingViewHolder
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder
import com.h4399.robot.uiframework.util.ResHelper

class UserVoucherItemBinder :
    ItemViewBinder<VoucherEntity, ViewBindingViewHolder<UserVoucherListItemBinding>>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewBindingViewHolder<UserVoucherListItemBinding> {
        return ViewBindingViewHolder(UserVoucherListItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewBindingViewHolder<UserVoucherListItemBinding>, item: VoucherEntity) {
        val binding = holder.binding
        // Background by state: 2 gets the used artwork and 3 the invalid one. Any other value,
        // including 0, 1 and 4, falls to the unused artwork.
        when (item.state) {
            2 -> binding.rootContainer.background = ResHelper.getDrawable(R.drawable.img_voucher_land_used)
            3 -> binding.rootContainer.background = ResHelper.getDrawable(R.drawable.img_voucher_land_invalid)
            else -> binding.rootContainer.background = ResHelper.getDrawable(R.drawable.img_voucher_land_unused)
        }
        // 仅 type 为 1 时显示类型标签
        binding.tvVoucherType.setVisible(item.type == 1)
        // Counts as active when state is 1 or less (so 0 and negatives) or exactly 4. The same
        // test repeats for price and description, so changing which states look active means
        // editing all three checks.
        if (item.state <= 1 || item.state == 4) {
            binding.tvVoucherType.setTextColor(ResHelper.getColor(R.color.font_voucher_orange))
            binding.tvVoucherType.background = ResHelper.getDrawable(R.drawable.bg_voucher_type)
        } else {
            binding.tvVoucherType.setTextColor(ResHelper.getColor(R.color.font_gray))
            binding.tvVoucherType.background = ResHelper.getDrawable(R.drawable.bg_voucher_type_invalid)
        }
        //代金券面值
        binding.tvPrice.text = item.price.toString()
        // Price symbol and number are always recoloured together, so they never show different
        // colours.
        if (item.state <= 1 || item.state == 4) {
            binding.tvPriceSymbol.setTextColor(ResHelper.getColor(R.color.font_voucher_orange))
            binding.tvPrice.setTextColor(ResHelper.getColor(R.color.font_voucher_orange))
        } else {
            binding.tvPriceSymbol.setTextColor(ResHelper.getColor(R.color.font_gray))
            binding.tvPrice.setTextColor(ResHelper.getColor(R.color.font_gray))
        }
        binding.tvUseCondition.text = item.condition
        binding.tvVoucherDesc.text = item.title
        if (item.state <= 1 || item.state == 4) {
            binding.tvVoucherDesc.setTextColor(ResHelper.getColor(R.color.base_black))
        } else {
            binding.tvVoucherDesc.setTextColor(ResHelper.getColor(R.color.font_gray))
        }
        binding.tvUseValidity.text = item.effectiveCondition
        // Unclaimed vouchers (state 0) with a positive limit type show a fixed caption in place of
        // `item.description`. For example, state 0 with `receiveLimitType` 5 shows the caption,
        // while state 1 with the same limit shows the description.
        binding.tvVoucherBelong.text = if (item.state == 0 && item.receiveLimitType > 0) {
            "代金券说明"
        } else {
            item.description
        }
        // Tapping this text opens the dialog only if `isVoucherUsable` passes.
        binding.tvVoucherBelong.setOnClickListener {
            if (VoucherUtils.isVoucherUsable(item)) {
                VoucherUtils.showDescriptionDialog(holder.itemView.context, item)
            }
        }
        // The arrow is visible only when the voucher is usable, so its listener adds no check of
        // its own.
        binding.ivVoucherDescMore.setVisible(VoucherUtils.isVoucherUsable(item))
        binding.ivVoucherDescMore.setOnClickListener {
            VoucherUtils.showDescriptionDialog(holder.itemView.context, item)
        }
        // State 0 uses the active colours but gets no button; only states 1 and 4 do.
        binding.btnVoucherUse.setVisible(item.state == 1 || item.state == 4)
        binding.btnVoucherUse.setOnClickListener {
            // Nothing happens unless the privacy check passes. Type 1 vouchers only get a tip
            // toast, while others open the game page by `gameId`.
            if (PrivacyManager.getInstance().checkPrivacyLimit(binding.btnVoucherUse.context)) {
                if (item.type == 1) {
                    ToastUtils.showShortResToast(R.string.game_welfare_voucher_received_tip)
                } else {
                    RouterHelper.Game.openGamePlayMiddle(item.gameId)
                }
            }
        }
    }
}
