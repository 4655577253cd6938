/*
 * Connects the WeChat reminder dialog to the game list repository: requestBind runs the bind call
 * and reports success through a new LiveData for each request.
 */
package com.h4399.gamebox.module.game.wechat;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.game.data.GameListRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ToastUtils;

import io.reactivex.functions.Consumer;

public class WeChatRemindViewModel extends H5BaseViewModel<GameListRepository> {


    public WeChatRemindViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Nothing to reload; the bind only runs when requestBind is called.
     */
    @Override
    public void reloadData() {

    }

    /**
     * Returns a new LiveData on each call, so each caller observes only its own request. True is
     * posted only when the server reports success. A server failure shows its message and a thrown
     * error shows the exception text, and in both cases the LiveData never gets a value.
     */
    public MutableLiveData<Boolean> requestBind(String openid, String uionid, String token, String nickname) {
        MutableLiveData<Boolean> attachedLiveData = new MutableLiveData<>();
        addDisposable(repository.bindWechat(openid, uionid, token, nickname)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<ResponseData>() {
                                        @Override
                                        public void accept(ResponseData responseData) throws Exception {
                                            if (responseData.isSuccessed()) {
                                                // postValue may be called from any thread and
                                                // delivers the value on the main thread.
                                                attachedLiveData.postValue(true);
                                            } else {
                                                ToastUtils.showShortTextToast(responseData.msg);
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            ToastUtils.showShortTextToast(throwable.getMessage());
                                        }
                                    }
                ));
        return attachedLiveData;
    }
}
