/*
 * Shows category entries as a row of at most four cards, each with a title and an image loaded
 * with a rounded placeholder. Each card is sized at bind time to a quarter of the screen width
 * minus 72dp, with height at 40/73 of its width. Tapping a card passes that card's entry, possibly
 * null, to block. The item count is read once, when the adapter is built.
 */
package com.h4399.gamebox.module.game.find.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.game.find.GameFindCategoryEntryInfoEntity
import com.h4399.gamebox.utils.ImageUtils
import com.h4399.robot.uiframework.banner.utils.ScreenUtil
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder

class GameFindCategoryEntryInnerAdapter(
    context: Context,
    data: MutableList<GameFindCategoryEntryInfoEntity>?,
    private val block: (GameFindCategoryEntryInfoEntity?) -> Unit
) : SimpleRecyclerAdapter<GameFindCategoryEntryInfoEntity>(context, data) {

    /**
     * Taken from items once at construction, so later changes to items do not change what
     * getItemCount reports.
     */
    private var dataCount = items.size

    override fun getLayoutRes(): Int {
        return R.layout.game_find_list_item_category_entry_inner
    }

    // At most four entries are shown
    override fun getItemCount(): Int {
        // For example, 6 entries show 4 and 3 entries show 3.
        return if (dataCount > 4) 4 else dataCount
    }

    override fun bindItem(holder: SimpleViewHolder?, item: GameFindCategoryEntryInfoEntity?) {
        val icon = holder?.getView<ImageView>(R.id.iv_game_find_category_entry_bg)
        val title = holder?.getView<TextView>(R.id.tv_game_find_category_entry_title)
        /**
         * 竖屏宽度 - 72dp ，四等分
         * 长 ：73
         * 宽 ：40
         * 卡片的 长 - 宽 = 73 - 40
         */
        val width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 72f)) / 4
        // Integer math: on a 1080px screen at density 3, 72dp is 216px, so width is (1080-216)/4 =
        // 216 and height is 216*40/73 = 118.
        val height = width * 40 / 73
        icon?.layoutParams = RelativeLayout.LayoutParams(
            width,
            height
        )
        ImageUtils.loadImageWithPlaceholder(
            icon,
            item?.icon,
            10,
            R.drawable.icon_placeholder_rect_corner_10
        )

        title?.text = item?.title

        holder?.itemView?.setOnClickListener {
            // The captured item is passed on unchecked, so block must handle null.
            block(item)
        }
    }
}
