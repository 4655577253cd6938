/*
 * Loads a user's profile through HomePageRepository and publishes each result on profileLiveData,
 * which UserHomePageActivity observes. setUserId must be called before reloadData, because the
 * request uses the stored id. Only loads made before the first success show the loading state;
 * later reloads update silently. Follow requests go to a UserCenterProvider fetched lazily through
 * ARouter. deleteItem removes albums through AlbumRepository, showing a progress dialog and result
 * toasts.
 */
package com.h4399.gamebox.module.usercenter.homepage;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.provider.UserCenterProvider;
import com.h4399.gamebox.data.entity.usercenter.UserProfileInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.module.usercenter.data.HomePageRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.net.model.RepositoryFactory;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeoutException;

public class UserHomePageViewModel extends H5BaseViewModel<HomePageRepository> {
    /**
     * 记录用户id
     */
    public String userId;

    private UserCenterProvider userCenterProvider;
    /**
     * Cleared only by a successful load, so after a failed first attempt the next reload shows
     * loading again.
     */
    private boolean firstLoad = true;
    private MutableLiveData<UserProfileInfoEntity> profileLiveData = new MutableLiveData<>();
    private AlbumRepository albumRepository = RepositoryFactory.create(AlbumRepository.class);

    public UserHomePageViewModel(@NonNull Application application) {
        super(application);
    }

    private void onProfileSuccess(UserProfileInfoEntity profile) throws Exception {
        this.firstLoad = false;
        showContent2();
        profileLiveData.setValue(profile);
    }

    /**
     * Any error, including one on a later reload, switches the page to its error state.
     */
    private void onProfileError(Throwable e) throws Exception {
        showError3(e);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void reloadData() {
        if (firstLoad) {
            showLoading();
        }
        // Each call adds a new subscription, and overlapping reloads are not cancelled, so the
        // last response to arrive sets the displayed profile.
        addDisposable(repository.getUserProfile(this.userId)
                .compose(RxUtils.singleTransformer())
                .subscribe(
                        profileInfoEntity -> onProfileSuccess(profileInfoEntity),
                        e -> onProfileError(e)
                ));
    }

    /**
     * The returned LiveData emits true only when the server reports success. A failed response or
     * an error only dismisses the dialog and shows a toast, emitting nothing.
     */
    public LiveData<Boolean> deleteItem(String json) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        showDialog(ResHelper.getString(R.string.h5_del_loading_default_msg));
        addDisposable(albumRepository.deleteAlbums(json)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData responseData) throws Exception {
                        dismissDialog();
                        if (responseData.isSuccessed()) {
                            ToastUtils.showShortResToast(R.string.txt_delete_success);
                            result.setValue(true);
                        } else {
                            ToastUtils.showShortTextToast(responseData.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        // A TimeoutException maps to the no-network message; other errors show
                        // their own message text.
                        if (throwable instanceof TimeoutException) {
                            ToastUtils.showShortResToast(R.string.err_no_network);
                        } else {
                            ToastUtils.showShortTextToast(throwable.getMessage());
                        }

                    }
                }));
        return result;
    }

    /**
     * 发起关注
     *
     * @param action 操作，follow=关注，cancel=取消关注
     * @param userId 用户ID
     * @return 操作结果
     */
    public LiveData<Boolean> followUser(String action, String userId) {
        // The provider is resolved on first use and kept. The returned LiveData comes from the
        // provider, so when and what it emits is up to the provider.
        if (userCenterProvider == null) {
            userCenterProvider = (UserCenterProvider) ARouter.getInstance().build("/usercenter/service")
                    .navigation();
        }
        return userCenterProvider.followUser(action, userId);
    }

    public MutableLiveData<UserProfileInfoEntity> getProfileLiveData() {
        return profileLiveData;
    }
}
