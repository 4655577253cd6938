/*
 * Loads this week's play count from GameListRepository and exposes it as weeklyCount. reloadData
 * subscribes through RxUtils.singleTransformer and registers the subscription with addDisposable.
 * A null result or any error posts 0, so observers always receive a number.
 */
package com.h4399.gamebox.module.game.history;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.data.entity.game.GameWeekEntity;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.game.data.GameListRepository;
import com.h4399.gamebox.utils.RxUtils;

public class MyPlayHistoryViewModel extends H5BaseViewModel<GameListRepository> {
  private MutableLiveData<Integer> weeklyCount = new MutableLiveData<>();

  public MyPlayHistoryViewModel(@NonNull Application application) {
    super(application);
  }

  private void onWeekLoaded(GameWeekEntity result) throws Exception {
    if (null != result) {
      // postValue may be called from any thread and delivers the value to observers on the main
      // thread.
      weeklyCount.postValue(result.weekly);
    } else {
      weeklyCount.postValue(0);
    }

  }

  private void onWeekError(Throwable throwable) throws Exception {
    weeklyCount.postValue(0);
  }


  @Override
  public void reloadData() {
    // Every call starts a new request. Each result or error posts one value.
    addDisposable(repository.getPlayTimes()
      .compose(RxUtils.singleTransformer())
      .subscribe((result) -> {
        onWeekLoaded(result);
      }, (throwable) -> {
        onWeekError(throwable);
      }));
  }

  /**
   * Returns the mutable instance itself; the activity observes it for header updates.
   */
  public MutableLiveData<Integer> getWeeklyCount() {
    return weeklyCount;
  }
}
