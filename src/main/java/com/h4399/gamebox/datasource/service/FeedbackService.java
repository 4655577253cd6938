/*
 * Sends and reads user feedback keyed by the guid from FeedbackStorage rather than by account.
 * Submitting posts the guid, the stored contact, the content, the game ids and a fixed version
 * string. The list, tip and clear-tip calls each send only the guid. FeedbackStorage is read on
 * every call, so a changed guid or contact applies to the next request.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.FeedbackApi;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.FeedbackInfo;
import com.h4399.gamebox.models.FeedbackTipInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.provider.storage.FeedbackStorage;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class FeedbackService {
    private static final String TAG = FeedbackService.class.getSimpleName();

    private static FeedbackService instance;
    private FeedbackApi api;

    public FeedbackService() {
        api = ServiceGenerator.createService(FeedbackApi.class, "");
    }

    public static FeedbackService getInstance() {
        if (instance == null) {
            instance = new FeedbackService();
        }
        return instance;
    }

    /**
     * 反馈意见
     *
     * @param gameIds
     * @param content
     * @return
     */
    public Observable<BaseDataInfo> submitFeedback(String gameIds, String content) {
        // The map keys are the form field names. gameIds goes out under the singular key game_id.
        Map<String, String> params = new HashMap<>();
        params.put("guid", FeedbackStorage.getGuid());
        params.put("content", content);
        // The version is a fixed literal, not a value read at runtime.
        params.put("version", "1.4.1");
        params.put("contact", FeedbackStorage.getContact());
        params.put("game_id", gameIds);
        return api.submitFeedback(params);
    }

    /**
     * 获取反馈意见的详情列表
     *
     * @return
     */
    public Observable<ResponseListModel<FeedbackInfo>> getFeedbackList() {
        return api.getFeedbackDetail(FeedbackStorage.getGuid());
    }

    /**
     * 意见反馈的提示信息
     *
     * @return
     */
    public Observable<FeedbackTipInfo> getFeedbackTip() {
        return api.getFeedbackTip(FeedbackStorage.getGuid());
    }

    /**
     * Clears the tip for the same guid that getFeedbackTip reads, so both see the current
     * FeedbackStorage value.
     */
    public Observable<BaseDataInfo> cleanFeedbackTip() {
        return api.cleanFeedbackTip(FeedbackStorage.getGuid());
    }
}
