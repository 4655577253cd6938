/*
 * Holds the data for the tag page. loadData shows a loading state and then issues two requests:
 * the tag by tagId, and the tag-to-game relation map. The tag result sets the page state to
 * content or error and fills tagLiveData. The relation result starts a game-info fetch into
 * gameInfoLiveData when the tag maps to a game. Errors from the relation request and the game-info
 * request are ignored, so they never change the page state. setTagId must be called before
 * loadData, because both requests read tagId.
 */
package com.h4399.gamebox.module.chatgroup.tag;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.GamePlayProvider;
import com.h4399.gamebox.data.entity.chatgroup.TagEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.chatgroup.data.ChatGroupRepository;
import com.h4399.gamebox.utils.RxUtils;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class ChatGroupTagViewModel extends H5BaseViewModel<H5BaseRepository> {

  public String tagId;
  protected MutableLiveData<TagEntity> tagLiveData = new MutableLiveData<>();
  protected MutableLiveData<SimpleGameInfoEntity> simpleGameLiveData = new MutableLiveData<>();
  protected MutableLiveData<GameInfoEntity> gameInfoLiveData = new MutableLiveData<>();
  @Autowired
  protected GamePlayProvider provider;

  public ChatGroupTagViewModel(@NonNull Application application) {
    super(application);
    // 注入Provider
    ARouter.getInstance().inject(this);
  }

  private void onTagLoaded(TagEntity tag) throws Exception {
    // postValue allows the result to be delivered from a background thread.
    tagLiveData.postValue(tag);
    showContent();
  }

  private void onTagError(Throwable e) throws Exception {
    showError(e);
  }

  private void onGameIdsLoaded(Map relations) throws Exception {
    // The emitted map is not read here. The game id is looked up in the repository by the current
    // tagId. An empty id posts null to the simple-game LiveData instead of loading game info.
    String gameId = ChatGroupRepository.getInstance().getGameIdByTag(tagId);
    if (TextUtils.isEmpty(gameId)) {
      simpleGameLiveData.postValue(null);
    } else {
      loadGameInfo(gameId);
    }
  }

  private void onSimpleGameLoaded(SimpleGameInfoEntity game) throws Exception {
    simpleGameLiveData.postValue(game);
  }

  private void onSimpleGameError(Throwable e) throws Exception {
    // On error, null is posted, the same value posted when the tag has no game.
    simpleGameLiveData.postValue(null);
  }

  private void loadSimpleGame(String gameId) {
    addDisposable(provider.getGamePlayInfo(gameId)
        .subscribe(this::onSimpleGameLoaded, this::onSimpleGameError));
  }

  public MutableLiveData<GameInfoEntity> getGameInfoLiveData() {
    return gameInfoLiveData;
  }

  public MutableLiveData<SimpleGameInfoEntity> getSimpleGameLiveData() {
    return simpleGameLiveData;
  }

  /**
   * Used by the activity when it is opened with a game id instead of a tag id.
   */
  public String resolveTagId(String gameId) {
    return ChatGroupRepository.getInstance().getTagIdByGameId(gameId);
  }

  public void setTagId(String tagId) {
    this.tagId = tagId;
  }

  @Override
  public void loadData() {
    showLoading();
    addDisposable(
        ChatGroupRepository.getInstance().getTagByTagId(tagId).subscribe(this::onTagLoaded,
            this::onTagError));
    // This request ignores its errors, so a failed relation lookup leaves the page showing the
    // tag.
    addDisposable(ChatGroupRepository.getInstance().getRelationMap()
        .subscribe(this::onGameIdsLoaded, ChatGroupTagViewModel::ignoreError));
  }

  private static void ignoreError(Throwable ignored) throws Exception {
    // 忽略
  }

  public MutableLiveData<TagEntity> getTagLiveData() {
    return tagLiveData;
  }

  public void loadGameInfo(String gameId) {
    addDisposable(ChatGroupRepository.getInstance().getGameInfo(gameId)
        .compose(RxUtils.singleTransformer())
        .subscribe(new Consumer<GameInfoEntity>() {
          @Override
          public void accept(GameInfoEntity game) throws Exception {
            gameInfoLiveData.postValue(game);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable e) throws Exception {
            // Like the relation lookup, a game-info failure is dropped and the page state is kept.
            ignoreError(e);
          }
        }));
  }
}
