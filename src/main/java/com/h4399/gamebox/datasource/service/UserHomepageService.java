package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.UserHomepageApi;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.DynamicInfo;
import com.h4399.gamebox.models.GuestInfo;
import com.h4399.gamebox.models.MessageInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.UserCenterInfo;
import com.h4399.gamebox.models.UserProfileInfo;

import rx.Observable;

public class UserHomepageService {
    protected UserHomepageApi mainApi;
    protected UserHomepageApi cdnApi;
    private static UserHomepageService instance;

    private UserHomepageService() {
        mainApi = ServiceGenerator.createService(UserHomepageApi.class, "https://api.gamehub.example");
        cdnApi = ServiceGenerator.createService(UserHomepageApi.class, "http://cdn.gamehub.example");
    }

    public static UserHomepageService getInstance() {
        if (instance == null) {
            instance = new UserHomepageService();
        }
        return instance;
    }

    public Observable<UserProfileInfo> getUserProfile(String param) {
        return mainApi.getUserProfile(param);
    }

    public Observable<UserProfileInfo> getUserProfileByUid(String param) {
        return mainApi.getUserProfile(param);
    }

    public Observable<ResponseListModel<DynamicInfo>> getDynamicList(String param, int pno) {
        return mainApi.getDynamicList(param, pno);
    }

    public Observable<ResponseListModel<DynamicInfo>> getCdnDynamicList(String param, int pno) {
        return cdnApi.getDynamicList(param, pno);
    }

    public Observable<ResponseListModel<MessageInfo>> getMessageList(String param, int pno) {
        return mainApi.getMessageList(param, pno);
    }

    public Observable<BaseDataInfo> updateProfile(String method, String param) {
        return mainApi.sendMessage(method, param);
    }

    public Observable<BaseDataInfo> updateProfileFull(String method, String param, String userid) {
        return mainApi.replyMessage(method, param, userid);
    }

    public Observable<BaseDataInfo> checkUserStatus(String param) {
        return mainApi.editNickname(param);
    }

    public Observable<UserCenterInfo> getUserCenter(){
        return mainApi.getUserCenter();
    }

    public Observable<BaseDataInfo> getUserBaseInfo(String param) {
        return mainApi.editUserTags(param);
    }

    public Observable<ResponseListModel<GuestInfo>> getGuestList(String param, int pno) {
        return mainApi.getVisitorList(param, pno);
    }

}
