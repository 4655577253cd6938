/*
 * Sends an album edit through AlbumRepository and turns the response into a one-shot LiveData
 * signal. A success response sets TRUE; a failure response or error shows a toast and leaves the
 * LiveData unset. addDisposable ties the subscription to the view model.
 */
package com.h4399.gamebox.module.album.edit;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.concurrent.TimeoutException;

public class AlbumEditViewModel extends H5BaseViewModel<AlbumRepository> {

    public AlbumEditViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 编辑合集
     *
     * @param albumId   专辑id
     * @param albumName 专辑标题
     * @param albumTag  专辑标签
     * @param albumIntro 专辑简介
     * @return 编辑结果
     */
    public MutableLiveData<Boolean> editAlbum(String albumId, String albumName, String albumTag, String albumIntro) {
        // A new LiveData is made for each call, so observers of an earlier submission never see a
        // later one's result.
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        addDisposable(repository.editAlbum(albumId, albumName, albumTag, albumIntro)
                .compose(RxUtils.singleTransformer())
                .subscribe(responseData -> postResult(result, responseData), AlbumEditViewModel::showErrorToast));
        return result;
    }

    /**
     * setValue is used rather than postValue, so this must run on the main thread; a failure
     * response shows the server's msg text.
     */
    private static void postResult(MutableLiveData<Boolean> result, ResponseData responseData) throws Exception {
        if (responseData.isSuccessed()) {
            result.setValue(Boolean.TRUE);
        } else {
            ToastUtils.showShortTextToast(responseData.msg);
        }
    }

    /**
     * A TimeoutException is reported as the no-network message; any other error shows its own
     * message text.
     */
    private static void showErrorToast(Throwable throwable) throws Exception {
        if (throwable instanceof TimeoutException) {
            ToastUtils.showShortTextToast(ResHelper.getString(R.string.err_no_network));
        } else {
            ToastUtils.showShortTextToast(throwable.getMessage());
        }
    }

    @Override
    public void loadData() {

    }
}
