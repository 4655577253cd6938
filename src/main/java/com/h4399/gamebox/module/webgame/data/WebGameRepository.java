/*
 * Repository for the web-game home list. It passes fetchHomeList straight to a WebGameDataSource
 * created along with it and adds no transformation of its own.
 */
package com.h4399.gamebox.module.webgame.data;

import com.h4399.gamebox.data.entity.base.DataEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.webgame.data.remote.IWebGameDataSource;
import com.h4399.gamebox.module.webgame.data.remote.WebGameDataSource;

import io.reactivex.Single;

import java.util.List;

/**
 * 游戏栏目的数据仓库
 *
 */

public class WebGameRepository extends H5BaseRepository implements IWebGameDataSource {

    private IWebGameDataSource dataSource = new WebGameDataSource();

    @Override
    public Single<List<DataEntity>> fetchHomeList() {
        return dataSource.fetchHomeList();
    }
}
