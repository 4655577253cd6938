/*
 * Loads the rooms of one type into a shared LiveData, opens games, and fetches a random room.
 * reloadData reads the roomType and isRefresh fields, which the fragment sets beforehand. An empty
 * result switches the page to the empty state, a non-empty result posts the list and shows
 * content, and errors show the error state. openGame looks up the play provider by router path,
 * then launches the simple game or shows the error message.
 */
package com.h4399.gamebox.module.game.room;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.GamePlayProvider;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.game.GameRoomInfoEntity;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.game.data.GameRoomRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 游戏房间列表ViewModel
 */
public class GameRoomViewModel extends H5BaseViewModel<GameRoomRepository> {

    /**
     * One instance per view model, returned by getRooms and observed by the fragment.
     */
    private MutableLiveData<DataListWrapper<GameRoomInfoEntity>> roomsLiveData = new MutableLiveData<>();
    /**
     * false until setRefresh(true) is called.
     */
    private boolean isRefresh;
    private int roomType;

    public GameRoomViewModel(@NonNull Application application) {
        super(application);
    }

    public void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    @Override
    public void reloadData() {
        // roomType and isRefresh are read when this runs, so set them before calling.
        Disposable disposable = repository.getRooms(roomType, isRefresh)
                .compose(RxUtils.singleTransformer())
                .subscribe(list -> onRoomsLoaded(list), error -> onRoomsError(error));
        addDisposable(disposable);
    }

    public MutableLiveData<DataListWrapper<GameRoomInfoEntity>> getRooms() {
        return roomsLiveData;
    }

    /**
     * 房间游戏加载成功
     */
    private void onRoomsLoaded(List<GameRoomInfoEntity> list) throws Exception {
        // A null or empty list only shows the empty state and posts nothing, so observers keep
        // their previous data.
        if (ObjectUtils.isEmpty(list)) {
            showEmpty(null);
        } else {
            roomsLiveData.postValue(new DataListWrapper<>(false, list));
            showContent2();
        }
    }

    /**
     * 房间游戏加载失败
     */
    private void onRoomsError(Throwable error) throws Exception {
        showError3(error);
    }

    /**
     * 打开游戏
     */
    public void openGame(String gameId) {
        // Finds the play provider by the router path and casts it. The lookup runs on the io
        // scheduler, and the result is delivered on the main thread to start the game or show a
        // toast.
        Disposable disposable = ((GamePlayProvider)ARouter.getInstance().build("/game/play/service")
            .navigation()).getGamePlayInfo(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SimpleGameInfoEntity>() {

                    @Override
                    public void accept(SimpleGameInfoEntity entity) throws Exception {
                        RouterHelper.Game.openPlaygroundSimpleGame(entity);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable error) throws Exception {
                        // Shows the throwable's message as it is, which can be null.
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
        addDisposable(disposable);
    }

    /**
     * 随机获取房间游戏
     */
    public LiveData<String> fetchRandomGame(int roomType) {
        // A fresh LiveData per call, so each click's observer receives only its own pick.
        final MutableLiveData<String> randomGameLiveData = new MutableLiveData<>();
        Disposable disposable = repository.getRandomRoom(roomType)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<GameRoomInfoEntity>() {

                    @Override
                    public void accept(GameRoomInfoEntity entity) throws Exception {
                        // A null room emits nothing, so the caller's observer does not run.
                        if (entity != null) {
                            randomGameLiveData.setValue(entity.gameId);
                        }
                    }
                }, error -> onRandomError(error));
        addDisposable(disposable);
        return randomGameLiveData;
    }

    /**
     * 随机游戏获取失败
     */
    private void onRandomError(Throwable error) throws Exception {
        // A failed random pick puts the whole page into the error state, the same as a failed list
        // load.
        showError3(error);
    }
}
