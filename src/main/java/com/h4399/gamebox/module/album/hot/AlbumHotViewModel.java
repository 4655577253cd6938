/*
 * Loads hot albums page by page. requestPage asks AlbumRepository for the given page and hands the
 * result or the error to the success and error consumers inherited from the base class.
 */
package com.h4399.gamebox.module.album.hot;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;

public class AlbumHotViewModel extends BasePageListViewModel<AlbumRepository, AlbumInfoEntity> {
    public AlbumHotViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void requestPage(int page) {
        // The subscription is added through addDisposable so the view model keeps track of it.
        addDisposable(repository.getHotAlbums(page)
                .compose(RxUtils.singleTransformer())
                .subscribe(successConsumer, errorConsumer));
    }
}
