/*
 * Binds the talent card in the community recommend list: a "more" icon and a GridLayout whose
 * cells are drawn by CommunityTalentItemAdapter from item.list. Both kinds of tap record a click
 * under "community_daren" and then open the square talent screen through RouterHelper. The icon
 * always opens it at 1, and a cell opens it at its position plus one.
 */
package com.h4399.gamebox.module.community.recommend.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.h4399.gamebox.R
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.square.TalentSummaryEntity
import com.h4399.gamebox.module.community.data.model.CommunityTalentItem
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.robot.uiframework.layout.GridLayout
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder
import com.h4399.robot.uiframework.util.ResHelper

class CommunityTalentItemBinder : ItemViewBinder<CommunityTalentItem, SimpleViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SimpleViewHolder {
        return SimpleViewHolder(inflater.inflate(R.layout.community_list_item_recommend_talent, parent, false))
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, item: CommunityTalentItem) {
        holder.findView<ImageView>(R.id.iv_more).setOnClickListener { v: View? ->
            StatisticsUtils.trackClick(holder.itemView.context, "community_daren", "查看更多")
            RouterHelper.Square.openSquareTalentAt(1)
        }
        val gridLayout = holder.findView<GridLayout>(R.id.grid_layout)
        // A new adapter over item.list is set on every bind, so the grid always shows the current
        // item's talents. Click positions index that same list.
        val adapter = CommunityTalentItemAdapter(gridLayout.context, item.list as MutableList<TalentSummaryEntity>)
        gridLayout.setAdapter(adapter)
        gridLayout.setOnItemClickListener { view: View?, position: Int ->
            val talent = item.list[position] as TalentSummaryEntity
            val type = talent.type
            // Types other than "popularity" and "game" record no click, but the tap still
            // navigates.
            if ("popularity" == type) {
                StatisticsUtils.trackClick(holder.itemView.context, "community_daren", ResHelper.getString(R.string.popularity_talent))
            } else if ("game" == type) {
                StatisticsUtils.trackClick(holder.itemView.context, "community_daren", ResHelper.getString(R.string.game_talent))
            }
            // Positions are shifted by one. For example, the first cell (position 0) opens at 1,
            // the same as the more icon, and the second cell opens at 2.
            RouterHelper.Square.openSquareTalentAt(position + 1)
        }
    }
}
