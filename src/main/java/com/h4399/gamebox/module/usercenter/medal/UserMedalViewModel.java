/*
 * Loads the user's medal list and sends use-medal requests for UserMedalActivity. requestPage
 * ignores the page index and fetches the full list, which onListLoaded stores in items and posts.
 * useMedal returns a fresh LiveData that onUseMedalResult sets to true on success.
 */
package com.h4399.gamebox.module.usercenter.medal;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.usercenter.MedalInfoEntity;
import com.h4399.gamebox.module.usercenter.data.UserCenterRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ToastUtils;

import java.util.List;

public class UserMedalViewModel extends BasePageListViewModel<UserCenterRepository,MedalInfoEntity> {

     /**
     * 构造方法
     *
     * @param application Application
     */
    public UserMedalViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void requestPage(int pageIndex) {
        addDisposable(repository.getMedals()
                .compose(RxUtils.singleTransformer())
                .subscribe(this::onListLoaded, errorConsumer));
    }

    /**
     * 列表请求的返回结果
     */
    private void onListLoaded(List<MedalInfoEntity> list) throws Exception {
        items = list;
        postWrapper(new DataListWrapper<>(false, list));
        showContent2();
    }

    /**
     * 使用勋章的返回结果
     */
    private static void onUseMedalResult(MutableLiveData<Boolean> data, ResponseData<String> result) throws Exception {
        // A failed response only shows its message, so observers of useMedal get no value.
        if (result.isSuccessed()) {
            data.setValue(true);
        } else {
            ToastUtils.showShortTextToast(result.msg);
        }
    }

    /**
     * 使用勋章的错误
     */
    private static void onUseMedalError(Throwable throwable) throws Exception {
        // Every error shows its raw message here, with no special case for network failures, and
        // no loading dialog is involved.
        ToastUtils.showShortTextToast(throwable.getMessage());
    }

    /**
     * 使用勋章
     */
    public LiveData<Boolean> useMedal(String id) {
        final MutableLiveData<Boolean> data = new MutableLiveData<>();
        // Tracked by addDisposable, and the returned LiveData is new per call, so each caller sees
        // only its own result.
        addDisposable(repository.useMedal(id)
                .compose(RxUtils.singleTransformer())
                .subscribe(resultData -> onUseMedalResult(data, resultData),UserMedalViewModel::onUseMedalError));
        return data;
    }
}
