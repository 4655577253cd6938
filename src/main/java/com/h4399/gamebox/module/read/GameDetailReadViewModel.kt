/*
 * Loads a game's intro entity through GameDetailRepository, picking the apply or CDN endpoint by
 * applyGame, and pushes it into dataObservable. applyGame and gameId must be set before
 * reloadData. A failure posts null and shows the error state.
 */
package com.h4399.gamebox.module.read

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.h4399.gamebox.data.entity.game.GameIntroEntity
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel
import com.h4399.gamebox.module.game.detail.data.GameDetailRepository
import io.reactivex.functions.Consumer

class GameDetailReadViewModel
/**
 * 构造函数
 */
(application: Application) : H5BaseViewModel<GameDetailRepository>(application) {

    val dataObservable = MutableLiveData<GameIntroEntity>()
    var applyGame: Boolean = false
    var gameId: String? = null
    // Cleared only on a successful load, so the loading view appears on every retry until one load
    // succeeds.
    private var isFirstLoad = true

    override fun reloadData() {
        if (isFirstLoad) {
            showLoading()
        }
        if (applyGame) {
            loadApplyGameDetail()
        } else {
            loadGameDetail()
        }
    }

    private fun loadGameDetail() {
        addDisposable(repository
                .getCdnGameIntro(gameId)
                .subscribe(
                        Consumer{ (isFirstLoad) = false; dataObservable.value = it; showContent() },
                        Consumer{ dataObservable.value = null; showError(it) }))
    }

    private fun loadApplyGameDetail() {
        addDisposable(repository
                .getApplyGameIntro(gameId)
                .subscribe(
                        Consumer{ (isFirstLoad) = false; dataObservable.value = it; showContent() },
                        Consumer{ dataObservable.value = null; showError(it) }))
    }
}
