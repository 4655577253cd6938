/*
 * Backs the skin mall screen by loading the mall item list, exchanging and applying skins, and
 * exposing the user's sign-in data. The paged-list base class drives list loading through
 * requestPage, and results land in onListLoaded. exchangeDress and applyDress each show a loading
 * dialog and start a request tracked by addDisposable. Each returns a fresh LiveData that its
 * result handler fills, and every result and error handler dismisses the dialog first so it closes
 * on both paths. The filter from setFilter is read on each list request, so it must be set before
 * a load or reload to take effect.
 */
package com.h4399.gamebox.module.usercenter.mall;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.usercenter.DressExchangeEntity;
import com.h4399.gamebox.data.entity.usercenter.MallInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.SignEntity;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.module.usercenter.data.SignRepository;
import com.h4399.gamebox.module.usercenter.data.UserCenterRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.DateUtils;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

public class MallViewModel extends BasePageListViewModel<UserCenterRepository, MallInfoEntity> {

    /**
     * 签到数据
     */
    private MutableLiveData<SignEntity> signData = new MutableLiveData<>();

    /**
     * Passed unchanged to getMallInfo on every page request; stays null until setFilter is called.
     */
    private String filter;

    /**
     * 构造方法
     *
     * @param application Application
     */
    public MallViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 设置商城列表请求的筛选参数
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    protected void requestPage(int pageIndex) {
        // pageIndex is not passed on: each request fetches the whole list for the current filter,
        // and onListLoaded replaces items with it.
        addDisposable(repository.getMallInfo(filter)
                .compose(RxUtils.singleTransformer())
                .subscribe(this::onListLoaded, errorConsumer));
    }

    /**
     * 兑换皮肤的返回结果
     */
    private void onExchangeResult(MutableLiveData<DressExchangeEntity> data, ResponseData<DressExchangeEntity> result) throws Exception {
        dismissDialog();
        DressExchangeEntity entity = result.data;
        // An empty entity is made when the response carries no data, so the observer still
        // receives the code and message of a failed exchange and must check resultCode rather than
        // expect a value only on success.
        if (entity == null) {
            entity = new DressExchangeEntity();
        }
        entity.resultCode = result.code;
        entity.msg = result.msg;
        data.setValue(entity);
        if (result.isSuccessed()) {
            // 兑换成功后刷新签到数据
            SignRepository.getInstance().fetchSignInfo(true).subscribe(SingleObserverWrapper.createEmpty());
        }
    }

    /**
     * 兑换皮肤的错误
     */
    private void onExchangeError(Throwable throwable) throws Exception {
        dismissDialog();
        // Timeouts, refused connections or no connectivity show the generic no-network toast; any
        // other error shows its own message.
        if (!(throwable instanceof SocketTimeoutException) && !(throwable instanceof ConnectException)
                && NetworkUtils.isConnected()) {
            ToastUtils.showShortTextToast(throwable.getMessage());
        } else {
            ToastUtils.showShortResToast(R.string.err_no_network);
        }
    }

    /**
     * 设置头像、背景的返回结果
     */
    private void onDressResult(MutableLiveData<Boolean> data, ResponseData<String> result) throws Exception {
        dismissDialog();
        // On failure only a toast appears and data is never set, so an observer of applyDress sees
        // nothing rather than false.
        if (result.isSuccessed()) {
            data.setValue(true);
            // Posts true on this bus key so user-center listeners refresh once the new skin is
            // applied.
            LiveDataBus.get().with("event_user_center_refresh", Boolean.class).setValue(true);
        } else {
            ToastUtils.showShortTextToast(result.msg);
        }
    }

    /**
     * 设置头像、背景的错误
     */
    private void onDressError(Throwable throwable) throws Exception {
        dismissDialog();
        if (!(throwable instanceof SocketTimeoutException) && !(throwable instanceof ConnectException)
                && NetworkUtils.isConnected()) {
            ToastUtils.showShortTextToast(throwable.getMessage());
        } else {
            ToastUtils.showShortResToast(R.string.err_no_network);
        }
    }

    /**
     * 商城列表请求的返回结果
     */
    private void onListLoaded(List<MallInfoEntity> list) throws Exception {
        items = list;
        postWrapper(new DataListWrapper<>(false, list));
        showContent2();
    }

    /**
     * 兑换皮肤
     */
    public LiveData<DressExchangeEntity> exchangeDress(String id, String type) {
        // A new LiveData per call, so each caller observes only its own exchange result.
        final MutableLiveData<DressExchangeEntity> data = new MutableLiveData<>();
        // The current client timestamp is sent along with the caller's type.
        String timestamp = DateUtils.getCurrentTimestamp();
        // The dialog stays up until onExchangeResult or onExchangeError dismisses it.
        showDialog(ResHelper.getString(R.string.dress_mall_submit_loading));
        addDisposable(repository.exchangeDress(id, type, timestamp)
                .compose(RxUtils.singleTransformer())
                .subscribe(resultData -> onExchangeResult(data, resultData), this::onExchangeError));
        return data;
    }

    /**
     * 设置皮肤
     */
    public LiveData<Boolean> applyDress(String type, String dressId) {
        final MutableLiveData<Boolean> data = new MutableLiveData<>();
        showDialog(ResHelper.getString(R.string.dress_mall_submit_loading));
        addDisposable(repository.applyDress(type, dressId)
                .compose(RxUtils.singleTransformer())
                .subscribe(resultData -> onDressResult(data, resultData), this::onDressError));
        return data;
    }

    /**
     * 获取签到数据
     */
    public void loadSignInfo() {
        // postValue lets the result arrive on any thread; onFailure is empty, so a failed fetch
        // leaves signData with its previous value.
        SignRepository.getInstance().getSignInfo().subscribe(new SingleObserverWrapper<SignEntity>() {
            @Override
            public void onResult(SignEntity result) {
                signData.postValue(result);
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    public MutableLiveData<SignEntity> getSignData() {
        return signData;
    }
}
