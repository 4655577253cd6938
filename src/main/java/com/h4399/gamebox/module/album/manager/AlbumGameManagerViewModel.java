/*
 * Loads the games of one album page by page. setAlbumId must run before any page is requested,
 * because requestPage passes that id to AlbumRepository.getAlbumGames.
 */
package com.h4399.gamebox.module.album.manager;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.album.AlbumGameInfoEntity;
import com.h4399.gamebox.module.album.addgame.AlbumGameViewModel;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.utils.RxUtils;

public class AlbumGameManagerViewModel extends AlbumGameViewModel<AlbumRepository, AlbumGameInfoEntity> {
    private String albumId;

    public AlbumGameManagerViewModel(@NonNull Application application) {
        super(application);
    }

    public void setAlbumId(String albumId) {
        this.albumId=albumId;
    }

    @Override
    protected void requestPage(int page) {
        // The request reads the inherited page field, not the page argument, and hands the result
        // or the error to the inherited consumers.
        addDisposable(repository.getAlbumGames(albumId,this.page)
                .compose(RxUtils.singleTransformer())
                .subscribe(successConsumer, errorConsumer));
    }

}
