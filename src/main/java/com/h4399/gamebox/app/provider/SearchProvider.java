/*
 * ARouter service contract for search. It offers loadHotWords, which
 * MainViewModel.loadSearchKeywords triggers, and searchGames, which takes a keyword, a page number
 * and a needApply flag.
 */
package com.h4399.gamebox.app.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.search.SearchGameListData;

import io.reactivex.Single;

import java.util.List;

/**
 * 搜索服务Provider
 */

public interface SearchProvider extends IProvider {
    Single<List<String>> loadHotWords();

    Single<SearchGameListData<GameInfoEntity>> searchGames(String keyword, int page, int needApply);
}
