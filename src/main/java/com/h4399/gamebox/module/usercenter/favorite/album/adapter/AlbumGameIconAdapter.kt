/*
 * Shows up to five game icons for an album and sends any tap to the clickAction supplied by the
 * caller. The row count comes from the list size captured at construction. The externally set
 * gameCount decides whether the fifth slot becomes a total-count tile instead of an icon.
 */
package com.h4399.gamebox.module.usercenter.favorite.album.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity
import com.h4399.kotlin.ext.loadRoundedImage
import com.h4399.kotlin.ext.setFormattedText
import com.h4399.kotlin.ext.setVisible
import com.h4399.robot.uiframework.banner.utils.ScreenUtil
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder

/**
 * 相册-游戏
 */
class AlbumGameIconAdapter(context: Context, data: MutableList<SimpleGameInfoEntity>?, private val clickAction: () -> Unit) :
    SimpleRecyclerAdapter<SimpleGameInfoEntity>(context, data) {


    var gameCount = 0 // 外部传的所有游戏数量

    /**
     * Read once from items when the adapter is built, so later changes to the list do not change
     * getItemCount.
     */
    private var totalGameCount: Int = items.size //列表回传的游戏总数

    override fun getItemCount(): Int {
        return if (totalGameCount > 5) 5 else totalGameCount
    }

    override fun getLayoutRes(): Int {
        return R.layout.album_list_item_game_icon
    }

    private var normalViewType = 0
    private val moreViewType = 1


    override fun getItemViewType(positon: Int): Int {
        if (gameCount <= 5) {
            return normalViewType
        }

        // With gameCount 12 and eight items, getItemCount gives 5 and position 4 becomes the more
        // tile showing 12; with gameCount 5 or less, every slot is an icon.
        return if (positon == 4) {
            moreViewType
        } else normalViewType
    }

    override fun bindItem(holder: SimpleViewHolder?, data: SimpleGameInfoEntity?) {

        val gameIcon = holder?.getView<ImageView>(R.id.iv_album_game_icon)
        val gameCountView = holder?.getView<TextView>(R.id.tv_album_game_count)

        // The view type is recomputed from the item's index in items, since bindItem receives no
        // position.
        val viewType = getItemViewType(items.indexOf(data))
        gameCountView?.setVisible(viewType != normalViewType)

        if (viewType == normalViewType) {
            // 游戏图标
            if (data != null && gameIcon != null) {
                gameIcon.loadRoundedImage(
                    data.icon,
                    ScreenUtil.dp2px(context, 12f),
                    placeHolder = R.drawable.icon_placeholder_album_game
                )
            }
        } else {
            // 已达到第五个显示游戏列表总数
            gameCountView?.setFormattedText(R.string.user_album_game_count_format, gameCount.toString())
        }

        holder?.itemView?.setOnClickListener { clickAction() }
    }
}
