/*
 * Binds one forum category row: the category name as title and a grid of its tags, with each tag
 * cell drawn by CommunityForumItemAdapter. Tapping a tag first logs a click event labelled with
 * the category and tag names, then opens that tag's chat group page by its id.
 */
package com.h4399.gamebox.module.community.forum.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.h4399.gamebox.R
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.chatgroup.CategoryEntity
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.robot.uiframework.layout.GridLayout
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder

class CommunityForumItemBinder : ItemViewBinder<CategoryEntity, SimpleViewHolder>() {
  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SimpleViewHolder {
    return SimpleViewHolder(
      inflater
        .inflate(R.layout.community_list_item_forum, parent, false)
    )
  }

  override fun onBindViewHolder(holder: SimpleViewHolder, item: CategoryEntity) {
    val nameView = holder.getView<TextView>(R.id.tv_title)
    val gridView = holder.getView<GridLayout>(R.id.layout_grid)
    nameView.text = item.cateName

    // A new adapter is built on every bind, so a row reused for another category gets only that
    // category's tags.
    val adapter = CommunityForumItemAdapter(gridView.context, item.tags)
    gridView.adapter = adapter
    // The listener reads the adapter back from the grid, while item is the category captured from
    // this bind.
    gridView.setOnItemClickListener { _: View, i: Int ->
      val gridAdapter = gridView.adapter as CommunityForumItemAdapter
      val tagEntity = gridAdapter.getItem(i)

      // Category "Games" with tag "RPG" gives the label "Games-RPG". If getItem returns null, the
      // label becomes "Games-null".
      val buffer = StringBuffer()
      buffer.append(item.cateName)
        .append('-')
        .append(tagEntity?.tagName)
      StatisticsUtils.trackClick(gridView.context, "community_bbs", buffer.toString())

      // If getItem returned null, the ?. passes a null id to openChatGroupTagById.
      RouterHelper.ChatGroup.openChatGroupTagById(tagEntity?.tagId)
    }
  }
}
