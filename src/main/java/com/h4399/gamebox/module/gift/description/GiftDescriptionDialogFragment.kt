/*
 * Bottom sheet dialog that shows a gift's claim time window, claim limit and progress text. A
 * caller builds it through newInstance, which stores the GiftEntity in the arguments bundle.
 * initViews later reads it back under the same key, fills the text views and decides which rows
 * are visible. The sheet only reflects the entity passed in at creation.
 */
package com.h4399.gamebox.module.gift.description

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.utils.TextUtils
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.gift.GiftEntity
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseSheetDialogFragment
import com.h4399.kotlin.ext.setVisible

class GiftDescriptionDialogFragment : H5BaseSheetDialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(data: GiftEntity?): GiftDescriptionDialogFragment {
            val fragment = GiftDescriptionDialogFragment()
            val args = Bundle()
            // The key must match the one read in initViews; a null entity skips the whole let
            // block, leaving every text view at its layout default.
            args.putSerializable("key_data", data)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var closeIv: ImageView
    private lateinit var giftTimeDescTv: TextView
    private lateinit var giftTimeRangeTv: TextView
    private lateinit var giftLimitDescTv: TextView
    private lateinit var giftLimitTextTv: TextView
    private lateinit var giftProgressTextTv: TextView
    private var giftEntity: GiftEntity? = null

    override fun getLayoutId(): Int {
        return R.layout.game_gift_dialog_description
    }

    override fun initViews() {
        closeIv = contentView.findViewById(R.id.iv_close)
        giftTimeDescTv = contentView.findViewById(R.id.tv_gift_time_desc)
        giftTimeRangeTv = contentView.findViewById(R.id.tv_gift_time_range)
        giftLimitDescTv = contentView.findViewById(R.id.tv_gift_limit_desc)
        giftLimitTextTv = contentView.findViewById(R.id.tv_gift_limit_text)
        giftProgressTextTv = contentView.findViewById(R.id.tv_gift_progress_text)
        giftEntity = arguments?.getSerializable("key_data") as GiftEntity?
        giftEntity?.let {
            // Both time rows show only when the limit type is positive and both dates are
            // non-empty, so a zero or negative type hides them even when dates are present.
            giftTimeDescTv.setVisible(
                it.getReceiveLimitType() > 0 && !TextUtils.isEmpty(
                    it.startDate
                ) && !TextUtils.isEmpty(it.endDate)
            )
            giftTimeRangeTv.setVisible(
                it.getReceiveLimitType() > 0 && !TextUtils.isEmpty(
                    it.startDate
                ) && !TextUtils.isEmpty(it.endDate)
            )
            // The range text is filled whenever both dates exist, regardless of limit type; for
            // example start S and end E gives S~E.
            if (!TextUtils.isEmpty(it.startDate) && !TextUtils.isEmpty(it.endDate)) {
                val timeRangeStr = String.format("%s~%s", it.startDate, it.endDate)
                giftTimeRangeTv.text = timeRangeStr
            }
            // Limit rows follow the same visibility rule keyed on limitText, while the limit and
            // progress text are assigned unconditionally.
            giftLimitDescTv.setVisible(it.getReceiveLimitType() > 0 && !TextUtils.isEmpty(it.limitText))
            giftLimitTextTv.setVisible(it.getReceiveLimitType() > 0 && !TextUtils.isEmpty(it.limitText))
            giftLimitTextTv.text = it.limitText
            giftProgressTextTv.text = it.progressText
        }
        closeIv.setOnClickListener { dismiss() }
    }

    override fun initData() {

    }

    override fun isHideable(): Boolean {
        return false
    }

    override fun reloadData(view: View?) {

    }

    override fun isPageStatusEnabled(): Boolean {
        return false
    }
}
