/*
 * Wraps the search endpoints in RxJava Singles that unwrap the server envelope and post-process
 * results. Game and album searches go to the network on every call and tag each result with the
 * keyword for highlighting. Keywords, games and tags all arrive in one keyword-data response. The
 * first getter to find its cache null fetches that response, stores the lists in the shared fields
 * and pushes the keywords to global storage as hot words. Later getters return the stored lists.
 */
package com.h4399.gamebox.module.search.data;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.category.TopicEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.search.SearchGameListData;
import com.h4399.gamebox.data.entity.search.SearchKeyWordEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.search.data.remote.SearchApi;
import com.h4399.gamebox.module.search.main.entity.SearchAlbumEntity;
import com.h4399.gamebox.utils.InputFiltersUtils;
import com.h4399.robot.tools.ObjectUtils;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索模块相关 Repository
 *
 */
public class SearchRepository extends H5BaseRepository {

  /**
   * Keyword data is fetched through a separate client built by createCdnApiCached; every other
   * request uses searchApi.
   */
  private SearchApi searchApi = HttpManager.getInstance().createApiCached(SearchApi.class);
  private SearchApi keywordApi = HttpManager.getInstance().createCdnApiCached(SearchApi.class);

  public static SearchRepository getInstance() {
    return SingletonHolder.instance;
  }

  private static class SingletonHolder {
    public static final SearchRepository instance = new SearchRepository();
  }

  /**
   * These caches are filled from the keyword-data response; a null field means not yet loaded and
   * makes the matching getter fetch again.
   */
  protected List<String> keywords;
  protected List<GameInfoEntity> games;
  protected List<TopicEntity> tags;

  private SearchRepository() {
  }

  /**
   * 搜索游戏
   *
   * @param keyword   搜索关键字
   * @param page      page
   * @param needApply need_apply 参数
   * @return Single
   */
  public Single<SearchGameListData<GameInfoEntity>> searchGames(final String keyword, int page, int needApply) {
    Map<String, String> params = new HashMap<>(2);
    // The keyword is stripped of special characters before sending, while highlightText below gets
    // the unfiltered keyword.
    params.put("keyword", InputFiltersUtils.removeSpecialChars(keyword));
    // The page number goes out as the string parameter p, e.g. page 2 becomes "2".
    params.put("p", String.valueOf(page));
    params.put("need_apply", String.valueOf(needApply));
    return searchApi.searchGames(params)
        .compose(ApiResponseTransformer.singleTransformer())
        .map((data) -> {
          // The list is replaced with a fresh ArrayList built from the response list, and then
          // every entity is tagged with the keyword.
          data.dataList = new ArrayList<>(ObjectUtils.nullToEmpty(data.dataList));
          for (GameInfoEntity entity : data.dataList) {
            entity.highlightText = keyword;
          }
          return data;
        });
  }

  /**
   * 专辑搜索
   *
   * @param keyword 搜索关键字
   * @param page    页码
   * @return Single
   */
  public Single<ResponseListData<SearchAlbumEntity>> searchAlbums(final String keyword, int page) {
    Map<String, String> map = new HashMap<>(2);
    // Unlike searchGames, the album keyword is sent as typed, with no special-character filtering.
    map.put("keyword", keyword);
    map.put("p", String.valueOf(page));
    return searchApi.searchAlbums(map)
        .compose(ApiResponseTransformer.singleTransformer())
        .map(new Function<ResponseListData<SearchAlbumEntity>, ResponseListData<SearchAlbumEntity>>() {
          @Override
          public ResponseListData<SearchAlbumEntity> apply(ResponseListData<SearchAlbumEntity> responseData) throws Exception {
            //封装数据并加入关键字
            responseData.dataList = new ArrayList<>(ObjectUtils.nullToEmpty(responseData.dataList));
            for (SearchAlbumEntity entity : responseData.dataList) {
              entity.highlightText = keyword;
            }
            return responseData;
          }
        });
  }

  //region 新搜索-游戏/关键字/标签
  private List loadKeywords(SearchKeyWordEntity wordEntity) throws Exception {
    // Each loader refills every cache it covers from the same response, so one fetch also serves
    // later calls to the other getters.
    tags = wordEntity.tagList;
    keywords = wordEntity.keyWordList;
    games = wordEntity.gameList;
    GlobalStorage.getInstance().setHotWords(keywords);
    return keywords;
  }

  private List loadGames(SearchKeyWordEntity wordEntity) throws Exception {
    tags = wordEntity.tagList;
    keywords = wordEntity.keyWordList;
    games = wordEntity.gameList;
    GlobalStorage.getInstance().setHotWords(keywords);
    return games;
  }

  /**
   * 获取游戏
   *
   * @return Single
   */
  public Single<List<GameInfoEntity>> getGames() {
    // Returns the cached list only when it is non-null; calls made before the first fetch
    // completes each start their own fetch.
    if (games != null) {
      return Single.just(games);
    }
    return keywordApi.fetchKeywords()
        .compose(ApiResponseTransformer.singleTransformer())
        .map(this::loadGames);
  }

  /**
   * 获取关键字数据，内部会对游戏数据和标签数据进行保存
   * 注意：第一次接口调用会获取到 关键字，游戏，标签，这里会做对应接口的数据保存
   *
   * @return Single
   */
  public Single<List<String>> getKeywords() {
    if (keywords != null) {
      return Single.just(keywords);
    }
    return keywordApi.fetchKeywords()
        .compose(ApiResponseTransformer.singleTransformer())
        .map(this::loadKeywords);
  }
  //endregion

  /**
   * 静态补全搜索
   *
   * @param keyword 搜索关键字
   * @return Single
   */
  public Single<List<String>> suggestTitles(String keyword) {
    return searchApi.suggestTitles(keyword).compose(ApiResponseTransformer.singleTransformer());
  }

  /**
   * 获取标签数据
   *
   * @return Single
   */
  public Single<List<TopicEntity>> getTags() {
    if (tags != null) {
      return Single.just(tags);
    }
    return keywordApi.fetchKeywords()
        .compose(ApiResponseTransformer.singleTransformer())
        .map(this::loadTags);
  }

  /**
   * loadTags leaves games untouched, so if getTags is the first getter used, a later getGames
   * still fetches the keyword data again.
   */
  private List loadTags(SearchKeyWordEntity wordEntity) throws Exception {
    tags = wordEntity.tagList;
    keywords = wordEntity.keyWordList;
    GlobalStorage.getInstance().setHotWords(keywords);
    return tags;
  }

}
