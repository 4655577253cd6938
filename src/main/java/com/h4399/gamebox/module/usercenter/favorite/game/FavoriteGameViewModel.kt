/*
 * Loads pages of a user's collected games and removes games from that collection, registering each
 * Rx subscription through addDisposable. requestPage uses the userId that the fragment sets, and
 * cancelCollectGame returns a new LiveData on each call that receives true only when the server
 * reports success.
 */
package com.h4399.gamebox.module.usercenter.favorite.game

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.h4399.gamebox.app.core.http.model.ResponseData
import com.h4399.gamebox.data.entity.game.GameInfoEntity
import com.h4399.gamebox.module.game.data.GameListRepository
import com.h4399.gamebox.ui.refresh.BasePageListViewModel
import com.h4399.gamebox.utils.RxUtils
import com.h4399.robot.tools.ToastUtils

class FavoriteGameViewModel(application: Application) :
    BasePageListViewModel<GameListRepository, GameInfoEntity>(application) {
  var userId: String = ""

  fun cancelCollectGame(gameIds: String): MutableLiveData<Boolean> {
    val liveData = MutableLiveData<Boolean>()
    val disposable =
        GameListRepository.getInstance()
            .cancelCollect(gameIds)
            .compose(RxUtils.singleTransformer())
            .subscribe(
                { result -> handleCancelResponse(liveData, result) },
                { throwable -> handleCancelError(throwable) })
    addDisposable(disposable)
    return liveData
  }

  private fun handleCancelResponse(
      liveData: MutableLiveData<Boolean>,
      result: ResponseData<*>
  ) {
    // A failed response posts nothing, so the observer is never called; the server message is
    // shown as a toast either way.
    if (result.isSuccessed) {
      liveData.postValue(true)
    }
    ToastUtils.showShort(result.msg)
  }

  private fun handleCancelError(throwable: Throwable) {
    // Errors only show a toast and leave the LiveData without a value.
    ToastUtils.showLongTextToast(throwable.message)
  }

  override fun requestPage(page: Int) {
    val disposable =
        repository.getMyCollectList(userId, page)
            .compose(RxUtils.singleTransformer())
            .subscribe(successConsumer, errorConsumer)
    addDisposable(disposable)
  }
}
