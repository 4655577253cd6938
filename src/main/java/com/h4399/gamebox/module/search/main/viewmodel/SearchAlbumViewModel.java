/*
 * Pages album search results for the current keyword. setKeyword stores the keyword and restarts
 * loading through the base class's reloadData. Each requestPage call asks SearchRepository for
 * that page with special characters stripped from the keyword. The result goes to the base class's
 * success and error consumers.
 */
package com.h4399.gamebox.module.search.main.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.module.search.data.SearchRepository;
import com.h4399.gamebox.module.search.main.entity.SearchAlbumEntity;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.InputFiltersUtils;
import com.h4399.robot.foundation.net.model.RepositoryFactory;

public class SearchAlbumViewModel extends BasePageListViewModel<SearchRepository, SearchAlbumEntity> {
  /**
   * Starts empty, so a page requested before setKeyword searches for an empty keyword.
   */
  protected String keyword = "";

  public SearchAlbumViewModel(@NonNull Application application) {
    super(application);
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
    reloadData();
  }

  @Override
  protected void requestPage(int page) {
    RepositoryFactory.getRepo(SearchRepository.class)
        .searchAlbums(InputFiltersUtils.removeSpecialChars(keyword), page)
        .subscribe(successConsumer, errorConsumer);
  }
}
