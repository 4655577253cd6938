/*
 * Supplies the pages for the game-picker search screen and picks the source on each request: a
 * blank keyword loads the current account's record list, and any other keyword runs a game search.
 * Both sources feed the same success and error consumers of the base page-list view model. The
 * providers come from ARouter injection in the constructor.
 */
package com.h4399.gamebox.module.interaction.search;

import android.app.Application;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.provider.GameListProvider;
import com.h4399.gamebox.app.provider.SearchProvider;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.interaction.data.InteractionRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.StringUtils;

public class TrendGameSearchViewModel
    extends BasePageListViewModel<InteractionRepository, GameInfoEntity> {

  @Autowired GameListProvider gameListProvider;
  @Autowired SearchProvider searchProvider;
  private String keyword;

  public TrendGameSearchViewModel(@NonNull Application application) {
    super(application);
    // Injection has to run here, before any page request, because both load methods dereference
    // the injected providers.
    ARouter.getInstance().inject(this);
  }

  @Override
  protected void requestPage(int page) {
    // Page 1 starts a fresh list, so the old rows are cleared first. items may be null, hence the
    // check.
    if (page == 1) {
      if (items != null) {
        items.clear();
      }
    }
    // The keyword is read at request time, so later pages follow whatever setKeyword stored last.
    if (StringUtils.isBlank(keyword)) {
      loadGameList(page);
    } else {
      searchGames(page);
    }
  }

  private void loadGameList(int page) {
    addDisposable(
        gameListProvider
            .getRecordList(H5UserManager.getInstance().getAccount(), page)
            .compose(RxUtils.singleTransformer())
            .subscribe(successConsumer, errorConsumer));
  }

  private void searchGames(int page) {
    addDisposable(
        searchProvider
            .searchGames(keyword, page, 0)
            .compose(RxUtils.singleTransformer())
            .subscribe(successConsumer, errorConsumer));
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
    // showLoading runs on every keyword change, including a clear that reloads the same record
    // list.
    showLoading();
  }
}
