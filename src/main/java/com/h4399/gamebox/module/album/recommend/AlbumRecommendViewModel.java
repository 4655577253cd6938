/*
 * Loads pages of recommended albums from AlbumRepository for the paged list base class.
 */
package com.h4399.gamebox.module.album.recommend;

import android.app.Application;
import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;

/**
 * 推荐专辑 ViewModel
 */
public class AlbumRecommendViewModel extends BasePageListViewModel<AlbumRepository, AlbumInfoEntity> {

    public AlbumRecommendViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void loadPage(int page) {
        // Requests the given page, applies the shared Single transformer, and routes the result to
        // the base class's page and error consumers; the disposable is tracked so it can be
        // disposed with the view model.
        addDisposable(repository.getRecommendAlbums(page)
                .compose(RxUtils.singleTransformer())
                .subscribe(pageConsumer, errorConsumer));
    }
}
