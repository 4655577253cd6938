/*
 * Pages through the user's albums with AlbumRepository.getMyAlbums, using the base class's success
 * and error consumers. addGameToAlbum sends one game to one album behind a loading dialog. It
 * returns LiveData that receives true only when the server reports success.
 */
package com.h4399.gamebox.module.album.collection;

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

/**
 * 合集一键收藏到我的合集ViewModel
 *
 */

public class CollectionToListViewModel extends BasePageListViewModel<AlbumRepository, AlbumInfoEntity> {

    public CollectionToListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 添加游戏到我的合集
     *
     * @param albumId 合集ID
     * @param gameId  游戏ID
     *
     * @return 返回成功状态，如果为true表示成功
     */
    public LiveData<Boolean> addGameToAlbum(String albumId, String gameId) {
        // A new LiveData is made for each call, so each caller observes only its own request. It
        // is never set to false: failures just leave it empty.
        final MutableLiveData<Boolean> result = new MutableLiveData<>();
        // The loading dialog opened here is dismissed in both the success and the error consumer,
        // so it closes however the request ends.
        showDialog(ResHelper.getString(R.string.txt_common_submit_loading));
        addDisposable(repository.addGamesToAlbum(albumId, gameId)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData responseData) throws Exception {
                        dismissDialog();
                        if (responseData.isSuccessed()) {
                            ToastUtils.showShortResToast(R.string.txt_collect_game_to_album_success);
                            result.setValue(true);
                        } else {
                            // A server-side refusal shows the server's msg text instead of the
                            // fixed success string.
                            ToastUtils.showShortTextToast(responseData.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        // A transport or other thrown error shows its message, and result stays
                        // unset.
                        ToastUtils.showShortTextToast(throwable.getMessage());
                    }
                }));
        return result;
    }

    @Override
    protected void requestPage(int page) {
        // Each page goes through the inherited successConsumer and errorConsumer, which handle the
        // list and page-state updates.
        addDisposable(repository.getMyAlbums(page)
                .compose(RxUtils.singleTransformer())
                .subscribe(successConsumer, errorConsumer));
    }
}
