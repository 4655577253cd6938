/*
 * Fetches one gift's detail from GiftRepository and publishes it through detailLiveData, which the
 * detail fragment observes. setGiftId must be called before reloadData, because the request reads
 * giftId at call time.
 */
package com.h4399.gamebox.module.gift.detail;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.gift.data.GiftRepository;
import com.h4399.gamebox.module.gift.model.GiftDetailEntity;
import com.h4399.gamebox.utils.RxUtils;

import io.reactivex.functions.Consumer;

/**
 * 礼包详情 ViewModel
 */

public class GiftDetailViewModel extends H5BaseViewModel<GiftRepository> {
    /**
     * Stays true until the first successful response, and the loading state is shown only while it
     * is true. An error leaves it true, so the next reload shows loading again.
     */
    private boolean firstLoad = true;

    private String giftId;

    private MutableLiveData<GiftDetailEntity> detailLiveData = new MutableLiveData<>();

    public GiftDetailViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void reloadData() {
        if (firstLoad) showLoading();

        addDisposable(repository
                .getGiftDetail(giftId)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<ResponseData<GiftDetailEntity>>() {
                    @Override
                    public void accept(ResponseData<GiftDetailEntity> rsp) throws Exception {
                        firstLoad = false;
                        // postValue hands the value over to the main thread, so the observer runs
                        // later, not inside this callback. A null data field is posted as is.
                        detailLiveData.postValue(rsp.data);
                        showContent2();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure only switches the view state; detailLiveData keeps its last
                        // value.
                        showError3(throwable);
                    }
                }));
    }

    public MutableLiveData<GiftDetailEntity> getDetailLiveData() {
        return detailLiveData;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }
}
