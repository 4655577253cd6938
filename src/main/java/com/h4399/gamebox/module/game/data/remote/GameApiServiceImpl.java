package com.h4399.gamebox.module.game.data.remote;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.app.provider.GameListProvider;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.GameReserveEntity;
import com.h4399.gamebox.module.game.data.GameListRepository;

import io.reactivex.Single;

/**
 * 游戏列表服务
 */
@Route(path = "/game/list/service")
public class GameApiServiceImpl implements GameListProvider {

  /**
   * Nothing to set up; the repository is fetched through getInstance() on each call.
   */
  @Override
  public void init(Context context) {}

  @Override
  public Single<ResponseListData<GameInfoEntity>> getGameList(String url, int p) {
    return GameListRepository.getInstance().getRecordList(url, p);
  }

  @Override
  public Single<ResponseListData<GameInfoEntity>> getGameListByTag(String tag) {
    // The tag string is forwarded unchanged as the ids argument of getGamesByIds.
    return GameListRepository.getInstance().getGamesByIds(tag);
  }

  @Override
  public Single<GameReserveEntity> getGameReserve(String gameId, int isReserve) {
    // isReserve is passed through as-is; this class does not check its value.
    return GameListRepository.getInstance().reserveGame(gameId, isReserve);
  }
}
