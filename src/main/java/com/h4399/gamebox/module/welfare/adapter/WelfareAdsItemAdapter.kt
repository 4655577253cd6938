/*
 * Turns a list of activity ad entities into grid cells that show only an image;
 * WelfareAdsItemBinder creates one for each bind of its module block. The base adapter inflates
 * the item layout and supplies the holder, so getView only loads the image into the reused convert
 * view.
 */
package com.h4399.gamebox.module.welfare.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.square.ActivityAdsEntity
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager
import com.h4399.robot.uiframework.banner.utils.ScreenUtil
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter

class WelfareAdsItemAdapter(
  context: Context?,
  data: List<ActivityAdsEntity>?,
) : SimpleBaseAdapter<ActivityAdsEntity>(
  context,
  data
) {
  override fun getItemLayoutId(): Int {
    return R.layout.square_list_item_activity_ads
  }

  override fun getView(
    position: Int,
    convertView: View,
    parent: ViewGroup,
    holder: SimpleBaseAdapter<ActivityAdsEntity>.ViewHolder
  ): View {
    val item = getItem(position)
    val imageView = holder.findView<View>(R.id.iv_icon) as ImageView
    // The corner radius is 5dp converted to pixels for the current screen, and the square-ad
    // placeholder drawable is passed with it.
    ImageLoaderManager.getInstance().displayRoundedNoCrossFade(
      mContext, imageView, item!!.image,
      ScreenUtil.dp2px(mContext, 5f), R.drawable.icon_placeholder_square_ad
    )
    return convertView
  }
}
