/*
 * Binds favorited activity entities into rows of an editable list built on the edit-mode base
 * adapter. onBindItem fills the image, title, hit count and a status badge, then wires the row's
 * checkbox and click handling around the inherited isEditMode flag. In edit mode a tap flips the
 * entity's isSelect and reports it to the ItemSelectListener. Otherwise the tap checks the
 * network, records the click and opens the entity's action. inflateBinding supplies the row
 * binding by reflection.
 */
package com.h4399.gamebox.module.usercenter.favorite.activities.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.h4399.gamebox.R
import com.h4399.gamebox.app.statistics.OriginalStatisticsUtils
import com.h4399.gamebox.data.entity.square.ActivityEntity
import com.h4399.gamebox.databinding.ActivityListItemFavoriteBinding
import com.h4399.gamebox.library.recyclerview.adapter.SimpleEditRecyclerAdapter
import com.h4399.gamebox.library.recyclerview.listener.ItemSelectListener
import com.h4399.gamebox.utils.H5ViewClickUtils
import com.h4399.gamebox.utils.ImageUtils
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.kotlin.ext.setVisibleOrRun
import com.h4399.robot.thirdpart.imageloader.transformations.CornerType
import com.h4399.robot.tools.NetworkUtils
import com.h4399.robot.tools.ToastUtils
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingViewHolder
import com.h4399.robot.uiframework.util.ResHelper

/**
 * 游戏活动适配器
 */
class FavoriteActivitiesAdapter(context: Context, listener: ItemSelectListener<ActivityEntity>? = null) :
    SimpleEditRecyclerAdapter<ActivityListItemFavoriteBinding, ActivityEntity>(
        context, listener
    ) {

    override fun onBindItem(holder: ViewBindingViewHolder<ActivityListItemFavoriteBinding>, data: ActivityEntity?, position: Int) {
        // Width is set before the null check, so even a row with no data takes the inherited
        // contentWidth.
        holder.binding.containerLayout.layoutParams.width = contentWidth
        if (data != null) {
            ///1. icon
            ImageUtils.loadImageWithOptions(
                holder.binding.backgroundImage, data.icon,  6, 330f,
                96.5f, CornerType.TOP, R.drawable.icon_placeholder_rect_round_top
            )
            ///2.title
            holder.binding.titleText.text = data.title
            ///3.hits
            holder.binding.numberText.text = data.hits
            ///4.state
            if (data.isForever) {
                ///永久
                holder.binding.stateText.setText(R.string.square_activity_forever_state)
                holder.binding.stateText.setBackgroundResource(R.drawable.bg_square_activity_start_state)
            } else {
                // A non-forever activity's badge follows the sign of residue. Zero means ended,
                // and a positive value is formatted as is into the running text. A negative value
                // is negated first, so residue -3 fills the not-yet text with 3.
                if (data.residue == 0) {
                    ///已结束
                    holder.binding.stateText.setText(R.string.square_activity_end_state)
                    holder.binding.stateText.setBackgroundResource(R.drawable.bg_square_activity_end_state)
                } else if (data.residue > 0) {
                    ///进行中
                    holder.binding.stateText.text = String.format(
                        ResHelper.getString(R.string.square_activity_start_state),
                        data.residue
                    )
                    holder.binding.stateText.setBackgroundResource(R.drawable.bg_square_activity_start_state)
                } else {
                    ///未开始
                    holder.binding.stateText.text = String.format(
                        ResHelper.getString(R.string.square_activity_not_yet_state),
                        -data.residue
                    )
                    holder.binding.stateText.setBackgroundResource(R.drawable.bg_square_activity_not_yet_state)
                }
            }
        }

        holder.binding.albumCheckBox.setVisibleOrRun(isEditMode) {
            data?.isSelect = false
            holder.binding.albumCheckBox.isChecked = false
        }

        // The box is set from the entity on each bind, so a recycled view never keeps the previous
        // row's check.
        holder.binding.albumCheckBox.isChecked = data?.isSelect == true


        // The box only mirrors state; taps fall through to the row listener below, which is the
        // single place where selection changes.
        holder.binding.albumCheckBox.isClickable = false
        holder.itemView.setOnClickListener {
            if (isEditMode) {
                // A null or false flag becomes true and true becomes false; the box and the
                // listener then receive the new value.
                data?.isSelect = data?.isSelect != true
                holder.binding.albumCheckBox.isChecked = data!!.isSelect
                listener?.onItemSelected(data)
            } else {
                // Without a network the toast is shown, and the tracking and navigation below are
                // skipped.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showShortTextToast(ResHelper.getString(R.string.err_no_network))
                    return@setOnClickListener
                }
                // Both statistics calls run before jumpToPage, using the entity's title and
                // action, which are null when data is null.
                StatisticsUtils.trackClick(context, "square_activity", data?.title)
                OriginalStatisticsUtils.getInstance().trackUrlOpen(data?.action)
                H5ViewClickUtils.jumpToPage(data?.action)
            }
        }
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ActivityListItemFavoriteBinding {
        // Created lazily through the binding's static inflate method, using the adapter's own inflater
        return lazy {
            // getMethod finds the generated binding's one-argument static inflate, so invoke needs
            // no receiver; a missing method would only surface at runtime.
            ActivityListItemFavoriteBinding::class.java
                .getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, inflater) as ActivityListItemFavoriteBinding
        }.value
    }

}
