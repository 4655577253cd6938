/*
 * Loads the paged reservation list and sends reserve or cancel requests through the repository.
 * Each subscription is added to the view model's disposables.
 */
package com.h4399.gamebox.module.game.reservation;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.GameReserveEntity;
import com.h4399.gamebox.module.game.data.GameListRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.disposables.Disposable;

public class ReservationGameViewModel extends BasePageListViewModel<GameListRepository, GameInfoEntity> {

    public ReservationGameViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 游戏预约或取消预约，返回预约结果
     */
    public MutableLiveData<GameReserveEntity> reserveGame(String gameId, int isApply) {
        // Creates a fresh LiveData per call so each caller sees only its own result. Nothing is
        // posted on error, so the caller's observer does not fire then.
        final MutableLiveData<GameReserveEntity> liveData = new MutableLiveData<>();
        Disposable disposable = repository.reserveGame(gameId, isApply)
                .compose(RxUtils.singleTransformer())
                .subscribe(entity -> setResult(liveData, entity), error -> showErrorToast(error));
        addDisposable(disposable);
        return liveData;
    }

    private static void setResult(MutableLiveData<GameReserveEntity> liveData, GameReserveEntity entity) throws Exception {
        // Uses postValue, so this works whichever thread delivers the result.
        liveData.postValue(entity);
    }

    private static void showErrorToast(Throwable error) throws Exception {
        String message = error.getMessage();
        // A null message, or one that is only whitespace such as "  ", falls back to the generic
        // network error text.
        if (message == null || StringUtils.isBlank(message.trim())) {
            ToastUtils.showToast(ResHelper.getString(R.string.page_state_msg_network_error));
        } else {
            ToastUtils.showToast(message);
        }
    }

    @Override
    protected void requestPage(int page) {
        // When offline, dismisses the dialog and shows the error state without sending any
        // request.
        if (!NetworkUtils.isConnected()) {
            dismissDialog();
            showError3(new Throwable());
            return;
        }
        // Successes and errors go to the base class consumers, which handle the page results.
        Disposable disposable = repository.getApplyGameList(page)
                .compose(RxUtils.singleTransformer())
                .subscribe(successConsumer, errorConsumer);
        addDisposable(disposable);
    }
}
