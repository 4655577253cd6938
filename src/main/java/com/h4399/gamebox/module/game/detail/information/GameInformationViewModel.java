/*
 * Loads one game's articles page by page. The fragment sets the game id first. Each requestPage
 * call then asks the repository for that game and page and passes the result to the shared success
 * and error consumers.
 */
package com.h4399.gamebox.module.game.detail.information;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.home.WebGameArticleEntity;
import com.h4399.gamebox.module.game.detail.data.GameDetailRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;

public class GameInformationViewModel extends BasePageListViewModel<GameDetailRepository, WebGameArticleEntity> {

  private String gameId;

  public GameInformationViewModel(@NonNull Application application) {
    super(application);
  }

  public void setGameId(String gameId) {
    this.gameId = gameId;
  }

  @Override
  protected void requestPage(int page) {
    addDisposable(repository.getGameArticles(gameId, page).subscribe(successConsumer, errorConsumer));
  }
}
