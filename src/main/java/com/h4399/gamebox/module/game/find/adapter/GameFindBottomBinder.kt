/*
 * Binds the footer row at the bottom of the find-games list. The row shows no entity data and only
 * reacts to taps. onCreateViewHolder inflates the footer binding, and onBindViewHolder attaches
 * the click listener. On a tap, onItemClick records a page-view event and then opens the
 * all-categories screen through the router.
 */
package com.h4399.gamebox.module.game.find.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.game.find.GameFindBottomEntity
import com.h4399.gamebox.databinding.GameFindBottomBinding
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingViewHolder
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder

/**
 * 发现游戏界面底部跳转入口.
 */
class GameFindBottomBinder : ItemViewBinder<GameFindBottomEntity,
    ViewBindingViewHolder<GameFindBottomBinding>>() {

    override fun onBindViewHolder(holder: ViewBindingViewHolder<GameFindBottomBinding>,
                                  entity: GameFindBottomEntity) {
        // The entity is never read, so every footer row behaves the same.
        holder.binding.root.setOnClickListener {  onItemClick(holder, it) }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewBindingViewHolder<GameFindBottomBinding> {
        return ViewBindingViewHolder(
            GameFindBottomBinding.inflate(
                inflater, parent, false
            )
        )
    }

    private fun onItemClick(holder: ViewBindingViewHolder<GameFindBottomBinding>, v: View) {
        StatisticsUtils.trackPageView(holder.itemView.context, "findgame_end")
        RouterHelper.Game.openCategoryAll()
    }
}
