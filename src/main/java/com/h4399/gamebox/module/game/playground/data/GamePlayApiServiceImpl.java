/*
 * Exposes game-summary lookups to other modules as a routed GamePlayProvider service; init must
 * run before getGamePlayInfo, because it creates the repository that each lookup is handed to.
 */
package com.h4399.gamebox.module.game.playground.data;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.app.provider.GamePlayProvider;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;

import io.reactivex.Single;

/**
 * 游戏信息获取服务
 */
@Route(path = "/game/play/service")
public class GamePlayApiServiceImpl implements GamePlayProvider {
    /**
     * Null until init runs; getGamePlayInfo dereferences it without a check.
     */
    protected GamePlaygroundRepository repository;

    @Override
    public void init(Context context) {
        repository = new GamePlaygroundRepository();
    }

    @Override
    public Single<SimpleGameInfoEntity> getGamePlayInfo(String gameId) {
        return repository.fetchSimpleGameInfo(gameId);
    }
}
