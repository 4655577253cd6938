/*
 * Loads the account-security page addresses from UserCenterRepository and publishes them through
 * entityLiveData for AccountSecurityActivity. reloadData shows the loading state and unwraps the
 * API response through the two transformers. On success it shows the content and sets the value;
 * on failure it shows the error state and leaves the LiveData unchanged.
 */
package com.h4399.gamebox.module.usercenter.accountsecurity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.usercenter.data.UserCenterRepository;
import com.h4399.gamebox.utils.RxUtils;

public class AccountSecurityViewModel extends H5BaseViewModel<UserCenterRepository> {
    private MutableLiveData<AccountSecurityEntity> entityLiveData = new MutableLiveData<>();

    public AccountSecurityViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void reloadData() {
        showLoading(); // 先显示 loadingView
        // 调接口，设置成功后回调的数据
        repository.getAccountSecurity()
                .compose(ApiResponseTransformer.singleTransformer())
                .compose(RxUtils.singleTransformer())
                .subscribe(new SingleObserverWrapper<AccountSecurityEntity>() {
                    @Override
                    public void onFailure(Throwable t) {
                        showError3(t);
                    }

                    @Override
                    public void onResult(AccountSecurityEntity result) {
                        showContent2(); // 成功，显示接口的内容
                        // setValue must run on the main thread; observers get the new entity right
                        // after the content state is shown.
                        entityLiveData.setValue(result); // 给 entityLiveData 赋值
                    }
                });
    }

    public MutableLiveData<AccountSecurityEntity> getEntityLiveData() {
        return entityLiveData;
    }
}
