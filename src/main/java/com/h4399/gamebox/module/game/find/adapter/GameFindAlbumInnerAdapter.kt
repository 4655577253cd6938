/*
 * Binds each album tile in the inner horizontal list with its cover image, title, game count and
 * divider. Taps on a tile are forwarded to the block supplied by the caller, which receives the
 * tile's entity.
 */
package com.h4399.gamebox.module.game.find.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.game.find.GameFindAlbumInfoEntity
import com.h4399.gamebox.utils.ImageUtils
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder

/**
 * 专辑列表适配器 内部
 */
class GameFindAlbumInnerAdapter(context: Context, data: MutableList<GameFindAlbumInfoEntity>?,
    private val block: (data: GameFindAlbumInfoEntity?) -> Unit)
    : SimpleRecyclerAdapter<GameFindAlbumInfoEntity>(context, data) {

    override fun bindItem(holder: SimpleViewHolder?, item: GameFindAlbumInfoEntity?) {
        val imageView = holder?.getView(R.id.iv_game_find_album_img) as ImageView?
        val albumDesc = holder?.getView(R.id.txt_album_desc) as TextView?
        val albumCount = holder?.getView(R.id.txt_game_find_album_count) as TextView?
        val divider = holder?.getView<View>(R.id.view_game_find_album_divider)
        ImageUtils.loadImageWithPlaceholder(
            imageView, item?.icon, 10, R.drawable.icon_default_placeholder
        )
        albumDesc?.text = item?.title
        // The count is placed inside a fixed label, e.g. a count of 12 gives 共12款.
        albumCount?.text = "共${item?.count}款"
        // 仅最后一项显示分割线
        if (items.indexOf(item) == itemCount - 1) {
            // The position comes from searching items for this entity; with 3 items only index 2
            // equals itemCount - 1 = 2.
            divider?.visibility = View.VISIBLE
        } else {
            // Setting GONE explicitly resets a view recycled from the last position.
            divider?.visibility = View.GONE
        }

        // The listener is reassigned on every bind so a recycled view reports the item it
        // currently shows.
        holder?.itemView?.setOnClickListener {
            block(item)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.game_find_list_item_album_inner
    }

}
