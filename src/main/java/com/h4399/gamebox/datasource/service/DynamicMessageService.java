/*
 * Reads the user's message center. It returns paged lists of fans, messages, likes, comments,
 * collections, system notices and PK messages, and also fetches the unread tip counts and clears
 * one tip type. Every method forwards to one DynamicMessageApi client, held by a lazily created
 * shared instance, and returns its Observable unchanged. Some calls add a fixed extra argument.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.DynamicMessageApi;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.dynamic.CollectInfo;
import com.h4399.gamebox.models.dynamic.CommentInfo;
import com.h4399.gamebox.models.dynamic.FansInfo;
import com.h4399.gamebox.models.dynamic.LikeInfo;
import com.h4399.gamebox.models.dynamic.MessageInfo;
import com.h4399.gamebox.models.dynamic.PKInfo;
import com.h4399.gamebox.models.dynamic.SystemInfo;
import com.h4399.gamebox.models.dynamic.TipInfo;

import rx.Observable;

public class DynamicMessageService {
    private static DynamicMessageService instance;
    /**
     * Protected, so subclasses in this package tree can reach the same client, though the
     * constructor is private.
     */
    protected DynamicMessageApi api;

    private DynamicMessageService() {
        this.api = ServiceGenerator.createService(DynamicMessageApi.class, "");
    }

    public static DynamicMessageService getInstance() {
        if (instance == null) {
            instance = new DynamicMessageService();
        }
        return instance;
    }

    /**
     * 获取粉丝
     *
     * @param page
     * @return
     */
    public Observable<ResponseListModel<FansInfo>> getFans(int page) {
        return api.getFansMessages(page);
    }

    /**
     * 获取消息
     *
     * @param page
     * @return
     */
    public Observable<ResponseListModel<MessageInfo>> getMessages(int page) {
        return api.getMessages(page);
    }

    /**
     * 获取赞
     *
     * @param page
     * @return
     */
    public Observable<ResponseListModel<LikeInfo>> getLikes(int page) {
        // The second argument is fixed to an empty string here, as in getComments, so only page
        // comes from the caller.
        return api.getLikeMessages(page, "");
    }

    /**
     * 获取评论
     *
     * @param page
     * @return
     */
    public Observable<ResponseListModel<CommentInfo>> getComments(int page) {
        return api.getCommentMessages(page, "");
    }

    /**
     * 获取收藏
     *
     * @param page
     * @return
     */
    public Observable<ResponseListModel<CollectInfo>> getCollects(int page) {
        return api.getCollectMessages(page);
    }

    /**
     * 获取系统通知
     *
     * @param page
     * @return
     */
    public Observable<ResponseListModel<SystemInfo>> getSystemMessages(int page) {
        return api.getSystemMessages(page);
    }

    /**
     * 获取PK消息
     *
     * @param page
     * @return
     */
    public Observable<ResponseListModel<PKInfo>> getPkMessages(int page) {
        // The second argument is fixed at 2 for every call; only page varies.
        return api.getPkMessages(page, 2);
    }

    /**
     * 获取消息提示
     *
     * @return
     */
    public Observable<TipInfo> getTips() {
        // Takes no page because it returns a single TipInfo rather than a list.
        return api.getMessageTip();
    }

    /**
     * 清除消息提示
     *
     * @return
     */
    public Observable<BaseDataInfo> cleanTip(String type) {
        // type is forwarded unchanged; no check is made here that it matches anything reported by
        // getTips.
        return api.cleanTip(type);
    }
}
