/*
 * Shows a dialog with the details of a voucher the user has received, and for type 2 vouchers adds
 * a button that opens the game's play page. show() puts the VoucherEntity into the arguments under
 * "key_data". onCreate reads it back, and onViewCreated writes its fields into the views through a
 * lazily built view binding. The binding calls requireView(), so it may only be first touched once
 * the fragment's view exists.
 */
package com.h4399.gamebox.module.welfare.voucher

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.h4399.gamebox.R
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.databinding.GameVoucherDialogReceiveBinding
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseDialogFragment
import com.h4399.kotlin.ext.setVisible
import com.h4399.robot.uiframework.util.ResHelper

/**
 * 充值代金券领取APP内跳转到游戏界面弹框
 */
@StabilityInferred(parameters = 0)
class VoucherReceiveDialogFragment : H5BaseDialogFragment(R.layout.game_voucher_dialog_receive) {
    /**
     * Built on first access from the already inflated root view; bindVoucher runs from
     * onViewCreated, when requireView() no longer throws.
     */
    private val viewBinding: GameVoucherDialogReceiveBinding by lazy {
        GameVoucherDialogReceiveBinding.bind(requireView())
    }
    private var voucherEntity: VoucherEntity? = null

    /**
     * With no voucher in the arguments nothing is bound, and the layout keeps its default texts
     * and visibility.
     */
    private fun bindVoucher() {
        voucherEntity?.let {
            // Type 1 shows only the type label, while type 2 shows the confirm button and divider;
            // any other type shows neither.
            viewBinding.tvVoucherType.setVisible(it.type == 1)
            viewBinding.tvPrice.text = it.price.toString()
            viewBinding.tvUserCondition.text = it.condition
            viewBinding.tvVoucherDesc.text = it.title
            viewBinding.tvUseValidity.text = it.effectiveCondition
            viewBinding.tvVoucherBelong.text = it.description
            viewBinding.btnPositive.setVisible(it.type == 2)
            viewBinding.viewBinDividerLine.setVisible(it.type == 2)
            // With two buttons side by side, the cancel button gets the bottom-left corner
            // selector; alone it gets the full-bottom selector.
            if (it.type == 2) {
                viewBinding.btnNegative.background = ResHelper.getDrawable(R.drawable.bg_white_corner_bottom_left_6_selector)
            } else {
                viewBinding.btnNegative.background = ResHelper.getDrawable(R.drawable.bg_white_corner_bottom_6_selector)
            }
            viewBinding.btnNegative.setOnClickListener { dismiss() }
            // The click parameter is named _ so that it still refers to the voucher, whose gameId
            // is routed to.
            viewBinding.btnPositive.setOnClickListener { _ ->
                RouterHelper.Game.openGamePlayMiddle(it.gameId)
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A value under "key_data" that is not a VoucherEntity makes the cast throw
        // ClassCastException.
        arguments?.getSerializable("key_data")?.let {
            voucherEntity = it as VoucherEntity
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlbumDlgTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindVoucher()
    }

    companion object {
        const val TAG: String = "VoucherReceiveDialogFragment"
        /**
         * The key used here must match the one onCreate reads, and TAG becomes the fragment's tag
         * in the manager.
         */
        fun show(voucherInfo: VoucherEntity, manager: FragmentManager) {
            val fragment = VoucherReceiveDialogFragment()
            val args = Bundle()
            args.putSerializable("key_data", voucherInfo)
            fragment.arguments = args
            fragment.show(manager, TAG)
        }
    }
}
