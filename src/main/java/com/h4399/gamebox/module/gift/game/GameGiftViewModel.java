/*
 * Fetches one game's gift list from GiftRepository and publishes it through listLiveData for the
 * game gift sheet. Each reload starts a new request, and addDisposable collects the subscription.
 */
package com.h4399.gamebox.module.gift.game;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.gift.data.GiftRepository;
import com.h4399.gamebox.module.gift.model.GameGiftListEntity;
import com.h4399.gamebox.utils.RxUtils;

import io.reactivex.functions.Consumer;

/**
 * Loads one game's gift list for GameGiftDialogFragment. gameId must be set before reloadData is
 * called.
 */
public class GameGiftViewModel extends H5BaseViewModel<GiftRepository> {
    /**
     * Loading is shown only while no fetch has succeeded. An error keeps this true, so a later
     * reload shows loading again.
     */
    private boolean firstLoad = true;

    private String gameId;

    private MutableLiveData<GameGiftListEntity> listLiveData = new MutableLiveData<>();

    public GameGiftViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void reloadData() {
        if (firstLoad) showLoading();

        addDisposable(
                repository.getGameGifts(gameId)
                        .compose(RxUtils.singleTransformer())
                        .subscribe(new Consumer<ResponseData<GameGiftListEntity>>() {
                            @Override
                            public void accept(ResponseData<GameGiftListEntity> rsp) throws Exception {
                                firstLoad = false;
                                // setValue delivers to active observers at once, and LiveData
                                // requires it to be called on the main thread. This therefore
                                // relies on the subscription delivering its results there.
                                listLiveData.setValue(rsp.data);
                                showContent2();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the list keeps its last value and only the view state
                                // changes to error.
                                showError3(throwable);
                            }
                        })
        );
    }

    public MutableLiveData<GameGiftListEntity> getListLiveData() {
        return listLiveData;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
