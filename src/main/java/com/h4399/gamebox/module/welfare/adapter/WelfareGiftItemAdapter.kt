/*
 * Supplies the cells of the welfare gift grid: each GiftSimpleEntity becomes a game icon, the
 * game's name and its gift total. The base adapter inflates the item layout and hands in the
 * holder, so getView only looks up the three views and fills them on the reused convert view.
 */
package com.h4399.gamebox.module.welfare.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.gift.GiftSimpleEntity
import com.h4399.gamebox.utils.ImageUtils
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter

internal class WelfareGiftItemAdapter(context: Context, data: List<GiftSimpleEntity>) :
  SimpleBaseAdapter<GiftSimpleEntity>(context, data) {
  override fun getItemLayoutId(): Int {
    return R.layout.welfare_gift_list_item
  }

  override fun getView(
    position: Int, convertView: View, parent: ViewGroup?,
    holder: SimpleBaseAdapter<GiftSimpleEntity>.ViewHolder
  ): View {
    val item = getItem(position)
    val ivIcon = holder.findView<View>(R.id.iv_game_icon) as ImageView
    val tvName = holder.findView<View>(R.id.tv_game_name) as TextView
    val tvGiftCount = holder.findView<View>(R.id.tv_count) as TextView
    ImageUtils.loadSquareImage14(ivIcon, item.gameIcon)
    tvName.text = item.gameName
    // The count is converted with toString because TextView.setText with a plain Int would treat
    // the number as a string resource id.
    tvGiftCount.text = item.giftTotal.toString()
    return convertView
  }
}
