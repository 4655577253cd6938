/*
 * Runs the update check through UpdateRepository and publishes the result as LiveData for
 * UpdateActivity, which closes itself on null. The other getters read repository state directly.
 * They give the APK path that downloads are written to and verified from, the stored update status
 * that selects the dialog mode, and whether the last request succeeded.
 */
package com.h4399.gamebox.module.usercenter.update;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.data.entity.usercenter.UpdateEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.usercenter.data.UpdateRepository;

public class UpdateViewModel extends H5BaseViewModel<H5BaseRepository> {
    public MutableLiveData<UpdateEntity> updateLiveData = new MutableLiveData<>();

    public UpdateViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * A failure becomes a null value rather than an error state, so the observer handles just two
     * outcomes: show the dialog or close it.
     */
    @Override
    public void reloadData() {
        UpdateRepository.getInstance()
                .checkUpdate()
                .subscribe(
                        new SingleObserverWrapper<UpdateEntity>() {
                            @Override
                            public void onFailure(Throwable throwable) {
                                updateLiveData.postValue(null);
                            }

                            @Override
                            public void onResult(UpdateEntity data) {
                                updateLiveData.postValue(data);
                            }
                        });
    }

    public MutableLiveData<UpdateEntity> getUpdateLiveData() {
        return updateLiveData;
    }

    public String getDownloadPath() {
        return UpdateRepository.getInstance().getApkPath();
    }

    public int getUpdateMode() {
        // UpdateActivity treats 4 like 0 and closes on any value outside 0 to 4.
        return UpdateRepository.getInstance().getUpdateStatus();
    }

    public boolean isUpdateReady() {
        return UpdateRepository.getInstance().isRequestSucceeded();
    }
}
