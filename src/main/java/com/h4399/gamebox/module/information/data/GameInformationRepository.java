/*
 * Article repository that implements the same data source interface and forwards each loadArticles
 * call unchanged to a GameInformationDataSource created in its constructor, with no caching or
 * mapping of its own.
 */
package com.h4399.gamebox.module.information.data;

import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.home.WebGameArticleEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;

import io.reactivex.Single;

public class GameInformationRepository extends H5BaseRepository implements IGameInformationDataSource {

    private IGameInformationDataSource dataSource;

    public GameInformationRepository() {
        dataSource = new GameInformationDataSource();
    }

    @Override
    public Single<ResponseListData<WebGameArticleEntity>> loadArticles(String s, int p) {
        return dataSource.loadArticles(s, p);
    }
}
