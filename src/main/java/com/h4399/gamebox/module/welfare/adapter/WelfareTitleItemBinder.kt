/*
 * Binds a WelfareTitleItem to an inflated title header that shows the item's title. Tapping the
 * row logs a click and opens the square activities screen. The statistics category and the
 * destination are fixed, so every title row leads to the same place whatever its item.
 */
package com.h4399.gamebox.module.welfare.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.h4399.gamebox.R
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.module.welfare.model.WelfareTitleItem
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder

class WelfareTitleItemBinder(
  context: Context?
) : BaseItemViewBinder<WelfareTitleItem, WelfareTitleItemBinder.ViewHolder>(
  context
) {
  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
    // The parent is passed for layout parameters with attachToRoot false, because the RecyclerView
    // adds the holder's view itself.
    val view = inflater.inflate(
      R.layout.h5_common_title_header_layout,
      parent, false
    )
    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, item: WelfareTitleItem) {
    val tvTitle = holder.findView<TextView>(R.id.tv_title)
    val tvMore = holder.findView<TextView>(R.id.tv_more)
    tvTitle.setText(item.title)
    holder.itemView.setOnClickListener {
      reportEvent(it.context, "查看更多")
      RouterHelper.Square.openSquareActivitiesOrigin(false)
    }
  }

  private fun reportEvent(context: Context, name: String) {
    StatisticsUtils.trackClick(context, "fuli_activity", name)
  }

  class ViewHolder(itemView: View) : SimpleViewHolder(itemView)
}
