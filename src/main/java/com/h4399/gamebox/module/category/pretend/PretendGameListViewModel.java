/*
 * Paged view model that fetches dress games of the current type one page at a time from
 * CategoryRepository. Each page's result or error goes to the base class's success and error
 * consumers.
 */
package com.h4399.gamebox.module.category.pretend;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.category.data.CategoryRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;

public class PretendGameListViewModel
    extends BasePageListViewModel<CategoryRepository, GameInfoEntity> {

  private String gameType;

  public PretendGameListViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * Must be called before the first requestPage, since until then gameType is null and that is
   * what the query would send.
   */
  public void setGameType(String gameType) {
    this.gameType = gameType;
  }

  @Override
  protected void requestPage(int page) {
    // Uses the inherited repository field and tracks each page's subscription with addDisposable.
    addDisposable(repository.getDressGames(gameType, page)
        .compose(RxUtils.singleTransformer())
        .subscribe(successConsumer, errorConsumer));
  }
}
