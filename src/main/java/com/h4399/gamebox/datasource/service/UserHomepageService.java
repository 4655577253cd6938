/*
 * Forwards user homepage requests to a UserHomepageApi and returns its Observables untouched.
 * These cover the profile, dynamics, messages, nickname, tags, user center and visitors. Two api
 * objects are built from the same interface. mainApi, on the HTTPS API host, serves every call
 * except getCdnDynamicList, which reads the same dynamic list through cdnApi on the CDN host.
 * getInstance creates the single instance lazily.
 */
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

    /**
     * Both api objects are made once here, so the shared instance reuses them for all calls.
     */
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

    public Observable<UserProfileInfo> getUserProfile(String uid) {
        return mainApi.getUserProfile(uid);
    }

    /**
     * Identical to getUserProfile: both reach mainApi.getUserProfile with the uid unchanged.
     */
    public Observable<UserProfileInfo> getUserProfileByUid(String uid) {
        return mainApi.getUserProfile(uid);
    }

    public Observable<ResponseListModel<DynamicInfo>> getDynamicList(String uid, int page) {
        return mainApi.getDynamicList(uid, page);
    }

    /**
     * Same endpoint method as getDynamicList, but sent through the CDN base URL instead of the
     * HTTPS API host.
     */
    public Observable<ResponseListModel<DynamicInfo>> getCdnDynamicList(String uid, int page) {
        return cdnApi.getDynamicList(uid, page);
    }

    public Observable<ResponseListModel<MessageInfo>> getMessageList(String uid, int page) {
        return mainApi.getMessageList(uid, page);
    }

    public Observable<BaseDataInfo> sendMessage(String uid, String content) {
        return mainApi.sendMessage(uid, content);
    }

    public Observable<BaseDataInfo> replyMessage(String messageId, String replyId, String content) {
        return mainApi.replyMessage(messageId, replyId, content);
    }

    public Observable<BaseDataInfo> editNickname(String nickname) {
        return mainApi.editNickname(nickname);
    }

    public Observable<UserCenterInfo> getUserCenter(){
        return mainApi.getUserCenter();
    }

    public Observable<BaseDataInfo> editUserTags(String tagIds) {
        return mainApi.editUserTags(tagIds);
    }

    /**
     * Named for guests but served by the api's getVisitorList; uid and page go through unchanged.
     */
    public Observable<ResponseListModel<GuestInfo>> getGuestList(String uid, int page) {
        return mainApi.getVisitorList(uid, page);
    }

}
