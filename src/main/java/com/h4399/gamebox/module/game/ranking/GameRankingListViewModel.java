/*
 * Loads ranking pages from the game list repository for one rank type and hands them to the base
 * paging consumers.
 */
package com.h4399.gamebox.module.game.ranking;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.game.data.GameListRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;

/**
 * 数据填充
 */
public class GameRankingListViewModel extends BasePageListViewModel<GameListRepository, GameInfoEntity> {

    private String rankType;

    public GameRankingListViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void requestPage(int pageNo) {
        // rankType must already be set through setRankType; each page request uses the value
        // current at request time.
        addDisposable(repository.getRankList(rankType, pageNo).subscribe(successConsumer, errorConsumer));
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }
}
