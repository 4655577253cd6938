/*
 * Supplies the settings screen with update status read from the UpdateRepository singleton. It
 * also sends the protect setting to the server through UserCenterRepository. The status getters
 * are plain synchronous reads. updateUserSetting is the only asynchronous call and reports its
 * result through LiveData.
 */
package com.h4399.gamebox.module.usercenter.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.usercenter.data.UpdateRepository;
import com.h4399.gamebox.module.usercenter.data.UserCenterRepository;
import com.h4399.gamebox.utils.RxUtils;

import io.reactivex.functions.Consumer;

public class SettingViewModel extends H5BaseViewModel<UserCenterRepository> {

    public SettingViewModel(@NonNull Application application) {
        super(application);
    }

    public String getLatestVersion() {
        // Returns the latest version name held by UpdateRepository. SettingActivity shows it only
        // when hasNewVersion is true.
        return UpdateRepository.getInstance().getVersionName();
    }

    /**
     * 是否缓存了最新的更新文件
     */
    public boolean hasCachedUpdate() {
        return UpdateRepository.getInstance().isUpdateDownloaded();
    }

    public boolean isDownloading() {
        return UpdateRepository.getInstance().downloadUpdate();
    }

    public boolean hasNewVersion() {
        return UpdateRepository.getInstance().isRequestSucceeded();
    }


    /**
     * 更新用户设置
     * @return              是否提交成功
     */
    public LiveData<Boolean> updateUserSetting(int state) {
        // Each call returns a new LiveData, so callers have to observe the returned object. It
        // stays empty until the request finishes.
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        addDisposable(repository.setProtect(state)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<ResponseData>() {
                        @Override
                        public void accept(ResponseData data) throws Exception {
                            // The server's success flag becomes the result. Any error posts false,
                            // so observers get one value once the request ends.
                            result.postValue(data.isSuccessed());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            result.postValue(false);
                        }
                    }
                ));
        return result;
    }

    @Override
    public void reloadData() {

    }
}
