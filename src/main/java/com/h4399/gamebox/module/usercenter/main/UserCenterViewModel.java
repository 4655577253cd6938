/*
 * Loads data for the personal-center screen and hands it to the fragment. loadData fetches the
 * user-center entity, saves its protect flag in GlobalStorage and posts the entity to one
 * long-lived LiveData; failures go to showError. Sign info and message counts are fetched with
 * empty observers, so their results are not handed back from here. getFeedbackTip builds a new
 * LiveData on each call, which receives that call's single result.
 */
package com.h4399.gamebox.module.usercenter.main;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.app.core.http.model.BaseResponseData;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.usercenter.FeedBackTipEntity;
import com.h4399.gamebox.data.entity.usercenter.UserCenterEntity;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.usercenter.data.FeedbackRepository;
import com.h4399.gamebox.module.usercenter.data.MessageRepository;
import com.h4399.gamebox.module.usercenter.data.SignRepository;
import com.h4399.gamebox.module.usercenter.data.UpdateRepository;
import com.h4399.gamebox.module.usercenter.data.UserCenterRepository;
import com.h4399.gamebox.utils.RxUtils;

import io.reactivex.functions.Consumer;

public class UserCenterViewModel extends H5BaseViewModel<UserCenterRepository> {
    /**
     * Created once in the constructor and returned by getUserCenterLiveData, so every observer,
     * whenever added, shares the same instance.
     */
    private MutableLiveData<UserCenterEntity> userCenterLiveData;

    public UserCenterViewModel(@NonNull Application application) {
        super(application);
        userCenterLiveData = new MutableLiveData<>();
        // Starts in the content state rather than waiting for the first load.
        showContent();
    }

    @Override
    public void loadData() {
        // The response is unwrapped by ApiResponseTransformer, then passed through
        // RxUtils.singleTransformer before subscribing.
        repository.getUserCenter()
                .compose(ApiResponseTransformer.singleTransformer())
                .compose(RxUtils.singleTransformer())
                .subscribe(new SingleObserverWrapper<UserCenterEntity>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        showError(throwable);
                    }

                    @Override
                    public void onResult(UserCenterEntity entity) {
                        // The protect flag is saved globally before the entity is posted.
                        GlobalStorage.getInstance().setProtect(entity.protect);
                        // postValue can be called from any thread; if several values arrive before
                        // delivery, observers see only the latest.
                        userCenterLiveData.postValue(entity);
                    }
                });
    }

    /**
     * Once the server marks the type read, the user-center data is reloaded so the counts refresh.
     * Errors are ignored, and in that case nothing reloads.
     */
    public void markMessageRead(String type) {
        addDisposable(MessageRepository.getInstance()
                .markAsRead(type)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<BaseResponseData>() {
                    @Override
                    public void accept(BaseResponseData baseResponseData) throws Exception {
                        loadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                })
        );
    }

    public MutableLiveData<UserCenterEntity> getUserCenterLiveData() {
        return userCenterLiveData;
    }

    public LiveData<FeedBackTipEntity> getFeedbackTip() {
        // A new LiveData on each call: it gets at most one value, set on success, and stays empty
        // on error.
        MutableLiveData<FeedBackTipEntity> userData = new MutableLiveData<>();
        addDisposable(
                FeedbackRepository.getInstance()
                        .getFeedbackTip()
                        .compose(RxUtils.singleTransformer())
                        .subscribe(new Consumer<FeedBackTipEntity>() {
                            @Override
                            public void accept(FeedBackTipEntity entity) throws Exception {
                                userData.setValue(entity);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        })
        );
        return userData;
    }

    public void requestSign() {
        // Calls fetchSignInfo with true and drops the result through an empty observer.
        SignRepository.getInstance().fetchSignInfo(true)
                .subscribe(SingleObserverWrapper.createEmpty());
    }

    /**
     * Returns UpdateRepository's isRequestSucceeded flag; the fragment treats true as a reason to
     * show the settings badge.
     */
    public boolean hasPendingUpdate() {
        return UpdateRepository.getInstance().isRequestSucceeded();
    }

    public void requestMessages() {
        // Same pattern as requestSign: fetches with true and ignores the result here.
        MessageRepository.getInstance().fetchMessageCounts(true)
                .subscribe(SingleObserverWrapper.createEmpty());
    }
}
