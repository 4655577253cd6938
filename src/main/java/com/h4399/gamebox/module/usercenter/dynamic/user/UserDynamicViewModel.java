/*
 * Loads a user's dynamics page by page from HomePageRepository. The user id must be set with
 * setUserId before any load, because loadPage reads it on each request.
 */
package com.h4399.gamebox.module.usercenter.dynamic.user;

import android.app.Application;
import android.support.annotation.NonNull;

import com.h4399.gamebox.data.entity.usercenter.DynamicInfoEntity;
import com.h4399.gamebox.module.usercenter.data.HomePageRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;

/**
 * 动态列表 ViewModel
 */
public class UserDynamicViewModel extends BasePageListViewModel<HomePageRepository, DynamicInfoEntity> {

    /**
     * Set by the fragment before reloadData; it is passed unchanged to every page request.
     */
    private String userId;

    public UserDynamicViewModel(@NonNull Application application) {
        super(application);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void loadPage(int pageNum) {
        // Queries the repository with the stored userId, applies the shared Single transformer,
        // and hands results to the base class's page and error consumers, tracking the disposable.
        addDisposable(repository.getUserDynamics(userId, page)
                .compose(RxUtils.singleTransformer())
                .subscribe(pageConsumer, errorConsumer));
    }
}
