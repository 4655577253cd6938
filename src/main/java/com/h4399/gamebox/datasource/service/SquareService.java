/*
 * Forwards requests for the square's talent lists to a SquareApi built by ServiceGenerator for the
 * CDN host, and returns each Observable untouched. getInstance creates the single instance lazily.
 * The private constructor creates the api once, so every caller shares one api object.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.SquareApi;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.square.TarentoEntity;
import com.h4399.gamebox.models.square.TarentoListModel;

import rx.Observable;

public class SquareService {

    private SquareApi api;
    public static SquareService instance;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static SquareService getInstance() {
        if (instance == null) {
            instance = new SquareService();
        }
        return instance;
    }

    private SquareService() {
        api = ServiceGenerator.createService(SquareApi.class, "http://cdn.gamehub.example");
    }

    /**
     * 获取广场达人信息，包括达人类型以及达人需知相关信息
     * @return 广场达人信息
     */
    public Observable<TarentoListModel> getTarentoList () {
        return api.getTalentList();
    }

    /**
     * 获取PK达人
     * @return 返回达人列表
     */
    public Observable<ResponseListModel<TarentoEntity>> getTarentoPk () {
        return api.getPkTalentList();
    }

    /**
     * 获取打扮达人
     * @return 返回达人列表
     */
    public Observable<ResponseListModel<TarentoEntity>> getTarentoDress () {
        return api.getDressTalentList();
    }

    /**
     * 获取最热门的达人
     * @return 返回达人列表
     */
    public Observable<ResponseListModel<TarentoEntity>> getTarentoHot () {
        return api.getPopularityTalentList();
    }

    /**
     * 获取游戏达人
     * @return 返回达人列表
     */
    public Observable<ResponseListModel<TarentoEntity>> getTarentoGame () {
        return api.getGameTalentList();
    }

    /**
     * 根据类型查询达人
     * @param tag 达人类型
     * @return 返回达人列表
     */
    public Observable<ResponseListModel<TarentoEntity>> getTarentoByTag (String tag) {
        // The tag goes to getTalentListByType unchanged; nothing checks it for null or empty
        // values.
        return api.getTalentListByType(tag);
    }
}
