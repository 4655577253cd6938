/*
 * Sends an integral exchange through AlbumRepository and reports the outcome. On success, the
 * response code is posted to a new LiveData and the user center is asked to refresh its user info.
 * A server failure or an error only shows a toast. Each call to exchangeIntegral returns its own
 * LiveData, so only that caller's observer sees the result.
 */
package com.h4399.gamebox.module.album.integral;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.provider.UserCenterProvider;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeoutException;

public class IntegralExchangeViewModel extends H5BaseViewModel<AlbumRepository> {
    /**
     * Looked up through ARouter on the first refresh and reused on later calls.
     */
    protected UserCenterProvider userCenterProvider;

    public IntegralExchangeViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void reloadData() {

    }

    private void refreshUserCenter() {
        if (userCenterProvider == null) {
            // Resolved from the /usercenter/service route and cast to UserCenterProvider.
            userCenterProvider = (UserCenterProvider) ARouter.getInstance().build("/usercenter/service").navigation();
        }
        userCenterProvider.refreshUserInfo();
    }

    public LiveData<Integer> exchangeIntegral(String integral) {
        MutableLiveData<Integer> result = new MutableLiveData<>();

        addDisposable(repository.exchangeItems(integral)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData data) throws Exception {
                        if (data.isSuccessed()) {
                            // LiveData.setValue must be called on the main thread. The posted
                            // value is the response code, not a count.
                            result.setValue(data.code);
                            // 刷新一下积分
                            reloadData();
                            refreshUserCenter();
                        } else {
                            // Nothing is posted here, so observers are not notified and the
                            // server's message is shown instead.
                            ToastUtils.showShortTextToast(data.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A timeout shows the no-network string; any other error shows its own
                        // message text.
                        if (throwable instanceof TimeoutException) {
                            ToastUtils.showShortResToast(R.string.err_no_network);
                        } else {
                            ToastUtils.showShortTextToast(throwable.getMessage());
                        }
                    }
                }));

        return result;
    }
}
