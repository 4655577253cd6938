/*
 * Renders a titled game section of the find-games list, with the same flow as the album binder.
 * onBindViewHolder sets up the header and its optional more link. bindDataToView then installs a
 * fresh horizontal layout manager and a GameFindGameAdapter over the module's list. Game taps come
 * back through the block and are routed by main type to one of two detail screens.
 */
package com.h4399.gamebox.module.game.find.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.game.GameInfoEntity
import com.h4399.gamebox.data.entity.home.ModuleEntity
import com.h4399.gamebox.databinding.GameFindListItemCategoryBinding
import com.h4399.gamebox.utils.H5ViewClickUtils
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingViewHolder
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder

/**
 * 发现游戏界面内容
 */
class GameFindCategoryBinder : ItemViewBinder<ModuleEntity,
    ViewBindingViewHolder<GameFindListItemCategoryBinding>>() {

    /**
     * The block receives the binding and the tapped game, so the caller chooses the navigation.
     */
    fun bindDataToView(binding: GameFindListItemCategoryBinding,
                       entity: ModuleEntity?,
                       block: (binding: GameFindListItemCategoryBinding, item: GameInfoEntity?) -> Unit) {
        binding.apply {
            categoryList.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // The module list is cast to game entities; a null entity or list passes null data
                // to the adapter.
                adapter = GameFindGameAdapter(context, entity?.list as MutableList<GameInfoEntity>?) { item ->
                    block.invoke(binding, item)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewBindingViewHolder<GameFindListItemCategoryBinding>, entity: ModuleEntity) {
        holder.binding.apply {
            titleText.text = entity.title
            if (entity.hasMoreView()) {
                moreIcon.visibility = View.VISIBLE
                titleLayout.setOnClickListener { onMoreClick(holder, entity, it) }
            } else {
                // Clears a listener left over from a recycled row whose module had a more page.
                titleLayout.setOnClickListener(null)
                moreIcon.visibility = View.INVISIBLE
            }
        }
        bindDataToView(holder.binding, entity) { _, game ->
            StatisticsUtils.trackClick(holder.itemView.context, "findgame_game", game?.title)
            // A main type of exactly apply_game opens the apply detail screen with 0 as its second
            // argument. Any other type opens the normal detail screen and also records an entrance
            // event labelled section title, dash, game title, e.g. Hot-Puzzle.
            if ((game as GameInfoEntity).mainType == "apply_game") {
                RouterHelper.Game.openGameDetailApply(game.gameId, 0)
            } else {
                RouterHelper.Game.openGameDetail(game.gameId)
                StatisticsUtils.trackGameEntrance(
                    holder.itemView.context, "${entity.title}-${game.title}"
                )
            }
        }
    }

    /**
     * Header taps are tracked under the same findgame_game key as game taps, but labelled with the
     * module title.
     */
    private fun onMoreClick(holder: ViewBindingViewHolder<GameFindListItemCategoryBinding>, item: ModuleEntity, v: View) {
        StatisticsUtils.trackClick(holder.itemView.context, "findgame_game", item.title)
        H5ViewClickUtils.jumpToPage(item.action)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewBindingViewHolder<GameFindListItemCategoryBinding> {
        return ViewBindingViewHolder(
            GameFindListItemCategoryBinding.inflate(
                inflater, parent, false
            )
        )
    }
}
