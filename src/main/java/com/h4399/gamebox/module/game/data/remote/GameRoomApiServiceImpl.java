/*
 * Registers a GameRoomProvider under "/game/room/list/service". It returns the room list from the
 * GameRoomRepository singleton, and its init does nothing.
 */
package com.h4399.gamebox.module.game.data.remote;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.app.provider.GameRoomProvider;
import com.h4399.gamebox.data.entity.game.GameRoomInfoEntity;
import com.h4399.gamebox.module.game.data.GameRoomRepository;

import io.reactivex.Single;

import java.util.List;

@Route(path = "/game/room/list/service")
public class GameRoomApiServiceImpl implements GameRoomProvider {

  @Override
  public void init(Context context) {}

  @Override
  public Single<List<GameRoomInfoEntity>> getRoomList() {
    return GameRoomRepository.getInstance().getRooms(0, true);
  }
}
