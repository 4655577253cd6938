/*
 * Holds the role list for one game and runs the claim and launch requests behind the gift dialog.
 * setGameId must come before reloadData, which fetches roles through GiftRepository.getServers
 * only when its cache is empty and publishes them on the roles LiveData. receiveGift returns a
 * fresh LiveData for each call. enterGame looks up the game through the "/game/play/service"
 * provider and opens it. Each subscription is registered with addDisposable.
 */
package com.h4399.gamebox.module.gift.through;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.provider.GamePlayProvider;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.data.entity.gift.GiftRoleEntity;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.gift.data.GiftRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.tools.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a gift's game roles, claims the gift for a chosen role, or opens the game when there is
 * no role.
 */
public class GiftThroughViewModel extends H5BaseViewModel<GiftRepository> {

    private String gameId;
    private MutableLiveData<List<GiftRoleEntity>> roles = new MutableLiveData<>();
    /**
     * The same list instance is published through roles on load and posted again by reloadData, so
     * it lasts across repeated reloads within this ViewModel.
     */
    private List<GiftRoleEntity> cachedRoles = new ArrayList<>();

    public GiftThroughViewModel(@NonNull Application application) {
        super(application);
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public void reloadData() {
        // With cached roles, no request is made and the cache is posted again; this happens, for
        // example, when reloadData runs a second time on the same ViewModel.
        if (!ObjectUtils.isEmpty(cachedRoles)) {
            roles.postValue(cachedRoles);
            return;
        }
        cachedRoles.clear();
        // getServers uses gameId as it stands at this point. Failures are only logged, so roles
        // does not emit and the dialog keeps its initial state.
        addDisposable(repository.getServers(gameId)
                .compose(RxUtils.singleTransformer())
                .subscribe(this::onRolesLoaded, GiftThroughViewModel::logError));
    }

    public MutableLiveData<List<GiftRoleEntity>> getRoles() {
        return roles;
    }

    public void enterGame(String gameId) {

        // The provider is looked up by route path and cast. The request runs on the io scheduler,
        // and the result is handled on the main thread, where the game is opened.
        addDisposable(((GamePlayProvider) ARouter.getInstance().build("/game/play/service").navigation())
                .getGamePlayInfo(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SimpleGameInfoEntity>() {
                    @Override
                    public void accept(SimpleGameInfoEntity entity) throws Exception {
                        RouterHelper.Game.openPlaygroundSimpleGame(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }
                }));
    }


    private void onRolesLoaded(ResponseData<ResponseListData<GiftRoleEntity>> response) throws Exception {
        // Response code 2205 publishes null, which the dialog treats like an empty list. Any other
        // response with null data publishes nothing.
        if (response.code == 2205) {
            roles.setValue(null);
        } else {
            if (!ObjectUtils.isNull(response.data)) {
                // The cache is replaced rather than appended to, so overlapping requests do not
                // duplicate entries.
                cachedRoles.clear();
                cachedRoles.addAll(response.data.dataList);
                roles.setValue(cachedRoles);
            }
        }
    }

    private static void logError(Throwable throwable) throws Exception {
        Logger.log(throwable.getMessage());
    }

    private static void handleError(Throwable throwable) throws Exception {
        ToastUtils.showShortTextToast(throwable.getMessage());
    }

    public LiveData<Boolean> receiveGift(String giftId, String gameId, String roleId, String serverId) {
        final MutableLiveData<Boolean> data = new MutableLiveData<>();
        addDisposable(repository.receiveThrough(giftId, gameId, roleId, serverId)
                .compose(RxUtils.singleTransformer())
                .subscribe(result -> handleReceiveResult(data, result), GiftThroughViewModel::handleError));
        return data;
    }


    private static void handleReceiveResult(MutableLiveData<Boolean> data, ResponseData<Void> response) throws Exception {
        // On failure, the server message is shown and data is left unset, so observers of that
        // LiveData only ever see true.
        if (response.isSuccessed()) {
            data.setValue(true);
        } else {
            ToastUtils.showShortTextToast(response.msg);
        }
    }
}
