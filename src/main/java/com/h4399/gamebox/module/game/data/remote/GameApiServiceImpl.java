/*
 * Registers a GameListProvider under the router path "/game/list/service" so other modules can
 * reach game-list requests without depending on this package. Each method hands its arguments
 * unchanged to the GameListRepository singleton and returns that Single as is.
 */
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
   * Does nothing, so no setup call is needed before the request methods are used.
   */
  @Override
  public void init(Context context) {}

  @Override
  public Single<ResponseListData<GameInfoEntity>> getRecordList(String uid, int p) {
    return GameListRepository.getInstance().getRecordList(uid, p);
  }

  @Override
  public Single<ResponseListData<GameInfoEntity>> getGamesByIds(String gameIds) {
    // The ids string is forwarded unchanged to getGamesByIds.
    return GameListRepository.getInstance().getGamesByIds(gameIds);
  }

  @Override
  public Single<GameReserveEntity> reserveGame(String gameId, int isApply) {
    // isApply is passed through as-is; this class does not check its value.
    return GameListRepository.getInstance().reserveGame(gameId, isApply);
  }
}
