package com.h4399.gamebox.module.game.history.recent;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.game.data.GameListRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;

/**
 * Page-list view model for the recent-play fragment, typed on GameListRepository and
 * GameInfoEntity.
 */
public class RecentPlayViewModel
        extends BasePageListViewModel<GameListRepository, GameInfoEntity> {


    public RecentPlayViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void requestPage(int page) {
    }
}
