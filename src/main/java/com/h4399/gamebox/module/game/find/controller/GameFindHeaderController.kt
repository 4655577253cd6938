/*
 * Shows a horizontal row of category entries in a header view. initViews finds the RecyclerView
 * and builds a horizontal layout manager. bindData later wraps the entry list in an adapter and
 * attaches both to that RecyclerView. Tapping an entry records a "findgame_top" click with the
 * entry's title, then opens the entry's action.
 */
package com.h4399.gamebox.module.game.find.controller

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.game.find.GameFindCategoryEntryInfoEntity
import com.h4399.gamebox.module.game.find.adapter.GameFindCategoryEntryInnerAdapter
import com.h4399.gamebox.utils.H5ViewClickUtils
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.robot.foundation.BaseUIViewController

class GameFindHeaderController(parent: ViewGroup?) : BaseUIViewController<List<GameFindCategoryEntryInfoEntity?>?>(parent) {
    var recyclerView: RecyclerView? = null
    var layoutManager: LinearLayoutManager? = null
    var adapter: GameFindCategoryEntryInnerAdapter? = null
    override fun initViews(view: View?) {
        // Stays null if the layout has no view with this id, and the later adapter and layout
        // manager assignments are then skipped by the safe calls.
        recyclerView = view?.findViewById(R.id.recycler_view_category_entry)
        layoutManager = LinearLayoutManager(view?.context, RecyclerView.HORIZONTAL, false)
    }

    override fun bindData(data: List<GameFindCategoryEntryInfoEntity?>?) {
        // Each bind builds a new adapter instead of updating the old one. A null data list is
        // handed to the adapter as null.
        adapter = GameFindCategoryEntryInnerAdapter(rootView.context, data as MutableList<GameFindCategoryEntryInfoEntity>?, { entity: GameFindCategoryEntryInfoEntity? ->
            StatisticsUtils.trackClick(rootView.context, "findgame_top", entity?.title)
            H5ViewClickUtils.jumpToPage(entity?.action)
        })
        recyclerView?.adapter = adapter
        // The layout manager comes from initViews, so bindData relies on initViews having run
        // first.
        recyclerView?.layoutManager = layoutManager
    }

    override fun getLayoutId(): Int = R.layout.game_find_header
}
