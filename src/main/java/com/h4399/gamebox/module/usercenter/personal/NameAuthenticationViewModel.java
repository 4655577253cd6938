/*
 * Fetches and submits real-name auth data for NameAuthenticationActivity and publishes it through
 * authInfoLiveData. reloadData loads info using the current authType and drives loading, content
 * and error states. submitRealName sends name and ID and shows failures as toasts. Both write
 * successful results into the same live data and post cert on the event_real_name_auth bus
 * channel, and a result with code 2001 logs the user out.
 */
package com.h4399.gamebox.module.usercenter.personal;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.data.entity.usercenter.AuthInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.usercenter.data.UserCenterRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.foundation.net.exception.ApiException;
import com.h4399.robot.tools.ToastUtils;

/**
 * Description: 实名认证ViewModel
 */
public class NameAuthenticationViewModel extends H5BaseViewModel<UserCenterRepository> {
    /**
     * Fed by both reloadData and submitRealName, so the activity's single observer handles loads
     * and submit results alike; reloadData sets null on code 2001.
     */
    private MutableLiveData<AuthInfoEntity> authInfoLiveData = new MutableLiveData<>();
    /**
     * Empty until the modify link sets TYPE_EDIT. It is sent with every reloadData call after that.
     */
    private String authType = "";
    public NameAuthenticationViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void reloadData() {
        // Success switches to content, failures to the error state; the code 2001 branch calls
        // neither.
        showLoading();
        repository.getAuthInfo(authType)
                .compose(RxUtils.singleTransformer())
                .subscribe(new SingleObserverWrapper<ResponseData<AuthInfoEntity>>() {

                    @Override
                    public void onFailure(Throwable e) {
                        showError3(e);
                    }

                    @Override
                    public void onResult(ResponseData<AuthInfoEntity> result) {
                        if (result.isSuccessed()) {
                            // Set before the bus post, so the activity's observer has handled the
                            // new data by the time other listeners hear about it.
                            authInfoLiveData.setValue(result.data);
                            // Other listeners are notified only when cert is 1, and then always
                            // with the value 1.
                            if (result.data.cert == 1) {
                                LiveDataBus.get().with("event_real_name_auth", Integer.class).post(1);
                            }
                            showContent2();
                        } else if (result.code == 2001) {
                            // The null value makes the activity close itself before the logout.
                            authInfoLiveData.setValue(null);
                            H5UserManager.getInstance().logout();
                        } else {
                            showError3(new ApiException(result.code, result.msg));
                        }
                    }
                });
    }

    public MutableLiveData<AuthInfoEntity> getAuthInfoLiveData() {
        return authInfoLiveData;
    }

    public void setAuthType( String type) {
        this.authType = type;
    }


    /**
     * No loading state is shown here; showContent2 runs after every answer but not after
     * onFailure.
     */
    public void submitRealName(String trueName, String id) {
        repository.submitRealNameAuth(trueName, id)
                .compose(RxUtils.singleTransformer())
                .subscribe(new SingleObserverWrapper<ResponseData<AuthInfoEntity>>() {

                    @Override
                    public void onFailure(Throwable e) {
                        showError3(e);
                    }

                    @Override
                    public void onResult(ResponseData<AuthInfoEntity> result) {
                        if (result.isSuccessed()) {
                            authInfoLiveData.setValue(result.data);
                            // Posts the returned cert whatever its value, unlike reloadData, which
                            // posts only 1.
                            LiveDataBus.get().with("event_real_name_auth", Integer.class).post(result.data.cert);
                        } else if (result.code == 2001) {
                            // Unlike reloadData, code 2001 leaves the live data unchanged and only
                            // shows the server message before logging out.
                            ToastUtils.showShortTextToast(result.msg);
                            H5UserManager.getInstance().logout();
                        } else {
                            ToastUtils.showShortTextToast(result.msg);
                        }
                        showContent2();
                    }
                });
    }


}
