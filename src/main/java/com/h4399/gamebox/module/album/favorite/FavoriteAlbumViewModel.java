/*
 * Each request starts from an AlbumRepository call, passes through RxUtils.singleTransformer and
 * is registered with addDisposable so the base class can dispose it. Page loads feed the base
 * class's shared pageDataConsumer and pageErrorConsumer. Deletes and mark clearing instead return
 * a fresh LiveData per call for the caller to observe. userId must be set before loadPage runs.
 */
package com.h4399.gamebox.module.album.favorite;

import android.app.Application;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.functions.Consumer;

/**
 * Loads a user's favorite albums page by page, sends delete requests and clears an album's
 * new mark.
 */
public class FavoriteAlbumViewModel extends BasePageListViewModel<AlbumRepository, AlbumInfoEntity> {

    /**
     * Null until setUserId is called; the fragment sets it before its first reloadData.
     */
    private String userId;

    public FavoriteAlbumViewModel(@NonNull Application application) {
        super(application);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void loadPage(int page) {
        // The base class chooses the page number; results and errors go to its shared consumers.
        addDisposable(
                repository.loadFavoriteAlbums(userId, page)
                        .compose(RxUtils.singleTransformer())
                        .subscribe(pageDataConsumer, pageErrorConsumer));
    }

    public LiveData<Boolean> deleteAlbums(String ids) {
        // A new LiveData per call, so each delete gets its own observer and no earlier value is
        // replayed.
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        // Shown before subscribing; the success and error consumers both hide it, so each path
        // takes the indicator down.
        showLoading(ResHelper.getString(R.string.txt_common_submit_loading));
        addDisposable(repository.deleteFavoriteAlbums(ids).compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData response) throws Exception {
                        handleResponse(response);
                    }

                    public void handleResponse(ResponseData response) throws Exception {
                        hideLoading();
                        // Only success sets a value; a rejected request shows the server's message
                        // and leaves result empty, so observers never run.
                        if (response.isSuccessed()) {
                            result.setValue(true);
                        } else {
                            ToastUtils.show(response.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        hideLoading();
                        // Network or parsing errors appear as a toast with the exception message,
                        // and result stays empty.
                        ToastUtils.show(e.getMessage());
                    }
                }));
        return result;
    }

    public LiveData<Boolean> cleanTip(String albumId) {
        MutableLiveData<Boolean> data = new MutableLiveData<>();
        addDisposable(
                repository.cleanTip(albumId)
                        .compose(RxUtils.singleTransformer())
                        .subscribe(new Consumer<ResponseData>() {
                            @Override
                            public void accept(ResponseData response) throws Exception {
                                handleResponse(response);
                            }

                            public void handleResponse(ResponseData response) throws Exception {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {

                            }
                        })
        );
        return data;
    }
}
