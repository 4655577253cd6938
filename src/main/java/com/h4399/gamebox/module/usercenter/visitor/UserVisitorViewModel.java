/*
 * A view model that loads visitor pages for a single user. The activity sets the user id, and each
 * page number the base list class asks for is turned into a repository call for that user.
 */
package com.h4399.gamebox.module.usercenter.visitor;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.usercenter.VisitorInfoEntity;
import com.h4399.gamebox.module.usercenter.data.HomePageRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;

public class UserVisitorViewModel extends BasePageListViewModel<HomePageRepository, VisitorInfoEntity> {

    private String userId;

    public UserVisitorViewModel(@NonNull Application application) {
        super(application);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void requestPage(int page) {
        // Every page request uses the current userId. The Single is run through
        // RxUtils.singleTransformer and sends its result to the base class's success or error
        // consumer. The subscription is registered with addDisposable so the base class keeps
        // track of it.
        addDisposable(repository.getVisitors(userId, page)
                .compose(RxUtils.singleTransformer())
                .subscribe(successConsumer, errorConsumer));
    }
}
