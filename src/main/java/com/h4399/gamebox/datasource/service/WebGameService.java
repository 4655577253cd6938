/*
 * Serves web-game data by forwarding each call to a WebGameApi built for the CDN host and
 * returning its Observable untouched. The data covers open-server lists, topic articles and the
 * recommended game list.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.WebGameApi;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.OpenServerInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.models.gamedetail.ArticleInfo;

import rx.Observable;

/**
 * 描述 : 获取网游信息服务
 */
public class WebGameService {
    WebGameApi api;
    private static WebGameService instance;

    public static WebGameService getInstance() {
        if (instance == null) {
            instance = new WebGameService();
        }
        return instance;
    }

    /**
     * The constructor is public, so besides the shared instance from getInstance, callers can
     * build separate objects, each creating its own api.
     */
    public WebGameService() {

        api = ServiceGenerator.createService(WebGameApi.class, "http://cdn.gamehub.example");
    }


    /**
     * 返回游戏的开服列表
     *
     * @param ppn 参数
     * @return 返回游戏的开服列表
     */
    public Observable<ResponseListModel<OpenServerInfo>> getOpenServers(int ppn) {
        return api.getOpenServerList(ppn);
    }

    /**
     * 获取游戏的专题列表
     * @param ppn 参数
     * @return 返回游戏的专题列表
     */
    public Observable<ResponseModel<ArticleInfo>> getArticle(int ppn){
        return api.getArticles(ppn);
    }

    /**
     * 获取游戏推荐列表
     *
     * @return 返回游戏推荐列表
     */
    public Observable<ResponseListModel<GameInfo>> getGameList() {
        return api.getWebGameRecommendList();
    }
}
