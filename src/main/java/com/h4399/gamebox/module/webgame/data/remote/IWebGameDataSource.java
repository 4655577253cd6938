/*
 * Contract for loading the web-game home feed as one asynchronous list of mixed entries.
 */
package com.h4399.gamebox.module.webgame.data.remote;

import com.h4399.gamebox.data.entity.base.DataEntity;

import io.reactivex.Single;

import java.util.List;

/**
 * 游戏Tab数据源定义
 *
 */

public interface IWebGameDataSource {
    Single<List<DataEntity>> fetchHomeList();
}
