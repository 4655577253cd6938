/*
 * View model for the game-remark screen. submitRemark shows a progress dialog, sends the remark
 * through AlbumRepository.updateGameRemark and returns a new LiveData. That LiveData is set to
 * true only when the response reports success; a failed response or an error dismisses the dialog
 * and shows a toast instead, leaving the LiveData without a value.
 */
package com.h4399.gamebox.module.album.remark;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * @Descption ：我的图鉴游戏备注view model
 */

public class AlbumGameRemarkViewModel extends H5BaseViewModel<AlbumRepository> {

  public AlbumGameRemarkViewModel(@NonNull Application application) {
    super(application);
  }

  @Override
  public void reloadData() {
  }

  public LiveData<Boolean> submitRemark(String albumId, String gameId, final String content) {
    final MutableLiveData<Boolean> result = new MutableLiveData<>();
    showDialog(ResHelper.getString(R.string.txt_game_remark_submiting));
    Disposable disposable = repository.updateGameRemark(albumId, gameId, content)
        .compose(RxUtils.singleTransformer())
        .subscribe(new Consumer<ResponseData>() {
          @Override
          public void accept(ResponseData responseData) throws Exception {
            // The dialog is dismissed first on both the success and error paths, so it never stays
            // on screen after a reply.
            dismissDialog();
            if (responseData.isSuccessed()) {
              result.setValue(true);
            } else {
              // A failed response shows the server's msg text and never sets result.
              ToastUtils.showShortTextToast(responseData.msg);
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            dismissDialog();
            ToastUtils.showShortTextToast(throwable.getMessage());
          }
        });
    // The subscription is tracked through addDisposable, as in the page-list view models.
    addDisposable(disposable);
    return result;
  }
}
