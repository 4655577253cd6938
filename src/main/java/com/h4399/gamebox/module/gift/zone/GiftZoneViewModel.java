/*
 * Loads the gift zone list for GiftZoneFragment. loadData fetches a game-id string from
 * GiftRepository and stores it, then fetches the gift home list and posts it to giftsLiveData.
 * showLoading is used only until the first successful list. loadGameInfo is independent: it
 * returns a new LiveData that receives game info from the GamePlayProvider that ARouter injects.
 */
package com.h4399.gamebox.module.gift.zone;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.GamePlayProvider;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.gift.data.GiftRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class GiftZoneViewModel extends H5BaseViewModel<GiftRepository> {

    private String gameIds = "";
    /**
     * 是否是第一次加载数据
     */
    private boolean firstLoad = true;

    private MutableLiveData<List> giftsLiveData = new MutableLiveData<>();
    private MutableLiveData<List<GameInfoEntity>> gameListLiveData = new MutableLiveData<>();

    /**
     * Filled by ARouter.inject in the constructor, which loadGameInfo relies on.
     */
    @Autowired
    protected GamePlayProvider provider;

    public GiftZoneViewModel(@NonNull Application application) {
        super(application);
        ARouter.getInstance().inject(this);
    }

    private void loadGifts() {
        addDisposable(repository.getGiftHomeList()
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List list) throws Exception {
                        // Cleared only after a successful gift load, so if the first attempt
                        // fails, the next loadData shows loading again.
                        firstLoad = false;
                        // The page leaves its loading state before observers receive the list.
                        showContent();
                        giftsLiveData.setValue(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        showError(t);
                    }
                })
        );
    }


    /**
     * A null list keeps the previous value, which starts as "".
     */
    private void setGameIds(String gameIds) {
        if (gameIds == null) {
            return;
        }
        this.gameIds = gameIds;
    }

    /**
     * The two requests run in sequence: the gift list is requested only after the game-id string
     * arrives. A failure of either one reports showError.
     */
    @Override
    public void loadData() {
        if (firstLoad) {
            showLoading();
        }
        addDisposable(
                repository.getGameIds()
                        .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String gameIds) throws Exception {
                                    setGameIds(gameIds);
                                    loadGifts();
                                }
                            },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable t) throws Exception {
                                        showError(t);
                                    }
                                })
        );
    }

    public LiveData<List> getGiftsLiveData() {
        return giftsLiveData;
    }

    /**
     * 获取游戏的信息
     *
     * @param gameId
     */
    public LiveData<SimpleGameInfoEntity> loadGameInfo(String gameId) {
        // Each call makes a new LiveData, and postValue lets the result be delivered from any
        // thread. On failure, only a toast with the error message is shown and the LiveData never
        // gets a value.
        final MutableLiveData liveData = new MutableLiveData<SimpleGameInfoEntity>();
        addDisposable(provider.getGamePlayInfo(gameId)
                .subscribe(new Consumer<SimpleGameInfoEntity>() {
                    @Override
                    public void accept(SimpleGameInfoEntity gameInfoEntity) throws Exception {
                        liveData.postValue(gameInfoEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShortTextToast(throwable.getMessage());
                    }
                }));
        // Returned at once, before the provider's result arrives.
        return liveData;
    }

}
