/*
 * Exposes the user center to the rest of the app through the UserCenterProvider interface,
 * registered under a router path. Most methods hand off to singleton repositories for sign-in,
 * updates, messages and user actions, and to H5UserManager for login state. resume() checks for an
 * app update and re-syncs the sign-in reminder alarm with the stored setting, while pause()
 * refreshes message counts only for a logged-in user. followUser turns a one-shot request into
 * LiveData that the UI can observe.
 */
package com.h4399.gamebox.module.usercenter.data;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.provider.UserCenterProvider;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.home.PrivacyEntity;
import com.h4399.gamebox.data.entity.usercenter.SignEntity;
import com.h4399.gamebox.data.entity.usercenter.UpdateEntity;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.module.usercenter.data.local.UserCenterStorage;
import com.h4399.gamebox.module.usercenter.sign.controller.SignAlarmController;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.ToastUtils;

import io.reactivex.Single;

/**
 * Callers looking this provider up through the router must use exactly this path string.
 */
@Route(path = "/usercenter/service")
public class UserCenterServiceImpl implements UserCenterProvider {

  @Override
  public int getScore() {
    return SignRepository.getInstance().getScore();
  }

  @Override
  public void init(Context context) {

  }

  /**
   * The received entity is not inspected; on success the status is recomputed by
   * computeUpdateStatus(true), and the update page opens for any value other than -1. Failures are
   * swallowed, so a network error during resume shows nothing.
   */
  protected void checkUpdate() {
    UpdateRepository.getInstance().checkUpdate().subscribe(new SingleObserverWrapper<UpdateEntity>() {
      @Override
      public void onResult(UpdateEntity data) {
        int updateStatus = UpdateRepository.getInstance().computeUpdateStatus(true);
        if (updateStatus != -1) {
          RouterHelper.UserCenter.openUpdate();
        }
      }

      @Override
      public void onFailure(Throwable e) {
      }
    });
  }

  @Override
  public void pause() {
    // Counts are fetched only when logged in, and the empty observer discards the emitted value.
    if (H5UserManager.getInstance().isLoggedIn()) {
      MessageRepository.getInstance().fetchMessageCounts(true)
          .subscribe(SingleObserverWrapper.createEmpty());
    }
  }

  @Override
  public boolean hasNewMessage() {
    return MessageRepository.getInstance().hasNewMessage();
  }

  @Override
  public void resume() {
    // Runs on every resume, so the update page can open again each time the status is not -1.
    checkUpdate();
        /* 刷新闹钟 */
    refreshSignAlarm();
  }

  /* 刷新闹钟 */

  private void refreshSignAlarm() {
    // The flag is re-read from storage each time, so a changed remind setting applies at the next
    // resume; it defaults to enabled when nothing was saved.
    SignAlarmController.getInstance().setSignAlarmEnabled(
        UserCenterStorage.getInstance().isRemindEnabled());
    SignAlarmController.getInstance().scheduleReloadAlarm();
  }

  @Override
  public void refreshUserInfo() {
    // A logged-in user gets a sign-info fetch whose result is dropped here; otherwise null is
    // posted on the event_sign_tip channel so sign-tip observers receive an empty value.
    if (H5UserManager.getInstance().isLoggedIn()) {
      SignRepository.getInstance().fetchSignInfo(true)
          .subscribe(SingleObserverWrapper.createEmpty());
    } else {
      LiveDataBus.get()
          .with("event_sign_tip", SignEntity.class)
          .post(null);
    }
  }

  @Override
  public boolean isLoggedIn() {
    return H5UserManager.getInstance().isLoggedIn();
  }

  @Override
  public LiveData<Boolean> followUser(final String action, String uid) {
    // A new LiveData per call; it is set to true only on a successful response, so observers hear
    // nothing on failure or on an unsuccessful response.
    final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
    UserCenterRepository.getInstance().performAction(action, uid).compose(RxUtils.singleTransformer())
        .subscribe(new SingleObserverWrapper<ResponseData>() {
          @Override
          public void onFailure(Throwable e) {
            ToastUtils.showShortTextToast(e.getMessage());
          }

          @Override
          public void onResult(ResponseData data) {
            if (data.isSuccessed()) {
              // Only the exact string follow gets the follow toast; any other action shows the
              // cancel message.
              if ("follow".equals(action)) {
                ToastUtils.showShortResToast(R.string.txt_user_follow_succcess);
              } else {
                ToastUtils.showShortResToast(R.string.txt_user_follow_cancel_success);
              }
              liveData.setValue(true);
            } else {
              ToastUtils.showShortTextToast(data.msg);
            }
          }
        });
    return liveData;
  }

  @Override
  public Single<ResponseData<PrivacyEntity>> getPrivacy() {
    // Returned without a transformer, unlike followUser, so the caller chooses scheduling.
    return UserCenterRepository.getInstance().getPrivacySettings();
  }

}
