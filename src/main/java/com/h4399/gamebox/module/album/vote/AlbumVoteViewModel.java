/*
 * Loads an album's vote details and sends votes through AlbumRepository. reloadData pushes each
 * loaded entity into voteLiveData and shows the loading and error page states only until the first
 * success. vote returns a new LiveData for each call that receives a code only on success or on a
 * 2601 response. After a success it also posts an album_vote bus event and reloads the details.
 */
package com.h4399.gamebox.module.album.vote;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.album.AlbumVoteEntity;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AlbumVoteViewModel extends H5BaseViewModel<AlbumRepository> {
    /**
     * Must be set through setAlbumId before reloadData, because the request uses it.
     */
    private String albumId;

    private MutableLiveData<AlbumVoteEntity> voteLiveData;

    public AlbumVoteViewModel(@NonNull Application application) {
        super(application);
        voteLiveData = new MutableLiveData<>();
    }

    /**
     * Cleared only by a successful load. Until then every reload shows the loading state and a
     * failure shows the error page; afterwards reloads refresh quietly and failures only toast.
     */
    private boolean firstLoad = true;

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    @Override
    public void reloadData() {
        if (firstLoad) {
            showLoading();
        }
        addDisposable(repository.getVoteDetail(albumId)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<AlbumVoteEntity>() {
                    @Override
                    public void accept(AlbumVoteEntity entity) throws Exception {
                        firstLoad = false;
                        voteLiveData.setValue(entity);
                        showContent2();
                    }
                }, throwable -> {
                    handleLoadError(throwable);
                    if (firstLoad) {
                        showError3(throwable);
                    }
                })
        );
    }

    public LiveData<Integer> vote(String albumId, int selectedVoteCount) {
        final MutableLiveData<Integer> result = new MutableLiveData<>();
        // Other non-success codes and network errors only toast, and result gets no value in those
        // cases.
        Disposable d = repository.voteAlbum(albumId, selectedVoteCount)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData data) throws Exception {
                        // 投票成功
                        if (data.isSuccessed()) {
                            // The code is posted first so the fragment shows its success dialog;
                            // then other screens are told to refresh, and the details reload to
                            // get the new ticket count.
                            result.setValue(data.code);
                            // 投票成功通知投票列表更新
                            LiveDataBus.getInstance()
                                    .with("album_vote", Boolean.class)
                                    .setValue(true);
                            reloadData();
                        } else if (2601 == data.code) {
                            // 投票锁定
                            result.setValue(data.code);
                            ToastUtils.showMessage(data.msg);
                        } else {
                            //其他失败
                            ToastUtils.showMessage(data.msg);
                        }
                    }
                }, AlbumVoteViewModel::handleVoteError);
        addDisposable(d);

        return result;
    }

    private static void handleVoteError(Throwable throwable) throws Exception {
        ToastUtils.showMessage(throwable.getMessage());
    }

    private static void handleLoadError(Throwable throwable) throws Exception {
        ToastUtils.showMessage(throwable.getMessage());
    }

    public MutableLiveData<AlbumVoteEntity> getVoteLiveData() {
        return voteLiveData;
    }
}
