/*
 * Binds one category-entry row of a list. It inflates the row's view binding, then fills the row's
 * nested RecyclerView with a horizontal GameFindCategoryEntryInnerAdapter built from the entity's
 * list. Taps on inner cards go through a callback that receives the row binding and entity.
 * onBindViewHolder supplies a callback that ignores both arguments and opens the album home, so
 * every card leads to the same screen. A new layout manager and adapter are created on each bind.
 */
package com.h4399.gamebox.module.game.find.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.game.find.GameFindCategoryEntryEntity
import com.h4399.gamebox.databinding.GameFindListItemCategoryEntryBinding
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingViewHolder
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder

class GameFindCategoryEntryBinder :
    ItemViewBinder<GameFindCategoryEntryEntity, ViewBindingViewHolder<GameFindListItemCategoryEntryBinding>>() {

    /**
     * Callers decide what a tap does through block. A null entity hands the inner adapter a null
     * list, and taps then do nothing, because block only runs inside entity?.let.
     */
    fun bindDataToView(
        binding: GameFindListItemCategoryEntryBinding,
        entity: GameFindCategoryEntryEntity?,
        block: (GameFindListItemCategoryEntryBinding, GameFindCategoryEntryEntity) -> Unit
    ) {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = GameFindCategoryEntryInnerAdapter(
                context,
                entity?.list
            ) {
                // The inner adapter passes the tapped entry, but it is dropped here, so block only
                // sees the outer binding and entity.
                entity?.let {
                    block(binding, it)
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: ViewBindingViewHolder<GameFindListItemCategoryEntryBinding>,
        item: GameFindCategoryEntryEntity
    ) {
        holder.binding.recyclerView.layoutManager = LinearLayoutManager(holder.binding.recyclerView.context)
        bindDataToView(holder.binding, item) { _, _ ->
            RouterHelper.Album.openAlbumHome()
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewBindingViewHolder<GameFindListItemCategoryEntryBinding> {
        val binding = GameFindListItemCategoryEntryBinding
            .inflate(inflater, parent, false)
        return ViewBindingViewHolder(binding)
    }

}
