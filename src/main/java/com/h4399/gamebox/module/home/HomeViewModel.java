/*
 * Holds the home screen's state as LiveData for home info, play history, deleted game and tips,
 * which HomeFragment observes. Each load goes through HomeRepository with
 * RxUtils.singleTransformer and posts results with postValue. reloadData fetches home info for the
 * current page index and reloads play history at the same time. Reserve requests return a new
 * LiveData per call instead of a shared field.
 */
package com.h4399.gamebox.module.home;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.provider.GameListProvider;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.GameReserveEntity;
import com.h4399.gamebox.data.entity.game.TipsInfoEntity;
import com.h4399.gamebox.data.entity.home.HomeInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.home.data.HomeRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.net.model.RepositoryFactory;
import com.h4399.robot.tools.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HomeViewModel extends H5BaseViewModel<HomeRepository> {

  private final static String TAG = "HomeViewModel";
  /**
   * Stays true until the first successful home load, so only loads before that show the loading
   * state.
   */
  private boolean firstLoad = true;
  /**
   * Sent to fetchHomeInfo on each reload.
   */
  private int pageIndex = 0;
  private MutableLiveData<HomeInfoEntity> homeInfoData = new MutableLiveData<>();
  private MutableLiveData<List<GameInfoEntity>> gameRecordsData = new MutableLiveData<>();
  private MutableLiveData<GameInfoEntity> deletedGameData = new MutableLiveData<>();
  private MutableLiveData<TipsInfoEntity> tipsData = new MutableLiveData<>();

  @Autowired
  protected GameListProvider gameListProvider;


  public HomeViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * Example: games with ids "a", "b" and "c" give "a,b,c"; an empty list gives "".
   */
  private String joinGameIds(List<GameInfoEntity> items) {
    int size = items.size();
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < size; ++i) {
      if (i != 0) {
        buf.append(",");
      }
      buf.append(items.get(i).gameId);
    }
    return buf.toString();
  }

  private void loadGameList(String tag) {
    addDisposable(((GameListProvider) ARouter.getInstance().build("/game/list/service").navigation())
        .getGamesByIds(tag)
        .subscribe(new Consumer<ResponseListData<GameInfoEntity>>() {
          @Override
          public void accept(ResponseListData<GameInfoEntity> responseListData) throws Exception {
            List<GameInfoEntity> items = responseListData.dataList;
            int itemSize = items.size();
            for (int i = 0; i < itemSize; ++i) {
              GameInfoEntity item = items.get(i);
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
          }
        }));

  }

  private static void postReserveResult(MutableLiveData<GameReserveEntity> liveData, GameReserveEntity reserveEntity) throws Exception {
    // postValue allows delivery from any thread; the observer then runs on the main thread.
    liveData.postValue(reserveEntity);
  }

  private static void showErrorToast(Throwable throwable) throws Exception {
    ToastUtils.showShortTextToast(throwable.getMessage());
  }

  public void postStatus(int id, int status) {
    addDisposable(repository.postPopupStat(id, status)
        .subscribe(result -> { }, throwable -> Log.e(TAG, "error", throwable)));
  }

  public MutableLiveData<GameReserveEntity> reserveGame(String gameId, int applied) {
    // A fresh LiveData per request, so each caller sees only its own result. It emits only on
    // success.
    final MutableLiveData<GameReserveEntity> liveData = new MutableLiveData<>();
    addDisposable(repository.reserveGame(gameId, applied)
        .compose(RxUtils.singleTransformer())
        .subscribe(
            reserveEntity -> postReserveResult(liveData, reserveEntity),
            throwable -> showErrorToast(throwable)
        ));
    return liveData;
  }


  public void deleteGameRecord(final GameInfoEntity game) {
    addDisposable(repository.deleteGameRecords(game.gameId)
        .compose(RxUtils.singleTransformer())
        .subscribe(new Consumer<ResponseData>() {
          @Override
          public void accept(ResponseData r) throws Exception {
            // The deleted game is posted only when the server reports success, but the server
            // message is shown as a toast either way.
            if (r.isSuccessed()) {
              deletedGameData.postValue(game);
            }
            ToastUtils.showShortTextToast(r.msg);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            ToastUtils.showShortTextToast(throwable.getMessage());
          }
        }));

  }

  public LiveData<HomeInfoEntity> getHomeInfo() {
    return homeInfoData;
  }

  public LiveData<GameInfoEntity> getDeletedGame() {
    return deletedGameData;
  }

  public LiveData<List<GameInfoEntity>> getGameRecords() {
    return gameRecordsData;
  }

  public LiveData<TipsInfoEntity> getTipsInfo() {
    return tipsData;
  }

  public void loadTips() {
    addDisposable(repository.fetchTips()
        .compose(RxUtils.singleTransformer())
        .subscribe(new Consumer<TipsInfoEntity>() {
          @Override
          public void accept(TipsInfoEntity tipsInfoEntity) throws Exception {
            tipsData.postValue(tipsInfoEntity);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            ToastUtils.showShortTextToast(throwable.getMessage());
          }
        }));
  }

  public void loadGameRecords() {
    if (!H5UserManager.getInstance().isLoggedIn()) {
      // When logged out, an empty list is posted instead of calling the server, so observers clear
      // the history.
      gameRecordsData.postValue(new ArrayList<>());
      return;
    }
    RepositoryFactory.create(HomeRepository.class)
        .fetchHomeRecordList()
        .compose(RxUtils.singleTransformer())
        .subscribe(new SingleObserverWrapper<ResponseListData<GameInfoEntity>>() {
          @Override
          public void onFailure(Throwable throwable) {
            Log.e(TAG, "error", throwable);
          }

          @Override
          public void onResult(ResponseListData<GameInfoEntity> infoEntityResponseListData) {
            List<GameInfoEntity> items = infoEntityResponseListData.dataList;
            // Example: 15 records give the first 10 plus a "更多" entry with gameId "-1", so 11
            // items are posted. subList is a view, so the add inserts into the backing list at
            // index 10. Lists of exactly 10 records, or null, are posted unchanged.
            if (items != null && items.size() > 10) {
              List<GameInfoEntity> sublist = items.subList(0, 10);
              GameInfoEntity more = new GameInfoEntity();
              more.gameId = "-1";
              more.title =
                  "更多";
              sublist.add(more);
              gameRecordsData.postValue(sublist);
            } else {
              gameRecordsData.postValue(items);
            }

          }
        });
  }

  /**
   * Takes effect on the next reloadData call; it does not reload by itself.
   */
  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }

  @Override
  public void reloadData() {
    if (firstLoad) {
      // Loading is shown only before the first success; later reloads update quietly.
      showLoading();
    }
    RepositoryFactory.create(HomeRepository.class)
        .fetchHomeInfo(pageIndex)
        .compose(RxUtils.singleTransformer())
        .subscribe(new SingleObserverWrapper<HomeInfoEntity>() {
          @Override
          public void onFailure(Throwable throwable) {
            Log.e(TAG, "error", throwable);
            // Each failure goes to the error state, including after earlier successes.
            HomeViewModel.this.showError3(throwable);
          }

          @Override
          public void onResult(HomeInfoEntity data) {
            firstLoad = false;
            HomeViewModel.this.showContent2();
            homeInfoData.postValue(data);
          }
        });
    // Runs right after the home request is subscribed, without waiting for its result.
    loadGameRecords();
  }
}
