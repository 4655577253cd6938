/*
 * Renders a titled album section of the find-games list. The section has a header row that can
 * open a more page, and a horizontal list of albums taken from the module entity's list.
 * onCreateViewHolder inflates the row binding. onBindViewHolder then sets up the header and calls
 * bindDataToView, which installs a fresh horizontal layout manager and inner adapter on every
 * bind. Album taps travel from the inner adapter's callback, through bindDataToView's block, back
 * to onBindViewHolder, which records a click and jumps to the album's action.
 */
package com.h4399.gamebox.module.game.find.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.h4399.gamebox.data.entity.game.find.GameFindAlbumInfoEntity
import com.h4399.gamebox.data.entity.home.ModuleEntity
import com.h4399.gamebox.databinding.GameFindListItemAlbumBinding
import com.h4399.gamebox.utils.H5ViewClickUtils
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingViewHolder
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder

/**
 * 发现游戏界面内容
 */
class GameFindAlbumBinder : ItemViewBinder<ModuleEntity,
    ViewBindingViewHolder<GameFindListItemAlbumBinding>>() {
    /**
     * The click handler is a parameter so the caller decides what an album tap does; the binding
     * is handed back together with the tapped item.
     */
    fun bindDataToView(binding: GameFindListItemAlbumBinding,
                       entity: ModuleEntity?,
                       block: (binding: GameFindListItemAlbumBinding, item: GameFindAlbumInfoEntity?) -> Unit) {
        binding.apply {
            albumList.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // The module's list is cast to album entities; a null entity or list passes null
                // data to the adapter.
                adapter = GameFindAlbumInnerAdapter(context, entity?.list as MutableList<GameFindAlbumInfoEntity>?) { item ->
                    block.invoke(binding, item)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewBindingViewHolder<GameFindListItemAlbumBinding>, entity: ModuleEntity) {
        holder.binding.apply {
            titleText.text = entity.title
            if (entity.hasMoreView()) {
                moreIcon.visibility = View.VISIBLE
                titleLayout.setOnClickListener { onMoreClick(holder, entity, it) }
            } else {
                // Clearing the listener is needed because holders are recycled; otherwise a row
                // reused from a module with a more page would still open that page.
                titleLayout.setOnClickListener(null)
                // INVISIBLE rather than GONE keeps the icon's space in the header layout.
                moreIcon.visibility = View.INVISIBLE
            }
        }
        bindDataToView(holder.binding, entity) { _, album ->
            StatisticsUtils.trackClick(holder.itemView.context, "findgame_album", entity.title)
            H5ViewClickUtils.jumpToPage(album?.action)
        }
    }

    private fun onMoreClick(holder: ViewBindingViewHolder<GameFindListItemAlbumBinding>, item: ModuleEntity, v: View) {
        StatisticsUtils.trackClick(holder.itemView.context, "findgame_album", item.title)
        H5ViewClickUtils.jumpToPage(item.action)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewBindingViewHolder<GameFindListItemAlbumBinding> {
        return ViewBindingViewHolder(
            GameFindListItemAlbumBinding.inflate(
                inflater, parent, false
            )
        )
    }
}
