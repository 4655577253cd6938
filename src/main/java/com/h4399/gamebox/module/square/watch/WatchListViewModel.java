/*
 * Loads watch entries page by page from SquareRepository and sends each result or error to the
 * consumers inherited from the base class.
 */
package com.h4399.gamebox.module.square.watch;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.square.WatchInfoEntity;
import com.h4399.gamebox.module.square.data.SquareRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;

public class WatchListViewModel extends BasePageListViewModel<SquareRepository, WatchInfoEntity> {

  public WatchListViewModel(@NonNull Application application) {
    super(application);
  }

  @Override
  protected void requestPage(int page) {
    // Page 1 clears the list first so a refresh replaces entries instead of appending. The null
    // check covers a list that does not exist yet.
    if (page == 1 && items != null) {
      items.clear();
    }
    addDisposable(repository.getWatchInfoList(page)
                            .subscribe(successConsumer, errorConsumer));
  }
}
