/*
 * Holds the personal-info page's data and its edit operations. loadData fetches the user center
 * entity, stores its protect flag globally and posts it to userCenterLiveData. saveLabels,
 * updateNickname and saveAvatar each show a saving dialog, run an Rx chain through
 * RxUtils.singleTransformer, and on success post to labelsLiveData, saveSuccessLiveData or the
 * refresh bus. Every flow's failure goes through the overridden showError, which dismisses the
 * dialog and flags certain API error codes on tokenExpiredLiveData.
 */
package com.h4399.gamebox.module.usercenter.personal;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.BaseResponseData;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.provider.ChatGroupProvider;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.album.TagInfoEntity;
import com.h4399.gamebox.data.entity.album.TagTypeEntity;
import com.h4399.gamebox.data.entity.usercenter.UserCenterEntity;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.usercenter.data.UserCenterRepository;
import com.h4399.gamebox.module.usercenter.utils.UserCenterUtils;
import com.h4399.gamebox.utils.DateUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.gamebox.utils.UserInfoUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.foundation.net.exception.ApiException;
import com.h4399.robot.tools.FileUtils;
import com.h4399.robot.tools.ToastUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

import java.io.File;
import java.util.List;

public class PersonalInfoViewModel extends H5BaseViewModel<UserCenterRepository> {
    @Autowired
    protected ChatGroupProvider chatGroupProvider;
    private MutableLiveData<UserCenterEntity> userCenterLiveData = new MutableLiveData<>();
    /**
     * Posted true after an avatar or nickname save succeeds; no path here posts false.
     */
    private MutableLiveData<Boolean> saveSuccessLiveData = new MutableLiveData<>();
    /**
     * Posted true from showError for error codes 13, 16 and 2001.
     */
    private MutableLiveData<Boolean> tokenExpiredLiveData = new MutableLiveData<>();
    private MutableLiveData<List<TagInfoEntity>> labelsLiveData = new MutableLiveData<>();

    public PersonalInfoViewModel(@NonNull Application application) {
        super(application);
        // Injection must happen here, before any save method can reach chatGroupProvider.
        ARouter.getInstance().inject(this);
    }

    public MutableLiveData<UserCenterEntity> getUserCenterLiveData() {
        return userCenterLiveData;
    }

    public MutableLiveData<Boolean> getTokenExpiredLiveData() {
        return this.tokenExpiredLiveData;
    }

    public MutableLiveData<Boolean> getSaveSuccessLiveData() {
        return this.saveSuccessLiveData;
    }

    public MutableLiveData<List<TagInfoEntity>> getLabelsLiveData() {
        return this.labelsLiveData;
    }

    public void nickChangeCallback() {
        // Follow-up call made after a nickname save succeeds. Its result is ignored, and a failure
        // only goes through showError.
        repository.nickChangeCallback()
            .compose(RxUtils.singleTransformer())
            .subscribe(new SingleObserverWrapper<BaseResponseData>() {
                @Override
                public void onResult(BaseResponseData result) {
                }

                @Override
                public void onFailure(Throwable throwable) {
                    showError(throwable);
                }
            });
    }

    /**
     * 保存头像.
     */
    public void saveAvatar(Bitmap bitmap) {
        showDialog("保存中");
        // The bitmap is first written to a PNG in the cache directory, and the emitted path is
        // then passed to uploadAvatar, whose Boolean becomes the result.
        Single.<String>create(e -> saveBitmapToFile(bitmap, e))
            .flatMap(path -> uploadAvatar(path))
            .compose(RxUtils.singleTransformer())
            .subscribe(new SingleObserverWrapper<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    dismissDialog();
                    // A false result only closes the dialog, with no toast and no LiveData update.
                    if (result) {
                        ToastUtils.showShortResToast(R.string.save_success_tip);
                        H5UserManager.getInstance().updateUserField(H5UserManager.getInstance().getUserId());
                        //更新用户信息
                        UserInfoUtils.updateTimestamp();
                        saveSuccessLiveData.postValue(true);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    showError(throwable);
                }
            });
    }

    /**
     * 保存头像到本地文件
     */
    private static void saveBitmapToFile(Bitmap bitmap, SingleEmitter<String> e) throws Exception {
        // The file name is the current time in milliseconds plus ".png", so each save writes a new
        // file.
        File file = new File(UserCenterUtils.getCachePath(DateUtils.getCurrentTimeMillis() + ".png"));
        try {
            byte[] compressBitmap = ImageUtils.compressBitmapToBytes(bitmap, 1024 * 1024);
            FileUtils.writeFileFromBytes(file, compressBitmap);
            // Emits the absolute path on success; any exception becomes onError, so the chain ends
            // in showError.
            e.onSuccess(file.getAbsolutePath());
        } catch (Exception ex) {
            ex.printStackTrace();
            e.onError(ex);
        }
    }

    /**
     * 上传头像
     */
    private SingleSource<Boolean> uploadAvatar(String path) throws Exception {
        // Delegates the upload entirely to the injected provider.
        return chatGroupProvider.uploadAvatar(path);
    }

    /**
     * 保存修改的昵称
     */
    private SingleSource<BaseResponseData> saveNickname(String nickname, Boolean result) throws Exception {
        // The save request is sent only when result is true; false means no user is signed in.
        if (result) {
            return repository.editNick(nickname);
        }
        // Code 0 is not one of the token-expired codes, so showError only toasts the
        // user_info_expired message for this case.
        return Single.error(new ApiException(0, getApplication().getString(R.string.user_info_expired)));
    }

    /**
     * 保存修改的昵称
     */
    public void updateNickname(String nickname) {
        showDialog("保存中");
        // Two steps: saveNick runs first, then saveNickname gets its Boolean result.
        chatGroupProvider.saveNick(nickname)
            .flatMap(result -> saveNickname(nickname, result))
            .compose(RxUtils.singleTransformer())
            .subscribe(new SingleObserverWrapper<BaseResponseData>() {
                @Override
                public void onResult(BaseResponseData result) {
                    dismissDialog();
                    // When isSuccessed() is false, the server's message is toasted and nothing
                    // local changes.
                    if (result.isSuccessed()) {
                        ToastUtils.showShortResToast(R.string.edit_success_tip);
                        // The local user object and stored field are updated before save success
                        // is signalled, so observers read the new nickname.
                        H5UserManager.getInstance().getCurrentUser().setNickName(nickname);
                        H5UserManager.getInstance().updateUserField(nickname);
                        // 标识本地昵称发生变更，需要刷新
                        saveSuccessLiveData.postValue(true);
                        // Sent only after a successful save.
                        nickChangeCallback();
                    } else {
                        ToastUtils.showShortTextToast(result.msg);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    showError(throwable);
                }
            });
    }

    /**
     * 保存标签
     */

    public void saveLabels(final List<TagInfoEntity> labels) {
        showDialog("保存中");
        // Labels are sent as an id string; the same list object is posted back on success.
        repository.editTags(TagTypeEntity.idArrayToString(labels))
            .compose(RxUtils.singleTransformer()).subscribe(new SingleObserverWrapper<BaseResponseData>() {
                @Override
                public void onResult(BaseResponseData result) {
                    dismissDialog();
                    if (result.isSuccessed()) {
                        ToastUtils.showShortResToast(R.string.save_success_tip);
                        // 标识变更，需要刷新
                        LiveDataBus.get().with("event_user_center_refresh", Boolean.class).postEvent(true);
                        labelsLiveData.postValue(labels);
                    } else {
                        ToastUtils.showShortResToast(R.string.save_fail_tip);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    showError(throwable);
                }
            });
    }

    @Override
    public void loadData() {
        showLoading();
        repository.getUserCenter().compose(RxUtils.singleTransformer())
            .subscribe(new SingleObserverWrapper<ResponseData<UserCenterEntity>>() {
                @Override
                public void onResult(ResponseData<UserCenterEntity> result) {
                    //--安全锁
                    GlobalStorage.getInstance().setProtect(result.data.protect);
                    //数据通知
                    userCenterLiveData.postValue(result.data);
                    //状态切换
                    showContent();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    showError(throwable);
                }
            });
    }

    @Override
    protected void showError(Throwable throwable) {
        dismissDialog();
        // Non-API errors fall back to the base class handling.
        if (throwable instanceof ApiException) {
            ApiException exception = (ApiException) throwable;
            ToastUtils.showShortTextToast(exception.getMessage());
            int errCode = exception.getCode();
            // Codes 13, 16 and 2001 also post true to tokenExpiredLiveData; any other ApiException
            // stops after the toast.
            if (errCode == 13 || errCode == 16
                || errCode == 2001) {
                ToastUtils.showShortTextToast(exception.getMessage());
                tokenExpiredLiveData.postValue(true);
            }
        } else {
            super.showError(throwable);
        }
    }
}
