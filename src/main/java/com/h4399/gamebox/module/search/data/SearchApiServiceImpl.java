/*
 * Serves search results and hot words to other modules by handing each call straight to the shared
 * SearchRepository singleton; it holds no state of its own.
 */
package com.h4399.gamebox.module.search.data;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.app.provider.SearchProvider;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.search.SearchGameListData;

import io.reactivex.Single;

import java.util.List;

/**
 * 通过 ARouter 向其他模块提供搜索数据的服务实现
 */
@Route(path = "/search/service")
public class SearchApiServiceImpl implements SearchProvider {

  @Override
  public Single<SearchGameListData<GameInfoEntity>> searchGames(String query, int page, int needApply) {
    return SearchRepository.getInstance().searchGames(query, page, needApply);
  }

  @Override
  public Single<List<String>> loadHotWords() {
    // Hot words are the repository's cached keyword list, so once a fetch has stored a non-null
    // list this returns without a network call.
    return SearchRepository.getInstance().getKeywords();
  }

  @Override
  public void init(Context context) {

  }
}
