/*
 * Backs the sign-in screen: it loads the sign status and the activity list in parallel, lets the
 * user sign in, and exposes the results as LiveData. Two flags record which of the two loads has
 * succeeded, and the content state is shown only once both are set. Errors from loading and from
 * signing in go through showError3, which turns some API codes into a toast or the already-signed
 * event instead of the error page.
 */
package com.h4399.gamebox.module.usercenter.sign.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.data.entity.square.ActivityEntity;
import com.h4399.gamebox.data.entity.usercenter.SignEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.usercenter.data.SignRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.net.exception.ApiException;
import com.h4399.robot.tools.ToastUtils;

import java.util.List;

public class SignViewModel extends H5BaseViewModel<H5BaseRepository> {
  protected MutableLiveData<SignEntity> signLiveData = new MutableLiveData<>();
  protected MutableLiveData<List<ActivityEntity>> activityLiveData = new MutableLiveData<>();
  protected MutableLiveData<Boolean> alreadySignedLiveData = new MutableLiveData<>();
  /**
   * Both flags are reset on every reloadData, and each is set only in its own request's success
   * callback.
   */
  protected boolean signLoaded = false;
  protected boolean activityLoaded = false;

  public SignViewModel(@NonNull Application application) {
    super(application);
  }

  @Override
  public void reloadData() {
    showLoading();
    // Clearing both flags before starting the requests stops a load finished in an earlier round
    // from counting toward this one.
    signLoaded = false;
    activityLoaded = false;
    SignRepository.getInstance()
        .fetchSignInfo(true)
        .compose(RxUtils.singleTransformer())
        .subscribe(
            new SingleObserverWrapper<SignEntity>() {
              @Override
              public void onFailure(Throwable throwable) {
                // A failure leaves signLoaded false, so tryFinishLoading never shows content for
                // this round.
                showError3(throwable);
              }

              @Override
              public void onResult(SignEntity data) {
                signLiveData.postValue(data);
                signLoaded = true;
                tryFinishLoading();
              }
            });
    SignRepository.getInstance()
        .getActivities()
        .compose(RxUtils.singleTransformer())
        .subscribe(
            new SingleObserverWrapper<List<ActivityEntity>>() {
              @Override
              public void onFailure(Throwable throwable) {
                showError3(throwable);
              }

              @Override
              public void onResult(List<ActivityEntity> data) {
                activityLiveData.postValue(data);
                activityLoaded = true;
                tryFinishLoading();
              }
            });
  }

  @Override
  protected void showError3(Throwable throwable) {
    // Every API error first shows its message as a toast; its code then decides what follows.
    if (throwable instanceof ApiException) {
      ApiException exception = (ApiException) throwable;
      ToastUtils.showShortTextToast(exception.getMessage());
      switch (exception.getCode()) {
        // Codes 2006 and 2007 stop at the toast, with no error page.
        case 2006:
        case 2007:
          break;
        // Code 2001 raises alreadySignedLiveData instead of the error page; signIn failures reach
        // this branch too.
        case 2001:
          alreadySignedLiveData.postValue(true);
          break;
        default:
          super.showError3(throwable);
          break;
      }
    } else {
      // Non-API errors use the base error handling.
      super.showError3(throwable);
    }
  }

  public MutableLiveData<List<ActivityEntity>> getActivityLiveData() {
    return activityLiveData;
  }

  public MutableLiveData<SignEntity> getSignLiveData() {
    return signLiveData;
  }

  public MutableLiveData<Boolean> getAlreadySignedLiveData() {
    return alreadySignedLiveData;
  }

  protected void tryFinishLoading() {
    // Example: if sign info arrives first, signLoaded is true but activityLoaded is false, so
    // nothing shows until the activity list also succeeds.
    if (signLoaded && activityLoaded) {
      showContent2();
    }
  }

  public void signIn() {
    // A blocking dialog is shown while the request runs and is dismissed on both success and
    // failure.
    showDialog("请稍候");
    SignRepository.getInstance()
        .signIn()
        .compose(RxUtils.singleTransformer())
        .subscribe(
            new SingleObserverWrapper<SignEntity>() {
              @Override
              public void onFailure(Throwable e) {
                dismissDialog();
                showError3(e);
              }

              @Override
              public void onResult(SignEntity cacheBean) {
                // The returned entity replaces the current sign data, so observers redraw with the
                // new state.
                signLiveData.postValue(cacheBean);
                dismissDialog();
              }
            });
  }
}
