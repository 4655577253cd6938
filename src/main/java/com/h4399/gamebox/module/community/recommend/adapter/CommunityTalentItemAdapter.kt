/*
 * Fills one grid cell of the community talent card from a TalentSummaryEntity. It sets the user
 * name, the avatar loaded by uid with a tap that opens that user's home page under the
 * "community_daren" source, and a background, title and count line picked by the talent type.
 * getView writes into the views the holder has already looked up and returns the same convertView
 * it was given.
 */
package com.h4399.gamebox.module.community.recommend.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.square.TalentSummaryEntity
import com.h4399.gamebox.utils.H5ViewClickUtils
import com.h4399.gamebox.utils.ImageUtils
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter
import com.h4399.robot.uiframework.util.ResHelper

class CommunityTalentItemAdapter(context: Context, list: MutableList<TalentSummaryEntity>) : SimpleBaseAdapter<TalentSummaryEntity>(context, list) {
    override fun getLayoutId(): Int {
        return R.layout.community_list_item_talent_child
    }

    /**
     * Only the "popularity" and "game" types set the background, title and count. Any other type
     * leaves those three views as they were, and the name and avatar are still shown.
     */
    override fun getView(position: Int, convertView: View, parent: ViewGroup, holder: SimpleBaseAdapter<TalentSummaryEntity>.ViewHolder): View {
        val item = getItem(position)
        val ivContainer = holder.getView<ConstraintLayout>(R.id.container)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val tvFens = holder.getView<TextView>(R.id.tv_fens)
        tvName.text = item.userName
        ImageUtils.loadUserAvatar(context, ivAvatar, item.uid)
        // The same uid drives the avatar image and the home-page target, so both always refer to
        // one user.
        H5ViewClickUtils.bindUserHomeClick(ivAvatar, item.uid, "community_daren")
        val type = item.type
        if ("popularity" == type) {
            ivContainer.setBackgroundResource(R.drawable.img_community_green_bg_popularity)
            tvTitle.text = ResHelper.getString(R.string.popularity_talent)
            tvFens.text = ResHelper.formatString(R.string.square_talent_popularity_count, item.count)
        } else if ("game" == type) {
            ivContainer.setBackgroundResource(R.drawable.img_community_blue_bg_game)
            tvTitle.text = ResHelper.getString(R.string.game_talent)
            tvFens.text = ResHelper.formatString(R.string.square_talent_game_count, item.count)
        }
        return convertView
    }
}
