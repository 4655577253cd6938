/*
 * Shows the game find page: a header from GameFindHeaderController above a multi-type list of
 * ModuleEntity rows that always ends with one GameFindBottomEntity. Pull-to-refresh calls
 * GameFindViewModel.loadData, and the result comes back through infoLiveData. onInfoLoaded then
 * stops the spinner, gives the catalog to the header and rebuilds the whole list. It needs
 * headController, so createHeaderView must have run first.
 */
package com.h4399.gamebox.module.game.find

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.base.DataEntity
import com.h4399.gamebox.data.entity.game.find.GameFindBottomEntity
import com.h4399.gamebox.data.entity.game.find.GameFindInfoEntity
import com.h4399.gamebox.data.entity.home.ModuleEntity
import com.h4399.gamebox.module.game.find.adapter.GameFindAlbumBinder
import com.h4399.gamebox.module.game.find.adapter.GameFindBottomBinder
import com.h4399.gamebox.module.game.find.adapter.GameFindCategoryBinder
import com.h4399.gamebox.module.game.find.controller.GameFindHeaderController
import com.h4399.gamebox.ui.refresh.BasePageListFragment
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter

class GameFindFragment : BasePageListFragment<GameFindViewModel, DataEntity>() {
  private var refreshLayout: SwipeRefreshLayout? = null
  /**
   * Assigned only in createHeaderView. onInfoLoaded reads it, so a result arriving before the
   * header exists would throw UninitializedPropertyAccessException.
   */
  lateinit var headController: GameFindHeaderController

  override fun initView(view: View?, savedInstanceState: Bundle?) {
    super.initView(view, savedInstanceState)
    // The layout must contain refresh_layout; the !! on the next line throws if it does not.
    refreshLayout = view?.findViewById(R.id.refresh_layout)
    refreshLayout!!.setOnRefreshListener { onRefreshStarted(this) }
  }

  override fun initData() {
    super.initData()
    // Each emitted info entity, including null, goes to onInfoLoaded while the fragment's
    // lifecycle is active.
    viewModel.infoLiveData.observe(this) { entity -> onInfoLoaded(this, entity) }
  }

  override fun createHeaderView(): View {
    headController = GameFindHeaderController(rootView as ViewGroup)
    return headController.getRootView()
  }

  override fun createAdapter(adapter: MultiTypeAdapter): MultiTypeAdapter {
    adapter.register(GameFindBottomEntity::class.java, GameFindBottomBinder())
    adapter
        .registerOneToMany(ModuleEntity::class.java)
        .to(GameFindCategoryBinder(), GameFindAlbumBinder())
        .withLinker { position, entity -> getModuleViewType(position, entity) }
    return adapter
  }

  companion object {
    fun newInstance(): GameFindFragment {
      val fragment = GameFindFragment()
      val args = Bundle()
      fragment.arguments = args
      return fragment
    }

    private fun onRefreshStarted(fragment: GameFindFragment) {
      // The spinner is turned on here and turned off in onInfoLoaded once data arrives.
      fragment.refreshLayout!!.isRefreshing = true
      fragment.viewModel.loadData()
    }

    private fun onInfoLoaded(fragment: GameFindFragment, entity: GameFindInfoEntity?) {
      fragment.refreshLayout!!.isRefreshing = false
      fragment.headController.setData(entity?.catalog)
      // The list is cleared and refilled on every result, so a refresh replaces items rather than
      // appending. A null entity or null modules leaves only the bottom entity, which gives a
      // one-item list.
      fragment.items.clear()
      if (entity != null && entity.modules != null) {
        fragment.items.addAll(entity.modules!!)
      }
      val bottomEntity = GameFindBottomEntity()
      fragment.items.add(bottomEntity)
      fragment.adapter.notifyDataSetChanged()
    }

    /**
     * grid_more and any unknown or null style both map to 0, the category binder. Only album_list
     * maps to 1.
     */
    private fun getModuleViewType(position: Int, entity: ModuleEntity): Int {
      return if ("grid_more" == entity.displayStyle) {
        0
      } else if ("album_list" == entity.displayStyle) {
        1
      } else {
        0
      }
    }
  }
}
