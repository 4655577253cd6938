/*
 * Loads the game find data as one RxJava Single from GameListRepository and publishes it through
 * infoLiveData for the fragment. Only the first load shows the loading state. After the first
 * success the flag is cleared, so later refreshes keep the current content on screen. Success
 * posts the entity and shows content, while failure goes to showError3.
 */
package com.h4399.gamebox.module.game.find

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.h4399.gamebox.data.entity.game.find.GameFindInfoEntity
import com.h4399.gamebox.data.entity.home.ModuleEntity
import com.h4399.gamebox.module.game.data.GameListRepository
import com.h4399.gamebox.ui.refresh.BasePageListViewModel
import com.h4399.gamebox.utils.RxUtils
import kotlinx.coroutines.launch

class GameFindViewModel(application: Application) :
  BasePageListViewModel<GameListRepository, ModuleEntity>(application) {
  /**
   * Cleared only on success, so after a failed first load the next attempt shows the loading state
   * again.
   */
  private var firstLoad = true
  val infoLiveData = MutableLiveData<GameFindInfoEntity?>()
  override fun loadData() {
    if (firstLoad) {
      showLoading()
    }
    viewModelScope.launch {
      addDisposable(repository.loadFindInfo()
          .compose(RxUtils.singleTransformer())
          .subscribe({ entity -> postInfo(this@GameFindViewModel, entity) },
              { e -> postError(this@GameFindViewModel, e) }))
    }
  }

  override fun requestPage(curPage: Int) {
    // The page number is ignored, so every page request reloads the whole find data.
    loadData()
  }

  companion object {
    private fun postInfo(model: GameFindViewModel, entity: GameFindInfoEntity?) {
      setFirstLoad(model, false)
      // postValue queues the update for the main thread, so it works on whatever thread the
      // subscriber runs on.
      model.infoLiveData.postValue(entity)
      finishLoad(model)
    }

    private fun postError(model: GameFindViewModel, e: Throwable) {
      handleError(model, e)
    }

    private fun finishLoad(model: GameFindViewModel) {
      model.showContent2()
    }

    private fun handleError(model: GameFindViewModel, e: Throwable) {
      model.showError3(e)
    }

    private fun setFirstLoad(model: GameFindViewModel, firstLoad: Boolean) {
      model.firstLoad = firstLoad
    }
  }
}
