/*
 * Supplies pages of the signed-in user's play records to RegularPlayFragment through the base view
 * model's success and error consumers.
 */
package com.h4399.gamebox.module.game.history.regular;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.game.data.GameListRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;

public class RegularPlayViewModel
        extends BasePageListViewModel<GameListRepository, GameInfoEntity> {


    public RegularPlayViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Issues the same getRecordList request as RecentPlayViewModel, with the uid read per page and
     * the subscription kept through addDisposable.
     */
    @Override
    protected void requestPage(int page) {
        // The signed-in user's play records, as the play record page asks for them.
        addDisposable(repository.getRecordList(H5UserManager.getInstance().getUid(), page)
                .compose(RxUtils.singleTransformer())
                .subscribe(successConsumer, errorConsumer));
    }
}
