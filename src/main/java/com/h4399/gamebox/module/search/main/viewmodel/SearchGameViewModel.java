/*
 * Pages game search results for a keyword and, for each accepted page, publishes a topic built
 * from the response's tag id and the keyword. The constructor injects gameListProvider through
 * ARouter, and reserveGame depends on it. setKeyword stores the keyword and restarts loading
 * through the base class's reloadData. requestPage remembers the keyword it asked for and drops
 * answers once the keyword has changed, so only the latest search reaches the list and
 * topicLiveData.
 */
package com.h4399.gamebox.module.search.main.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.GameListProvider;
import com.h4399.gamebox.data.entity.category.TopicEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.GameReserveEntity;
import com.h4399.gamebox.data.entity.search.SearchGameListData;
import com.h4399.gamebox.module.search.data.SearchRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.net.model.RepositoryFactory;
import com.h4399.robot.tools.ToastUtils;

public class SearchGameViewModel extends BasePageListViewModel<SearchRepository, GameInfoEntity> {
  @Autowired
  protected GameListProvider gameListProvider;
  protected String keyword = "";
  protected MutableLiveData<TopicEntity> topicLiveData = new MutableLiveData<>();

  public SearchGameViewModel(@NonNull Application application) {
    super(application);
    ARouter.getInstance().inject(this);
  }

  /**
   * Returns a new LiveData on every call, which receives the reservation result. On failure the
   * error message is shown as a short toast and the returned LiveData never gets a value, so
   * callers cannot observe errors through it.
   */
  public MutableLiveData<GameReserveEntity> reserveGame(String gameId, int apply) {
    MutableLiveData<GameReserveEntity> data = new MutableLiveData<>();
    addDisposable(
        gameListProvider
            .reserveGame(gameId, apply)
            .compose(RxUtils.singleTransformer())
            .subscribe(
                gameReserveEntity -> data.postValue(gameReserveEntity),
                throwable -> ToastUtils.showShortTextToast(throwable.getMessage())));
    return data;
  }

  public MutableLiveData<TopicEntity> getTopicLiveData() {
    return topicLiveData;
  }

  public synchronized void setKeyword(String keyword) {
    this.keyword = keyword;
    reloadData();
  }

  @Override
  protected void requestPage(int page) {
    // Captured so the filter below can compare it with the keyword at answer time. For example,
    // asking for "a" and then typing "ab" drops the "a" answer, which then reaches neither
    // consumer.
    String asked = keyword;
    addDisposable(
        RepositoryFactory.getRepo(SearchRepository.class)
            .searchGames(keyword, page, 1)
            // an answer for an earlier keyword (the tab's first load, with none yet) may come last
            .filter(searchGameListData -> asked.equals(keyword))
            .map(
                (SearchGameListData<GameInfoEntity> searchGameListData) -> {
                  TopicEntity topicEntity = new TopicEntity();
                  topicEntity.id = searchGameListData.tagId;
                  // After the filter, this equals the keyword that was asked for.
                  topicEntity.title = keyword;
                  // Posted from the map step, so the topic is published just before the page
                  // reaches successConsumer.
                  topicLiveData.postValue(topicEntity);
                  return searchGameListData;
                })
            .subscribe(successConsumer, errorConsumer));
  }
}
