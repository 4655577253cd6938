/*
 * Covers following and fans. It performs follow actions and returns fan lists, either for a given
 * uid or without one. It also checks relations, recommends friends, lists users with the same test
 * result and pages a user's dynamics feed. The dynamics feed goes through dynamicApi and every
 * other call through api. A lazily created shared instance holds both clients, and each method
 * returns the API's Observable unchanged.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.FansApi;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.DynamicInfo;
import com.h4399.gamebox.models.FriendRecommendInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.dynamic.FansInfo;

import rx.Observable;

public class FansService {
    private static FansService instance;
    protected FansApi api;
    protected FansApi dynamicApi;

    private FansService() {
        this.api = ServiceGenerator.createService(FansApi.class, "");
        this.dynamicApi = ServiceGenerator.createService(FansApi.class, "");
    }

    public static FansService getInstance() {
        if (instance == null) {
            instance = new FansService();
        }
        return instance;
    }

    /**
     * 关注
     *
     * @param action
     * @param followUid
     * @return
     */
    public Observable<BaseDataInfo> followUser(String action, String followUid) {
        // action and followUid are forwarded as strings without validation, so the caller decides
        // which action value is sent.
        return api.followUser(action, followUid);
    }

    /**
     * 获取某个用户的更多粉丝
     *
     * @param uid
     * @param type
     * @param page
     * @return
     */
    public Observable<ResponseListModel<FansInfo>> getFansPage(String uid, int type, int page) {
        // Takes an explicit uid, while getFansByPage sends only type and page.
        return api.getUserFans(uid, type, page);
    }

    /**
     * 获取粉丝分页列表
     *
     * @param type
     * @param page
     * @return
     */
    public Observable<ResponseListModel<FansInfo>> getFansByPage(int type, int page) {
        return api.getFansList(type, page);
    }

    /**
     * 获取关注状态
     *
     * @param uid
     * @return
     */
    public Observable<BaseDataInfo> getFanRelation(String uid) {
        // The result is a BaseDataInfo, so the relation state has to be read from its fields by
        // the caller.
        return api.getFanRelation(uid);
    }

    /**
     * 获取推荐好友
     *
     * @return
     */
    public Observable<ResponseListModel<FriendRecommendInfo>> getFriendRecommendations() {
        return api.getRecommendedFans();
    }

    /**
     * 获取某个用户的动态列表
     *
     * @param uid
     * @param page
     * @return
     */
    public Observable<ResponseListModel<DynamicInfo>> getUserDynamics(String uid, int page) {
        // The only call that uses dynamicApi.
        return dynamicApi.getFanDynamics(uid, page);
    }

    /**
     * 获取评测相同的玩家列表
     *
     * @param resultId
     * @param page
     * @return
     */
    public Observable<ResponseListModel<FansInfo>> getSameTestFans(String resultId, int page) {
        // resultId selects the test result whose matching players are paged.
        return api.getSameTestFans(resultId, page);
    }
}
