/*
 * Loads a user's favorited albums page by page from AlbumRepository and removes favorites in
 * batches. The fragment sets the user id before loading; requestPage sends it with each page
 * number to getCollectionAlbums and hands results to the base class's consumers. Removal calls
 * return a new LiveData per request for the caller to observe.
 */
package com.h4399.gamebox.module.usercenter.favorite.album;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.functions.Consumer;

public class FavoriteAlbumViewModel extends BasePageListViewModel<AlbumRepository, AlbumInfoEntity> {


    private String userId;

    public FavoriteAlbumViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Boolean> removeFavoriteAlbum(String albumId) {
        final MutableLiveData<Boolean> result = new MutableLiveData<>();

        addDisposable(
                repository.cleanTip(albumId)
                        .compose(RxUtils.singleTransformer())
                        .subscribe(new Consumer<ResponseData>() {
                            @Override
                            public void accept(ResponseData entity) throws Exception {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }));

        return result;
    }

    /**
     * 批量移除我的收藏
     *
     * @param collectionIds 合辑id，多个id用逗号分割
     * @param albumIds      专辑id，多个id用逗号分割
     */
    public LiveData<Boolean> batchRemoveFavorites(String collectionIds, String albumIds) {
        // A new LiveData per call means each caller sees only its own request's outcome.
        final MutableLiveData<Boolean> result = new MutableLiveData<>();

        // The loading dialog is dismissed in both consumers below, on success and on error.
        showDialog(ResHelper.getString(R.string.txt_common_submit_loading));
        addDisposable(
                repository.cancelCollects(collectionIds, albumIds)
                        .compose(RxUtils.singleTransformer())
                        .subscribe(new Consumer<ResponseData>() {
                            @Override
                            public void accept(ResponseData response) throws Exception {
                                dismissDialog();
                                // Only a successful response sets a value, and only true; a failed
                                // response leaves the LiveData empty, so observers are not called,
                                // while the server message is toasted in both cases.
                                if (response.isSuccessed()) {
                                    result.setValue(true);
                                }
                                ToastUtils.showShortTextToast(response.msg);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissDialog();
                                // Errors are reported only through a toast of the exception
                                // message; the LiveData stays empty.
                                ToastUtils.showShortTextToast(throwable.getMessage());
                            }
                        }));
        return result;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void requestPage(int page) {
        addDisposable(
                repository.getCollectionAlbums(userId, page)
                        .compose(RxUtils.singleTransformer())
                        .subscribe(successConsumer, errorConsumer));
    }

}
