/*
 * Loads a user's albums page by page from AlbumRepository for the base paged-list view model,
 * keyed by a user id that must be set before loading starts.
 */
package com.h4399.gamebox.module.album.user;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;

public class UserAlbumViewModel extends BasePageListViewModel<AlbumRepository, AlbumInfoEntity> {
    // 用户id
    private String userId;

    public UserAlbumViewModel(@NonNull Application application) {
        super(application);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void requestPage(int page) {
        // userId is read when each page is requested. The subscription is tracked by
        // addDisposable, and results go to the base class's success and error consumers.
        addDisposable(repository.getUserAlbums(userId, page)
                .compose(RxUtils.singleTransformer())
                .subscribe(successConsumer, errorConsumer)
        );
    }
}
