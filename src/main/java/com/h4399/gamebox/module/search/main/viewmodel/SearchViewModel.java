/*
 * Drives the search screen: keyword entry, suggestions, submitted searches, history, and the
 * default lists of games and topics. stateLiveData switches between three states. STATE_EMPTY
 * covers a blank keyword and empty or failed suggestions, STATE_RESULT means suggestions were
 * found, and STATE_SUBMITTED follows a search. The keyword field is shared:
 * setKeywordAndFetchSuggest requests suggestions and drops answers for an outdated keyword.
 * submitSearch records the keyword in SearchStorage and broadcasts it on LiveDataBus. reloadData
 * loads games and, only after that succeeds, topics.
 */
package com.h4399.gamebox.module.search.main.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.data.entity.category.TopicEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.search.data.SearchRepository;
import com.h4399.gamebox.module.search.data.local.SearchStorage;
import com.h4399.gamebox.module.search.utils.SearchUtils;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.InputFiltersUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.StringUtils;

import java.util.List;

public class SearchViewModel extends H5BaseViewModel<SearchRepository> {
  /**
   * LiveDataBus key under which submitSearch posts the submitted keyword for other screens.
   */
  public static final String SEARCH_KEY_EVENT = "search_key";
  public static final int STATE_EMPTY = 0;
  public static final int STATE_RESULT = 1;
  public static final int STATE_SUBMITTED = 2;
  private static final int GAME_LIMIT = 8;
  private static final int TOPIC_LIMIT = 4;
  private static final int HISTORY_LIMIT = 8;
  private MutableLiveData<Integer> stateLiveData = new MutableLiveData<>();
  private MutableLiveData<String> keywordLiveData = new MutableLiveData<>();
  private MutableLiveData<List<GameInfoEntity>> gameLiveData = new MutableLiveData<>();
  private MutableLiveData<List<TopicEntity>> topicLiveData = new MutableLiveData<>();
  private MutableLiveData<List<String>> historyLiveData = new MutableLiveData<>();
  private MutableLiveData<List<String>> suggestLiveData = new MutableLiveData<>();
  private String keyword = "";

  public SearchViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * Clears only the stored history and posts nothing. Because loadHistory also posts nothing for
   * an empty list, historyLiveData keeps its last list.
   */
  public void clearHistory() {
    SearchStorage.getInstance().clearHistory();
  }

  public MutableLiveData<Integer> getStateLiveData() {
    return stateLiveData;
  }

  public MutableLiveData<List<String>> getHistoryLiveData() {
    return historyLiveData;
  }

  public MutableLiveData<List<GameInfoEntity>> getGameLiveData() {
    return gameLiveData;
  }

  public MutableLiveData<List<TopicEntity>> getTopicLiveData() {
    return topicLiveData;
  }

  public MutableLiveData<List<String>> getSuggestLiveData() {
    return suggestLiveData;
  }

  public MutableLiveData<String> getKeywordLiveData() {
    return keywordLiveData;
  }

  public String getKeyword() {
    return keyword;
  }

  public void loadHistory() {
    List<String> histories = SearchStorage.getInstance().getHistory();
    // An empty history returns without posting, leaving the previous value in place.
    if (histories.size() == 0) {
      return;
    }
    if (histories.size() > HISTORY_LIMIT) {
      // subList is a view of the first HISTORY_LIMIT entries; for example, twelve stored entries
      // post entries 0 to 7.
      histories = histories.subList(0, HISTORY_LIMIT);
    }
    historyLiveData.postValue(histories);
  }

  /**
   * Called from reloadData once games have loaded. Its own failure switches to the error state,
   * even though games were already posted.
   */
  public void loadTopics() {
    repository
        .getTags()
        .map(SearchViewModel::filterTopics)
        .subscribe(
            new SingleObserverWrapper<List<TopicEntity>>() {
              @Override
              public void onFailure(Throwable e) {
                showError3(e);
              }

              @Override
              public void onResult(List<TopicEntity> data) {
                topicLiveData.postValue(data);
                showContent2();
              }
            });
  }

  public void submitSearch() {
    // Returns without recording or broadcasting anything when ConditionUtils.checkCanProceed
    // refuses.
    if (!ConditionUtils.checkCanProceed()) {
      return;
    }
    // There is no blank check here; whatever keyword holds is passed to addHistory.
    SearchStorage.getInstance().addHistory(keyword);
    // Uses setValue rather than postValue, so keywordLiveData updates synchronously. LiveData
    // requires this call to run on the main thread.
    keywordLiveData.setValue(keyword);
    // Reloads history so the keyword just added appears in the list.
    loadHistory();
    LiveDataBus.get().with(SEARCH_KEY_EVENT, String.class).post(getKeyword());
    stateLiveData.postValue(STATE_SUBMITTED);
    showContent2();
  }

  public void setKeyword(String keyword) {
    // Changes the keyword without fetching. Any suggestion request still in flight is then
    // ignored, because its requested keyword no longer matches.
    this.keyword = keyword;
  }

  public void setKeywordAndFetchSuggest(String keyword) {
    this.keyword = keyword;
    fetchSuggest();
  }

  @Override
  public void reloadData() {
    // Games are fetched first, and topics are requested only from the success callback, so a game
    // failure leaves topics unloaded.
    repository
        .getGames()
        .map(SearchViewModel::filterGames)
        .subscribe(
            new SingleObserverWrapper<List<GameInfoEntity>>() {
              @Override
              public void onFailure(Throwable e) {
                showError3(e);
              }

              @Override
              public void onResult(List<GameInfoEntity> data) {
                gameLiveData.postValue(data);
                loadTopics();
                showContent2();
              }
            });
  }

  private void fetchSuggest() {
    // A blank keyword goes straight to STATE_EMPTY without a request, and suggestLiveData keeps
    // its last list.
    if (StringUtils.isBlank(keyword)) {
      stateLiveData.postValue(STATE_EMPTY);
      return;
    }
    // Captures the keyword before removeSpecialChars, so callbacks can tell whether the user has
    // typed since. For example, typing "ma" then "mar" discards the answer for "ma".
    final String requested = keyword;
    repository
        .suggestTitles(InputFiltersUtils.removeSpecialChars(keyword))
        .subscribe(
            new SingleObserverWrapper<List<String>>() {
              @Override
              public void onFailure(Throwable e) {
                // Failures for an outdated keyword are ignored as well, so they cannot overwrite a
                // newer state.
                if (!requested.equals(keyword)) {
                  return;
                }
                stateLiveData.postValue(STATE_EMPTY);
              }

              @Override
              public void onResult(List<String> data) {
                if (!requested.equals(keyword)) {
                  return;
                }
                // An empty list is still posted to suggestLiveData, together with STATE_EMPTY.
                if (data.size() > 0) {
                  stateLiveData.postValue(STATE_RESULT);
                } else {
                  stateLiveData.postValue(STATE_EMPTY);
                }
                suggestLiveData.postValue(data);
                showContent2();
              }
            });
  }

  private static List<GameInfoEntity> filterGames(List<GameInfoEntity> games) throws Exception {
    return SearchUtils.limit(games, GAME_LIMIT);
  }

  private static List<TopicEntity> filterTopics(List<TopicEntity> objects) throws Exception {
    return SearchUtils.limit(objects, TOPIC_LIMIT);
  }
}
