package com.h4399.gamebox.module.game.list;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.game.data.GameListRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;

/**
 * View model shared by GameListActivity and GameListFragment, typed on GameListRepository.
 */
public class GameListViewModel extends BasePageListViewModel<GameListRepository,
        GameInfoEntity> {
    public static final String TAG = "GameListViewModel";


    public GameListViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void requestPage(int page) {
        // No type reaches this list, so it pages through the repository's one untyped game list.
        addDisposable(repository.getTopicList(page).subscribe(successConsumer, errorConsumer));
    }
}
