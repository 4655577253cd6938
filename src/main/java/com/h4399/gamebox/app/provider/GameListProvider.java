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
     * 根据标签获取游戏
     */
    Single<ResponseListData<GameInfoEntity>> getGameListByTag(String tag);

    /***
     * 获取游戏列表
     */
    Single<ResponseListData<GameInfoEntity>> getGameList(String type,int page);

    /***
     * 获取游戏预约列表
     */
    Single<GameReserveEntity> getGameReserve(String version, int page);
}
