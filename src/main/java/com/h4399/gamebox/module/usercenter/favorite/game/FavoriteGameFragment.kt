/*
 * Shows a user's favorite games as a paged list that can switch into an edit mode for removing
 * entries. newInstance puts the user id into the arguments, handleArguments reads it back, and
 * initData hands it to the view model before the first load, so those two must run in that order.
 * Row taps in edit mode reach this fragment because it is the adapter's ItemSelectListener.
 * onDeleteSelected sends the selected ids to the view model, and once removal succeeds it clears
 * the selection, reloads and leaves edit mode.
 */
package com.h4399.gamebox.module.usercenter.favorite.game

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.game.GameInfoEntity
import com.h4399.gamebox.library.recyclerview.adapter.SimpleEditRecyclerAdapter
import com.h4399.gamebox.library.recyclerview.listener.ItemSelectListener
import com.h4399.gamebox.module.usercenter.favorite.UserFavoriteActivity
import com.h4399.gamebox.module.usercenter.favorite.game.adapter.CommonEditableGameAdapter
import com.h4399.gamebox.ui.refresh.BaseEditPageListFragment
import com.h4399.gamebox.utils.ConditionUtils
import com.h4399.gamebox.utils.ItemDecorationHelper

class FavoriteGameFragment :
    BaseEditPageListFragment<FavoriteGameViewModel, GameInfoEntity>(),
    ItemSelectListener<GameInfoEntity> {

  private lateinit var userId: String
  private lateinit var gameAdapter: CommonEditableGameAdapter

  override fun getLayoutId(): Int {
    return R.layout.h5_common_fragment_edit_list
  }

  override fun handleArguments(params: Bundle) {
    // The key must match the one written in newInstance, otherwise the view model gets a user id
    // that no caller supplied.
    userId = params.getString("key_user_id").toString()
  }

  override fun initData() {
    viewModel.userId = userId
    viewModel.loadData()
  }

  override fun createItemDecoration(): RecyclerView.ItemDecoration? {
    return ItemDecorationHelper.createVerticalDivider8(activity)
  }

  override fun getBottomLayoutRes(): Int {
    return R.string.user_favorite_select_count_format
  }

  override fun afterDataLoaded() {
    // do nothing
  }

  override fun onDeleteSelected() {
    if (!ConditionUtils.checkCanProceed()) {
      return
    }
    viewModel.cancelCollectGame(gameIdsString)
        .observe(this, { success: Boolean -> onCancelSuccess(success) })
  }

  /**
   * Only reached after the view model posts true, so a failed removal keeps the current selection
   * and edit mode.
   */
  private fun onCancelSuccess(success: Boolean) {
    selectedEntities.clear()
    viewModel.loadData()
    (activity as UserFavoriteActivity?)!!.setEditMode(false)
  }

  // Comma-separated ids of the selected games
  private val gameIdsString: String
    get() {
      // Joins ids in selection order, for example games 12 and 34 give "12,34"; an empty selection
      // gives an empty string.
      val size = selectedEntities.size
      val b = StringBuffer()
      if (size > 0) {
        for (i in 0 until size) {
          if (i != 0) {
            b.append(",")
          }
          b.append(selectedEntities[i].gameId)
        }
      }
      return b.toString()
    }

  override fun createEditAdapter(): SimpleEditRecyclerAdapter<*, *> {
    gameAdapter = CommonEditableGameAdapter(requireContext(), this)
    return gameAdapter
  }

  fun hasGames(): Boolean {
    return gameAdapter.itemCount > 0
  }

  companion object {
    fun newInstance(userId: String?): FavoriteGameFragment {
      val fragment = FavoriteGameFragment()
      val bundle = Bundle()
      bundle.putString("key_user_id", userId)
      fragment.arguments = bundle
      return fragment
    }
  }
}
