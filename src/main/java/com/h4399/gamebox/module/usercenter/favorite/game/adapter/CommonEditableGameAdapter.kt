/*
 * Binds game entries to list rows and lets the same rows act as a multi-select list when edit mode
 * is on. Selection is kept in each entity's isSelect flag, so it survives rebinding, and each
 * toggle is reported to the optional ItemSelectListener. Outside edit mode a row tap opens the
 * game's detail page, with apply_game entries sent to their own detail screen. The play button
 * either opens the game directly or behaves like a row tap.
 */
package com.h4399.gamebox.module.usercenter.favorite.game.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.game.GameInfoEntity
import com.h4399.gamebox.databinding.GameListItemCommonBinding
import com.h4399.gamebox.library.recyclerview.adapter.SimpleEditRecyclerAdapter
import com.h4399.gamebox.library.recyclerview.listener.ItemSelectListener
import com.h4399.gamebox.utils.ImageUtils
import com.h4399.kotlin.ext.setVisible
import com.h4399.kotlin.ext.setVisibleOrRun
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingViewHolder

class CommonEditableGameAdapter : SimpleEditRecyclerAdapter<GameListItemCommonBinding, GameInfoEntity> {

    constructor(context: Context) : super(context, null)

    constructor(context: Context, listener: ItemSelectListener<GameInfoEntity>?) :
        super(context, listener)

    override fun onBindItem(
        holder: ViewBindingViewHolder<GameListItemCommonBinding>,
        item: GameInfoEntity?,
        position: Int,
    ) {
        // The width is applied before the null check, so rows with no item still get the same
        // album width.
        holder.binding.albumContainer.layoutParams.width = contentWidth
        val viewBinding = holder.binding
        if (item == null) {
            return
        }
        viewBinding.titleItem.setTitleText(item.title, item.gift, item.voucher)
        viewBinding.introText.text = item.summary
        ImageUtils.loadSquareImage14(viewBinding.itemIcon, item.icon)

        // play tag
        viewBinding.playIcon.setVisible(item.play == 1)
        // category item
        if (item.mainType == "apply_game") {
            viewBinding.categoryItem.setApplyData(item.applyCount)
        } else {
            viewBinding.categoryItem.setCategoryWithScore(item.className, item.hits, item.score)
        }

        // 游戏按钮
        val playButton = viewBinding.playButton
        playButton.bindEntity(item)

        playButton.isClickable = !isEditMode
        // A test value of "2", edit mode or an apply_game entry each make the play button call
        // toggleSelect like the row does; otherwise it launches the game through the router.
        if ("2" == item.test || isEditMode || item.mainType == "apply_game") {
            // 此时点击播放按钮与点击列表项相同
            playButton.setOnClickListener { v: View? -> onPlayClick(viewBinding, item, v) }
        } else {
            playButton.setOnClickListener { v: View -> openGame(item, v) }
        }
        val checkBox = viewBinding.checkBox
        // The lambda clears both the entity flag and the box, so the isChecked assignment below
        // stays in step with item.isSelect.
        checkBox.setVisibleOrRun(isEditMode) {
            item.isSelect = false
            viewBinding.checkBox.isChecked = false
        }
        viewBinding.checkBox.isChecked = item.isSelect
        // Taps on the box itself are not handled; they go through the row listener, so the entity
        // flag and the listener stay in sync.
        viewBinding.checkBox.isClickable = false
        holder.itemView.setOnClickListener { v: View? -> onItemClick(viewBinding, item, v) }
    }

    // 打开游戏
    private fun openGame(item: GameInfoEntity, v: View) {
        RouterHelper.Game.openPlaygroundGame(item)
    }

    // 点击播放按钮事件
    private fun onPlayClick(viewBinding: GameListItemCommonBinding, item: GameInfoEntity, v: View?) {
        toggleSelect(viewBinding, item)
    }

    // 点击列表事件
    private fun onItemClick(viewBinding: GameListItemCommonBinding, item: GameInfoEntity, v: View?) {
        toggleSelect(viewBinding, item)
    }

    // 编辑模式下切换选中，否则打开游戏详情
    private fun toggleSelect(viewBinding: GameListItemCommonBinding, item: GameInfoEntity) {
        // Toggling twice restores the original state, and the listener receives the entity after
        // its flag has already changed.
        if (isEditMode) {
            item.isSelect = !item.isSelect
            viewBinding.checkBox.isChecked = item.isSelect
            listener?.onItemSelected(item)
        } else if (item.mainType == "apply_game") {
            RouterHelper.Game.openGameDetailApply(item.gameId, 0)
        } else {
            RouterHelper.Game.openGameDetail(item.gameId)
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): GameListItemCommonBinding {
        return GameListItemCommonBinding.inflate(this.inflater)
    }
}
