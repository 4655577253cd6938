/*
 * Backs the browser page's collect button with two network calls through the routed
 * SquareProvider, each returning a fresh LiveData that the page observes. Results are posted from
 * the Rx subscription, and each subscription is handed to addDisposable. Failures never reach the
 * LiveData; they are shown as toasts instead.
 */
package com.h4399.gamebox.module.web;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.provider.SquareProvider;
import com.h4399.gamebox.data.entity.square.ActivityCollectionEntity;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;

import io.reactivex.functions.Consumer;

public class H5BrowserViewModel extends H5BaseViewModel<H5BrowserRepository> {

    @Autowired
    protected SquareProvider squareProvider;

    public H5BrowserViewModel(@NonNull Application application) {
        super(application);
        // Injection must run in the constructor so squareProvider is set before either method
        // below is called.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void reloadData() {

    }

    /**
     * Collect activity
     *
     * @param activityId the id of the activity
     * @param action     the collect action
     * @return emits true when the request succeeded
     */
    public LiveData<Boolean> collectActivity(String activityId, String action) {

        final MutableLiveData<Boolean> result = new MutableLiveData<>();
        addDisposable(squareProvider.collectActivity(activityId, action)
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData isCollected) throws Exception {
                        // Only success posts, and only true; a failed response shows its msg and
                        // leaves the LiveData empty, so the activity's observer, which flips the
                        // collect state, never fires on failure.
                        if (isCollected.isSuccessed()) {
                            result.postValue(true);
                        } else {
                            ToastUtils.showShortTextToast(isCollected.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // With no connection the fixed no-network message is shown; any other
                        // error shows the throwable's own message.
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showShortResToast(R.string.err_no_network);
                        }else {
                            ToastUtils.showShortTextToast(throwable.getMessage());
                        }
                    }
                }));
        return result;
    }

    /**
     * Query collect status
     *
     * @param activityId the id of the activity
     * @return the collect status, 1 if collected
     */
    public LiveData<Integer> queryCollectStatus(String activityId) {
        final MutableLiveData<Integer> result = new MutableLiveData<>();
        addDisposable(squareProvider.getActivityCollection(activityId)
                .subscribe(new Consumer<ActivityCollectionEntity>() {
                    @Override
                    public void accept(ActivityCollectionEntity collectionEntity) throws Exception {
                        // Posts the raw collect value; the activity treats 1 as collected, -1 as
                        // hiding the button, and any other value as not collected.
                        result.postValue(collectionEntity.collect);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showShortResToast(R.string.err_no_network);
                        }else {
                            ToastUtils.showShortTextToast(throwable.getMessage());
                        }
                    }
                }));
        return result;
    }
}
