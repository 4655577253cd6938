/*
 * Pages the played-games list for one album: requestPage fetches a page for the stored album id
 * and hands the result to the base class's success and error consumers, while the add and remove
 * calls come from AlbumGameViewModel.
 */
package com.h4399.gamebox.module.album.addgame.history;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.album.AlbumGameInfoEntity;
import com.h4399.gamebox.module.album.addgame.AlbumGameViewModel;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.utils.RxUtils;

/**
 * 专辑添加游戏中的游戏历史 ViewModel
 */
public class PlayHistoryViewModel extends AlbumGameViewModel<AlbumRepository, AlbumGameInfoEntity> {

    private String albumId;

    public PlayHistoryViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Must be set before the first page request.
     */
    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    @Override
    protected void requestPage(int targetPageIndex) {
        addDisposable(repository.getPlayedGames(albumId, targetPageIndex)
                .compose(RxUtils.singleTransformer())
                .subscribe(successConsumer, errorConsumer));
    }
}
