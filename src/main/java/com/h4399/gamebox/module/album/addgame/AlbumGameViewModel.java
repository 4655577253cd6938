/*
 * Shared base for the add-game screens' view models: it extends the paging list view model with
 * two album edits, adding a game and removing one, each sent through the repository. Each call
 * shows a submit-loading dialog, subscribes through RxUtils.singleTransformer, dismisses the
 * dialog on either outcome, shows a toast, and returns a fresh LiveData that is set to true only
 * when the server reports success. Subclasses supply the page loading.
 */
package com.h4399.gamebox.module.album.addgame;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeoutException;

/**
 * 添加游戏到专辑界面的 ViewModel
 */
public abstract class AlbumGameViewModel<T, E> extends BasePageListViewModel<AlbumRepository, E> {

    public AlbumGameViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 将指定游戏加入到专辑
     *
     * @param albumId 专辑ID
     * @param gameId  游戏ID
     * @return true 为添加成功
     */
    public LiveData<Boolean> addGame(String albumId, String gameId) {
        // A new LiveData per call, so each caller observes only its own request; on a failed
        // response or an error it is never set, so observers are not notified at all.
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        showDialog(ResHelper.getString(R.string.txt_common_submit_loading));
        // The subscription goes through addDisposable so it is tracked with the view model's other
        // subscriptions.
        addDisposable(repository.addGamesToAlbum(albumId, gameId)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData responseData) throws Exception {
                        dismissDialog();
                        if (responseData.isSuccessed()) {
                            ToastUtils.showShortResToast(R.string.txt_album_game_add_success);
                            result.setValue(true);
                        } else {
                            // On a failed response the server's msg text is shown as-is and the
                            // result stays unset.
                            ToastUtils.showShortTextToast(responseData.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        ToastUtils.showShortTextToast(throwable.getMessage());
                    }
                }));
        return result;
    }

    /**
     * 将指定游戏从专辑删除
     *
     * @param albumId 专辑ID
     * @param gameId  游戏ID
     * @return true 为删除成功
     */
    public LiveData<Boolean> removeGame(String albumId, String gameId) {
        // Passes an empty tip, which counts as blank, so a successful removal shows the default
        // removed toast.
        return removeGameWithTip(albumId, gameId, "");
    }

    /**
     * 将指定游戏从专辑删除
     *
     * @param albumId 专辑ID
     * @param gameId  游戏ID
     * @param tip  提示内容
     * @return true 为删除成功
     */
    public LiveData<Boolean> removeGameWithTip(String albumId, String gameId, String tip) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        showDialog(ResHelper.getString(R.string.txt_common_submit_loading));
        addDisposable(repository.deleteGames(albumId, gameId)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData responseData) throws Exception {
                        dismissDialog();
                        if (responseData.isSuccessed()) {
                            // A blank tip falls back to the default string; for example removeGame
                            // passes "" and gets the default, while a caller passing a custom
                            // message sees that text instead.
                            if (StringUtils.isBlank(tip)) {
                                ToastUtils.showShortResToast(R.string.txt_album_game_remove);
                            } else {
                                ToastUtils.showShortTextToast(tip);
                            }

                            result.setValue(true);
                        } else {
                            ToastUtils.showShortTextToast(responseData.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        // Only removal maps a TimeoutException to the no-network string; other
                        // errors here, and every error in addGame, show the throwable's own
                        // message.
                        if(throwable instanceof TimeoutException){
                            ToastUtils.showShortTextToast(ResHelper.getString(R.string.err_no_network));
                        }else{
                            ToastUtils.showShortTextToast(throwable.getMessage());
                        }
                    }
                }));
        return result;
    }
}
