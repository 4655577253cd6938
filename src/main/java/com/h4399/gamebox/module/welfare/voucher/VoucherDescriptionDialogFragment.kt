/*
 * Shows a non-hideable bottom sheet describing one voucher's usage range, limit and progress text.
 * `newInstance` stores the voucher as a `Serializable` argument under `KEY_DATA`. `initViews`
 * reads it back, fills the text views and shows or hides each row based on the voucher's `type`
 * and `state`. If no voucher was passed, the views keep their layout defaults and only the close
 * button acts. No page status or data loading is used, so `initData` and `reloadData` do nothing.
 */
package com.h4399.gamebox.module.welfare.voucher

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.utils.TextUtils
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseSheetDialogFragment
import com.h4399.kotlin.ext.setVisible

class VoucherDescriptionDialogFragment : H5BaseSheetDialogFragment() {
    private lateinit var closeIv: ImageView
    private lateinit var titleTv: TextView
    private lateinit var voucherRangeDescTv: TextView
    private lateinit var voucherRangeGameTv: TextView
    private lateinit var voucherLimitDescTv: TextView
    private lateinit var voucherLimitTextTv: TextView
    private lateinit var voucherProgressTextTv: TextView
    private var voucher: VoucherEntity? = null

    override fun getLayoutId(): Int {
        return R.layout.game_voucher_dialog_description
    }

    override fun isHideable(): Boolean {
        return false
    }

    override fun initViews() {
        closeIv = contentView.findViewById(R.id.iv_close)
        titleTv = contentView.findViewById(R.id.tv_title)
        voucherRangeDescTv = contentView.findViewById(R.id.tv_voucher_range_desc)
        voucherRangeGameTv = contentView.findViewById(R.id.tv_voucher_range_game)
        voucherLimitDescTv = contentView.findViewById(R.id.tv_voucher_limit_desc)
        voucherLimitTextTv = contentView.findViewById(R.id.tv_voucher_limit_text)
        voucherProgressTextTv = contentView.findViewById(R.id.tv_voucher_progress_text)
        // The nullable cast turns a missing argument into null instead of throwing.
        voucher = arguments?.getSerializable(KEY_DATA) as VoucherEntity?
        if (voucher != null) {
            // The range label and game text both need `type` 1 and a non-empty `extra`. With
            // `type` 2, both stay hidden whatever `extra` holds.
            voucherRangeDescTv.setVisible(
                voucher!!.type == 1 && !TextUtils.isEmpty(
                    voucher!!.extra
                )
            )
            voucherRangeGameTv.setVisible(
                voucher!!.type == 1 && !TextUtils.isEmpty(
                    voucher!!.extra
                )
            )
            // The text is set for `type` 1 even when `extra` is empty, but in that case the view
            // was just hidden.
            if (voucher!!.type == 1) {
                voucherRangeGameTv.text = voucher!!.extra
            }
            // The limit rows need both a non-empty `limitText` and `state` 0, while the progress
            // row needs only `state` 0.
            voucherLimitDescTv.setVisible(
                !TextUtils.isEmpty(voucher!!.limitText) && voucher!!.state == 0
            )
            voucherLimitTextTv.setVisible(
                !TextUtils.isEmpty(voucher!!.limitText) && voucher!!.state == 0
            )
            voucherProgressTextTv.setVisible(voucher!!.state == 0)
            // This guard keeps the layout's default text when `limitText` is empty.
            if (!TextUtils.isEmpty(voucher!!.limitText)) {
                voucherLimitTextTv.text = voucher!!.limitText
            }
            // Progress text is assigned even when the row is hidden because `state` is not 0.
            voucherProgressTextTv.text = voucher!!.progressText
        }
        closeIv.setOnClickListener { view: View? -> dismiss() }
    }

    override fun initData() {}
    override fun isPageStatusEnabled(): Boolean {
        return false
    }

    override fun reloadData(view: View?) {}

    companion object {
        private const val KEY_DATA = "key_data"

        @JvmStatic
        fun newInstance(data: VoucherEntity?): VoucherDescriptionDialogFragment {
            val fragment = VoucherDescriptionDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }
}
