/*
 * ARouter service contract that returns, as a Single, the simple game info used for trial play of
 * one app id.
 */
package com.h4399.gamebox.app.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;

import io.reactivex.Single;

public interface GamePlayProvider extends IProvider {

    /**
     * 获取游戏试玩信息
     *
     * @param appId 游戏ID
     */
    Single<SimpleGameInfoEntity> getGamePlayInfo(String appId);

}
