/*
 * A list adapter that binds each GiftEntity to a gift_list_item_quality row. getItemView rebinds
 * every view of the row because convertView is recycled. From the entity it picks one of three
 * areas to show: the receive-limit notice, the remaining-percent bar or the behaviour description.
 * The receive button copies gift codes to the clipboard and forwards receive clicks to
 * throughListener. Tapping the row opens the gift detail dialog. The context is cast to Activity
 * and to FragmentActivity, so the adapter must be built with a FragmentActivity.
 */
package com.h4399.gamebox.module.game.detail.welfare.adapter

import android.app.Activity
import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.gift.GiftEntity
import com.h4399.gamebox.module.gift.adapter.GiftQualityItemBinder
import com.h4399.gamebox.module.gift.utils.GiftUtils
import com.h4399.gamebox.module.gift.widget.GiftReceiveButton
import com.h4399.kotlin.ext.setVisible
import com.h4399.robot.tools.ClipboardUtils
import com.h4399.robot.tools.StringUtils
import com.h4399.robot.tools.ToastUtils
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter
import com.h4399.robot.uiframework.util.ResHelper

/**
 * 礼包Adapter
 *
 */
class GameDetailWelfareGiftAdapter(context: Context, data: List<GiftEntity>?) :
    SimpleBaseAdapter<GiftEntity>(context, data) {

    /**
     * Optional. When it is null, receive clicks call nothing beyond the button's own handling.
     */
    var throughListener: GiftQualityItemBinder.GifThroughListener? = null

    override fun getItemView(
        position: Int, convertView: View, parent: ViewGroup,
        holder: SimpleBaseAdapter<GiftEntity>.ViewHolder
    ): View {

        val ivIcon = holder.findView<ImageView>(R.id.iv_icon)
        val tvName = holder.findView<TextView>(R.id.tv_name)
        val tvContent = holder.findView<TextView>(R.id.tv_content)
        val tvPercent = holder.findView<TextView>(R.id.tv_percent)
        val pbPercent = holder.findView<ProgressBar>(R.id.pb_percent)
        val giftReceiveButton: GiftReceiveButton = holder.findView(R.id.btn_receive)
        val tvAppGiftFlag = holder.findView<TextView>(R.id.tv_app_gift_flag) //礼包专属信息
        val throughDesc = holder.findView<TextView>(R.id.tv_through_desc) //礼包行为信息
        val llPercent = holder.findView<LinearLayout>(R.id.ll_percent)
        val llReceiveLimit = holder.findView<LinearLayout>(R.id.ll_receive_limit)
        val entity = getItem(position)
        // The icon is hidden on every row.
        ivIcon.setVisible(false)
        tvName.text = StringUtils.removeBookTitleMarks(entity.giftName)
        // Visibility is set in both branches so that a recycled row does not keep the previous
        // gift's flag.
        if (entity.isAppOnly) {
            tvAppGiftFlag.setVisibility(View.VISIBLE)
        } else {
            tvAppGiftFlag.setVisibility(View.GONE)
        }
        tvContent.text = entity.describe
        // restPct drives both the progress bar and the text. The string resource is a format
        // pattern that is filled with restPct and then parsed as HTML by Html.fromHtml.
        pbPercent.progress = entity.restPct
        tvPercent.text = Html.fromHtml(
            String.format(
                ResHelper.getString(R.string.gift_quality_percent),
                entity.restPct
            )
        )
        // A receive limit type above 0 shows only the limit row. Otherwise giftType "2" shows the
        // description and any other type shows the percent. For example, limit type 0 with
        // giftType "2" leaves only throughDesc visible.
        if (entity.getReceiveLimitType() > 0) {
            llReceiveLimit.setVisibility(View.VISIBLE)
            llPercent.setVisibility(View.GONE)
            throughDesc.setVisibility(View.GONE)
            // This listener is set only in this branch. A recycled row keeps it, but the else
            // branch hides llReceiveLimit.
            llReceiveLimit.setOnClickListener {
                GiftUtils.showGiftDescriptionDialog(context, entity)
            }
        } else {
            llReceiveLimit.setVisibility(View.GONE)
            if ("2" == entity.giftType) {
                llPercent.setVisibility(View.GONE)
                throughDesc.setVisibility(View.VISIBLE)
            } else {
                llPercent.setVisibility(View.VISIBLE)
                throughDesc.setVisibility(View.GONE)
            }
        }
        // The button state is refreshed from the entity on each bind. The listener below is
        // replaced on each bind so that it captures the current entity.
        giftReceiveButton.updateWithGift(entity)
        giftReceiveButton.setEventId("gamedetails_welfare")

        giftReceiveButton.setGiftListener(object : GiftReceiveButton.GiftListener {
            override fun onCopyCode(code: String) {
                ClipboardUtils.copyText(context as Activity, code)
                ToastUtils.showShortResToast(R.string.gift_copy_to_board)
            }

            override fun onReceiveClick() {
                throughListener?.onThrough(entity)
            }
        })
        // Row taps open the detail dialog with the gift's id, using the activity's
        // supportFragmentManager.
        convertView.setOnClickListener { v: View? ->
            val giftId = entity.id
            //礼包的详细玩法
            GiftUtils.showGiftDetailDialog(giftId, (context as FragmentActivity).supportFragmentManager)
        }
        return convertView
    }

    /**
     * One row layout is used for every position.
     */
    override fun getItemLayoutId(): Int {
        return R.layout.gift_list_item_quality
    }
}
