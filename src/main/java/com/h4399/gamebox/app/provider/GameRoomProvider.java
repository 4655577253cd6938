/*
 * ARouter service contract for the game room list; MainViewModel.loadGameRooms subscribes to it.
 */
package com.h4399.gamebox.app.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.h4399.gamebox.data.entity.game.GameRoomInfoEntity;

import io.reactivex.Single;

import java.util.List;

public interface GameRoomProvider extends IProvider {
    Single<List<GameRoomInfoEntity>> getRoomList();
}
