/*
 * Holds the id whose dynamics are listed and fetches each requested page from
 * HomePageRepository.getDynamicInfo, passing results to the base class's success and error
 * consumers.
 */
package com.h4399.gamebox.module.usercenter.dynamic.friend;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.usercenter.DynamicInfoEntity;
import com.h4399.gamebox.module.usercenter.data.HomePageRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;

public class FriendDynamicViewModel extends BasePageListViewModel<HomePageRepository, DynamicInfoEntity> {

    private String userId;

    public FriendDynamicViewModel(@NonNull Application application) {
        super(application);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    @Override
    protected void requestPage(int page) {
        addDisposable(
                repository.getDynamicInfo(userId, page)
                        .compose(RxUtils.singleTransformer())
                        .subscribe(successConsumer, errorConsumer));
    }

}
