/*
 * Loads and holds the data behind a game's intro page, and handles the collect, cancel-collect and
 * reserve actions. reloadData requests the game detail, then either the applied-game intro or the
 * CDN intro together with the comment score. Each result is published through live data, with null
 * standing for a failed load. gameId and isApplyGame must be set before reloadData, since every
 * request reads them. A successful collect or cancel reloads the detail so observers see the
 * change, and the server message is shown as a toast.
 */
package com.h4399.gamebox.module.game.detail.introduction;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.provider.GameListProvider;
import com.h4399.gamebox.data.entity.game.GameDetailInfoEntity;
import com.h4399.gamebox.data.entity.game.GameIntroEntity;
import com.h4399.gamebox.data.entity.game.GameReserveEntity;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.comment.data.CommentRepository;
import com.h4399.gamebox.module.comment.model.CommentStarEntity;
import com.h4399.gamebox.module.game.data.GameListRepository;
import com.h4399.gamebox.module.game.detail.data.GameDetailRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * 游戏详情-介绍模块ViewModel
 */
public class GameIntroViewModel extends H5BaseViewModel<GameDetailRepository> {

  public String gameId;
  public boolean isApplyGame;
  /**
   * ARouter.inject in the constructor sets this, and fetchReserve calls through it.
   */
  @Autowired
  protected GameListProvider gameListProvider;
  private int counter;
  /**
   * Stays true until an intro arrives; after that, reloadData reloads without showing the loading
   * state.
   */
  private boolean needIntroLoad = true;
  /**
   * Lets only one collect request run at a time in cancelCollect or collect; every result and
   * error handler clears it.
   */
  private boolean isRequesting = false;
  private MutableLiveData<CommentStarEntity> commentStarData = new MutableLiveData<>();
  private MutableLiveData<GameIntroEntity> introData = new MutableLiveData<>();
  private MutableLiveData<GameDetailInfoEntity> detailData = new MutableLiveData<>();

  public GameIntroViewModel(@NonNull Application application) {
    super(application);
    // Injection runs in the constructor, so gameListProvider is set before any public method can
    // be called.
    ARouter.getInstance().inject(this);
  }

  private static void postReserve(MutableLiveData data, GameReserveEntity gameReserveEntity) throws Exception {
    data.postValue(gameReserveEntity);
  }

  private static void showErrorToast(Throwable throwable) throws Exception {
    ToastUtils.showLongTextToast(throwable.getMessage());
  }

  /**
   * Clears the lock first so a new request is accepted even if loadDetail or the toast fails. A
   * successful cancel reloads the detail, and the server message is toasted in both cases.
   */
  private void onCancelCollectResult(final ResponseData data) throws Exception {
    isRequesting = false;
    if (data.isSuccessed()) {
      loadDetail();
    }
    ToastUtils.showShortTextToast(data.msg);
  }

  private void onCancelCollectError(final Throwable throwable) throws Exception {
    isRequesting = false;
    ToastUtils.showLongTextToast(throwable.getMessage());
  }

  /**
   * Same steps as onCancelCollectResult: clear the lock, reload the detail on success, and toast
   * the message.
   */
  private void onCollectResult(final ResponseData data) throws Exception {
    isRequesting = false;
    if (data.isSuccessed()) {
      loadDetail();
    }
    ToastUtils.showShortTextToast(data.msg);
  }

  private void onCollectError(final Throwable throwable) throws Exception {
    isRequesting = false;
    ToastUtils.showLongTextToast(throwable.getMessage());
  }

  private void onIntroLoaded(GameIntroEntity gameDetailEntity) throws Exception {
    needIntroLoad = false;
    // setValue must be called on the main thread, so this relies on getApplyGameIntro delivering
    // its result there; detail results use postValue instead.
    introData.setValue(gameDetailEntity);
    showContent2();
  }

  /**
   * Publishes null so observers see the failure; needIntroLoad stays true, so the next reloadData
   * shows loading again.
   */
  private void onIntroLoadFailed(Throwable throwable) throws Exception {
    introData.setValue(null);
    showError3(throwable);
  }

  private void onDetailLoaded(GameDetailInfoEntity entity) throws Exception {
    detailData.postValue(entity);
  }

  /**
   * A detail failure publishes null only, with no toast and no error state.
   */
  private void onDetailFailed(Throwable throwable) throws Exception {
    detailData.postValue(null);
  }

  /**
   * Handles the CDN intro exactly as onIntroLoaded handles the applied-game intro.
   */
  private void onIntroFetched(GameIntroEntity introEntity) throws Exception {
    needIntroLoad = false;
    introData.setValue(introEntity);
    showContent2();
  }

  private void onIntroFetchFailed(Throwable throwable) throws Exception {
    introData.setValue(null);
    showError3(throwable);
  }

  private void loadApplyGameIntro() {
    addDisposable(repository.getApplyGameIntro(gameId).subscribe(this::onIntroLoaded, this::onIntroLoadFailed));
  }

  private void loadCommentStar() {
    addDisposable(CommentRepository.getInstance().fetchCommentScore(gameId)
        .compose(RxUtils.<ResponseData<CommentStarEntity>>singleTransformer())
        .subscribe(new Consumer<ResponseData<CommentStarEntity>>() {
          @Override
          public void accept(ResponseData<CommentStarEntity> responseData) throws Exception {
            // A null response and a failed request both publish null, which the fragment's
            // observer ignores.
            if (responseData != null) {
              commentStarData.setValue(responseData.data);
            } else {
              commentStarData.setValue(null);
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            commentStarData.setValue(null);
          }
        }));
  }

  private void loadDetail() {
    addDisposable(repository.getGameDetail(gameId).subscribe(this::onDetailLoaded, this::onDetailFailed));
  }

  private void loadIntroBody() {
    addDisposable(repository.getCdnGameIntro(gameId).subscribe(this::onIntroFetched, this::onIntroFetchFailed));
  }

  /**
   * Each call creates its own live data, so callers must observe the returned instance. On error
   * nothing is posted and the error message is toasted instead.
   */
  public MutableLiveData<GameReserveEntity> fetchReserve(String gameId, int gameType) {
    final MutableLiveData<GameReserveEntity> data = new MutableLiveData<>();
    addDisposable(gameListProvider.reserveGame(gameId, gameType)
        .compose(RxUtils.<GameReserveEntity>singleTransformer())
        .subscribe(entity -> postReserve(data, entity), throwable -> showErrorToast(throwable)));
    return data;
  }

  public void cancelCollect() {
    // A call made while a collect or cancel is still in flight is dropped without any feedback.
    if (isRequesting) {
      return;
    }
    isRequesting = true;
    addDisposable(GameListRepository.getInstance().cancelCollect(gameId)
        .compose(RxUtils.singleTransformer())
        .subscribe(this::onCancelCollectResult, this::onCancelCollectError));
  }

  public void collect() {
    if (isRequesting) {
      return;
    }
    isRequesting = true;
    addDisposable(GameListRepository.getInstance().collectGame(gameId)
        .subscribe(this::onCollectResult, this::onCollectError));
  }

  public MutableLiveData<GameDetailInfoEntity> getDetailData() {
    return detailData;
  }

  public MutableLiveData<GameIntroEntity> getIntroData() {
    return introData;
  }

  public MutableLiveData<CommentStarEntity> getCommentStarData() {
    return commentStarData;
  }

  public void setApplyGame(boolean applyGame) {
    isApplyGame = applyGame;
  }

  public void setGameId(String gameId) {
    this.gameId = gameId;
  }

  /**
   * Detail loads every time. An applied game fetches the intro through getApplyGameIntro only;
   * other games use getCdnGameIntro plus the comment score.
   */
  @Override
  public void reloadData() {
    // On the first call needIntroLoad is true, so loading shows. Once an intro has arrived it is
    // false, so a later reload keeps the current content visible until new data replaces it.
    if (needIntroLoad) {
      showLoading();
    }
    loadDetail();
    if (isApplyGame) {
      loadApplyGameIntro();
    } else {
      loadIntroBody();
      loadCommentStar();
    }
  }
}
