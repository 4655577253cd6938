/*
 * Fills each cell of a category's tag grid. The view holder from SimpleBaseAdapter gives the icon,
 * badge, name and thread-count views, and one CategoryTagEntity is bound into them. The badge
 * shows the new image, else the hot image, else nothing.
 */
package com.h4399.gamebox.module.community.forum.adapter

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.chatgroup.CategoryTagEntity
import com.h4399.gamebox.utils.ImageUtils
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter
import com.h4399.robot.uiframework.util.ResHelper

class CommunityForumItemAdapter(context: Context, list: List<CategoryTagEntity>) :
  SimpleBaseAdapter<CategoryTagEntity>(context, list) {

  override fun getLayoutId(): Int {
    return R.layout.community_list_item_forum_child
  }

  override fun getItemView(
    position: Int,
    convertView: View,
    parent: ViewGroup,
    holder: SimpleBaseAdapter<CategoryTagEntity>.ViewHolder
  ): View {
    val item = getItem(position)

    val iconView = holder.getView<ImageView>(R.id.iv_icon)
    val markView = holder.getView<ImageView>(R.id.iv_mark)
    val nameView = holder.getView<TextView>(R.id.tv_name)
    val threadView = holder.getView<TextView>(R.id.tv_thread_txt)

    // New takes priority: an item with both isNew and isHot equal to 1 shows only the new badge,
    // and any value other than 1 counts as unset.
    if (item.isNew == 1) {
      markView.visibility = View.VISIBLE
      markView.setImageResource(R.drawable.icon_cate_tag_new)
    } else if (item.isHot == 1) {
      markView.visibility = View.VISIBLE
      markView.setImageResource(R.drawable.icon_cate_tag_hot)
    } else {
      // Every branch sets visibility, so the badge state a cell showed before is always
      // overwritten.
      markView.visibility = View.GONE
    }

    ImageUtils.loadSquareImage14(iconView, item.icon)
    nameView.text = item.tagName
    // The formatted count string is parsed as HTML, so any markup in the string resource is
    // rendered rather than shown as text.
    threadView.text =
      Html.fromHtml(ResHelper.getFormatString(R.string.chat_group_thread_count, item.threadCount))

    // The passed-in convertView is returned, its child views now bound to this item.
    return convertView
  }
}
