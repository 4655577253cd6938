/*
 * Loads a user's played-game records page by page and deletes records given a comma-separated id
 * list. A successful delete is signalled both through deleteResult and through the app-wide
 * record-deleted bus event.
 */
package com.h4399.gamebox.module.game.record;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.game.data.GameListRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * 游戏的玩过记录
 */
public class GamePlayRecordViewModel extends BasePageListViewModel<GameListRepository, GameInfoEntity> {

    /**
     * The account whose records are requested; it must be set before the first page load.
     */
    private String userId;

    /**
     * Used only as a signal: deleteRecords posts null, so observers react to the change itself
     * rather than its value.
     */
    private MutableLiveData<Object> deleteResult = new MutableLiveData<>();

    public GamePlayRecordViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Object> getDeleteResult() {
        return deleteResult;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void requestPage(int pageNo) {
        // Pages pass through the shared single transformer before the base class success and error
        // consumers receive them.
        addDisposable(repository.getRecordList(userId, pageNo)
                .compose(RxUtils.singleTransformer())
                .subscribe(successConsumer, errorConsumer));
    }

    protected void deleteRecords(String gameIds) {
        addDisposable(repository.deleteRecord(gameIds)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData data) throws Exception {
                        // The server message is shown whether or not the delete succeeded; only
                        // success notifies observers.
                        ToastUtils.showShortTextToast(data.msg);
                        if (data.isSuccessed()) {
                            // postValue lets the signal be sent from whichever thread delivers the
                            // response.
                            deleteResult.postValue(null);
                            LiveDataBus.get().with("event_game_play_record_delete").post(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request only shows the error message; deleteResult is not
                        // posted, so the screen stays in edit mode with its selection.
                        ToastUtils.showShortTextToast(throwable.getMessage());
                    }
                }));
    }
}
