package com.h4399.gamebox.app.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.GameReserveEntity;

import io.reactivex.Single;

/***
 * 游戏列表接口
 */

public interface GameListProvider extends IProvider {

    /***
     * 根据游戏id获取游戏列表
     */
    Single<ResponseListData<GameInfoEntity>> getGamesByIds(String gameIds);

    /***
     * 获取游戏记录列表
     */
    Single<ResponseListData<GameInfoEntity>> getRecordList(String uid,int page);

    /***
     * 预约游戏
     */
    Single<GameReserveEntity> reserveGame(String gameId, int isApply);
}
