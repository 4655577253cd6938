/*
 * Uploads the screenshot for sharing and, on success, builds a local share entry for the screen to
 * display. The activity must call setGameInfo and setImagePath before reloadData, because the
 * upload reads gameInfo.gameId and imagePath. A successful response is delivered through the
 * shareResult LiveData. A response flagged unsuccessful only shows its message as a toast, and a
 * failed request shows an error, so in those cases nothing is posted.
 */
package com.h4399.gamebox.module.game.playground.screenshot;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.app.core.http.model.BaseResponseData;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.data.entity.game.ShareGameInfoEntity;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.game.playground.data.GamePlaygroundRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.DeviceUtils;
import com.h4399.robot.tools.ToastUtils;

/**
 * 截图页 ViewModel
 */
public class ScreenshotViewModel extends H5BaseViewModel<GamePlaygroundRepository> {
  protected MutableLiveData<ShareGameInfoEntity> shareResult = new MutableLiveData<>();
  protected SimpleGameInfoEntity gameInfo;
  protected String imagePath;

  public ScreenshotViewModel(@NonNull Application application) {
    super(application);
  }

  @Override
  public void reloadData() {
    // Clears earlier subscriptions first, so repeated share taps drop any pending upload before a
    // new one starts.
    clearDisposables();
    showDialog("分享中");
    repository.uploadShareImage(gameInfo.gameId, imagePath).compose(RxUtils.singleTransformer())
        .subscribe(new SingleObserverWrapper<BaseResponseData>() {
          @Override
          public void onFailure(Throwable e) {
            dismissDialog();
            showError3(e);
          }

          @Override
          public void onResult(BaseResponseData data) {
            dismissDialog();
            if (data.isSuccessed()) {
              // The entry is built on the device instead of being returned by the server: id "-1",
              // the local image path, the current user or the fixed guest id "0" and its name, the
              // device name, and isCheck set to true.
              ShareGameInfoEntity item = new ShareGameInfoEntity();
              item.id = "-1";
              item.image = imagePath;
              if (H5UserManager.getInstance().isLoggedIn()) {
                UserInfo user = H5UserManager.getInstance()
                    .getCurrentUser();
                item.userId = user.getUserId();
                item.userName = user.getUserName();
              } else {
                item.userId = "0";
                item.userName = "4399玩家";
              }
              item.device = DeviceUtils.getDeviceName();
              item.time = "刚刚";
              item.isCheck = true;
              // postValue hands the value to the main thread, where the activity's observer
              // receives it.
              shareResult.postValue(item);
            } else {
              ToastUtils.showShortTextToast(data.msg);
            }
          }
        });
  }

  public MutableLiveData<ShareGameInfoEntity> getShareResult() {
    return shareResult;
  }

  public void setGameInfo(SimpleGameInfoEntity gameInfo) {
    this.gameInfo = gameInfo;
  }

  public void setImagePath(String imagePath) {
    this.imagePath = imagePath;
  }
}
