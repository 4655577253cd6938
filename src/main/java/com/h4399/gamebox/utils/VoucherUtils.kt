/*
 * Answers voucher display questions from VoucherEntity fields and opens the voucher dialogs on a
 * fragment manager.
 */
package com.h4399.gamebox.utils

import android.content.Context
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.module.welfare.voucher.VoucherDescriptionDialogFragment
import com.h4399.gamebox.module.welfare.voucher.VoucherThroughDialogFragment

/**
 * 优惠券工具类
 */
object VoucherUtils {

    @JvmStatic
    fun isVoucherUsable(entity: VoucherEntity): Boolean {
        // State 0 is usable when either extra or limitText is non-empty. States 1, 3 and 4 need
        // type 1 and a non-empty extra. Every other state is not usable.
        return when (entity.state) {
            0 -> {
                if (!TextUtils.isEmpty(entity.extra) || !TextUtils.isEmpty(entity.limitText)) {
                    true
                } else false
            }
            1, 4, 3 -> if (entity.type == 1 && !TextUtils.isEmpty(entity.extra)) {
                true
            } else false
            else -> false
        }
    }

    @JvmStatic
    fun isReceivable(entity: VoucherEntity): Boolean {
        if (entity.receiveLimitType == 0
            || entity.receiveLimitType == 5
            || entity.receiveLimitType == 6
        ) {
            return true
        } else if (entity.receiveLimitType >= 1 && entity.receiveLimitType <= 4) {
            return if (entity.rechargeMoney < entity.receiveLimitValue) false else true
        }
        return false
    }

    @JvmStatic
    fun showDescriptionDialog(context: Context, entity: VoucherEntity) {
        if (!ConditionUtils.checkCanProceed()) return
        // The cast throws unless context is an AppCompatActivity.
        val fm = (context as AppCompatActivity).supportFragmentManager
        VoucherDescriptionDialogFragment.newInstance(entity).show(fm, "voucher-description")
    }

    @JvmStatic
    fun showThroughDialog(
        gameId: String,
        voucherId: String,
        title: String,
        tip: String?,
        manager: FragmentManager
    ) {
        // Unlike showDescriptionDialog, this has no ConditionUtils gate, and the caller supplies
        // the manager.
        VoucherThroughDialogFragment.newInstance(gameId, voucherId, title, tip)
            .show(manager, "voucher-through")
    }
}
