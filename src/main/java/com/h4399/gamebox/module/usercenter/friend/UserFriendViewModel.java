/*
 * Supplies paged fan or follow data for the friend list and forwards follow changes to a
 * user-center service. The type and user id, set by the activity, are read on every page request.
 * The service is found through the router and cached for later calls.
 */
package com.h4399.gamebox.module.usercenter.friend;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.UserCenterProvider;
import com.h4399.gamebox.data.entity.usercenter.FansInfoEntity;
import com.h4399.gamebox.module.usercenter.data.UserCenterRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;

public class UserFriendViewModel extends BasePageListViewModel<UserCenterRepository, FansInfoEntity> {

    private String type;
    private String userId;

    public UserFriendViewModel(@NonNull Application app) {
        super(app);
    }

    /**
     * Resolved on the first updateRelation call and reused after that.
     */
    protected UserCenterProvider provider;

    public LiveData<Boolean> updateRelation(String action, String targetUserId) {
        if (provider == null) {
            // Looked up by the router path /usercenter/service and cast to the provider interface.
            provider = (UserCenterProvider) ARouter.getInstance().build("/usercenter/service").navigation();
        }
        return provider.followUser(action, targetUserId);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void requestPage(int nextPage) {
        // Requests page nextPage with the current type and user id. The results go to the base
        // class's success and error handlers, and the subscription is registered so it is disposed
        // along with the view model.
        addDisposable(repository.getFansInfo(type, userId, nextPage)
                .compose(RxUtils.singleTransformer())
                .subscribe(successConsumer, errorConsumer));
    }

}
