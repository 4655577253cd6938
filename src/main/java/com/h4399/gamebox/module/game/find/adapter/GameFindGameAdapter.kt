/*
 * Lists games as rows, each with a square icon and a title. The divider view is shown only on the
 * row whose item sits at the last index. Tapping a row hands that game to block.
 */
package com.h4399.gamebox.module.game.find.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.game.GameInfoEntity
import com.h4399.gamebox.utils.ImageUtils
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder

class GameFindGameAdapter(context: Context, data: MutableList<GameInfoEntity>?,
                          private val block: (GameInfoEntity?) -> Unit) : SimpleRecyclerAdapter<GameInfoEntity>(context, data) {

    override fun getLayoutRes(): Int {
        return R.layout.game_find_list_item_game
    }

    override fun bindItem(holder: SimpleViewHolder?, item: GameInfoEntity?) {
        val img = holder?.getView<ImageView>(R.id.iv_game_find_game_img)
        val title = holder?.getView<TextView>(R.id.txt_game_find_game_title)
        val viewDivider = holder?.getView<View>(R.id.view_game_find_game_divider)
        // The !! makes a null item throw here, before any view is touched.
        ImageUtils.loadSquareImage14(img, item!!.icon)
        title?.text = item.title
        // The position comes from searching items, not from the holder. With 3 games, itemCount is
        // 3, so only the item at index 2 gets a visible divider.
        if (items.indexOf(item) == itemCount - 1) {
            viewDivider?.visibility = View.VISIBLE
        } else {
            viewDivider?.visibility = View.GONE
        }

        holder?.itemView?.setOnClickListener {
            block(item)
        }
    }

}
