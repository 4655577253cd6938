/*
 * Declares three RxJava Single lookups: a ban check, game info by game id, and a user profile by
 * uid.
 */
package com.h4399.gamebox.module.chatgroup.data.remote;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;

import io.reactivex.Single;

public interface IChatGroupApiDataSource {
  Single<Boolean> checkBan();
  Single<GameInfoEntity> getGameInfo(String gameId);
  Single<ResponseData> getUserInfo(String uid);
}
