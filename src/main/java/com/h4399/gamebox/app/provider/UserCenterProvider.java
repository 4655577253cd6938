/*
 * ARouter service contract for the user center. MainViewModel calls resume and pause in pairs and
 * calls refreshUserInfo on load. The other methods report login, score and new-message state,
 * fetch privacy data and follow users.
 */
package com.h4399.gamebox.app.provider;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.home.PrivacyEntity;

import io.reactivex.Single;

public interface UserCenterProvider extends IProvider {
    /**
     * 强制用户中心刷新用户信息
     */
    void refreshUserInfo();

    boolean hasNewMessage();

    boolean isLoggedIn();

    void resume();

    int getScore();

    Single<ResponseData<PrivacyEntity>> getPrivacy();

    LiveData<Boolean> followUser(String action, String uid);

    void pause();
}
