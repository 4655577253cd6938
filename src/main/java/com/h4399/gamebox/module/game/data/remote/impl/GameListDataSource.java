/*
 * Implements the game-list data source by forwarding each call to one of two Retrofit-style
 * service proxies, one for the main API and one for the CDN, both obtained from the shared
 * HttpManager. The public rank, new, web-type and topic lists are read through the CDN proxy.
 * Per-user data such as records, collections, reservations, tips and play times goes through the
 * main API. Most calls compose ApiResponseTransformer, so callers get the payload type rather than
 * the response wrapper. bindWechat, deleteRecord and getFindGameList return the proxy's Single
 * unchanged.
 */
package com.h4399.gamebox.module.game.data.remote.impl;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.GameReserveEntity;
import com.h4399.gamebox.data.entity.game.GameWeekEntity;
import com.h4399.gamebox.data.entity.game.TipsInfoEntity;
import com.h4399.gamebox.module.game.data.remote.GameListApi;
import com.h4399.gamebox.module.game.data.remote.IGameListDataSource;
import com.h4399.gamebox.utils.RxUtils;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

public class GameListDataSource implements IGameListDataSource {
    /**
     * Both proxies are requested from HttpManager when the instance is constructed, so each new
     * GameListDataSource obtains its own references to them.
     */
    private GameListApi.Cdn cdnApi =
            HttpManager.getInstance().createCdnApiCached(GameListApi.Cdn.class);
    private GameListApi.Api api = HttpManager.getInstance().createApiCached(GameListApi.Api.class);

    @Override
    public Single<ResponseData> bindWechat(String wechatGameOpenid, String unionId,
                                           String accessToken, String nick) {
        // Builds the form fields under the server's key names. The result skips
        // ApiResponseTransformer, so the caller receives the ResponseData wrapper itself rather
        // than an unwrapped payload.
        Map<String, String> params = new HashMap<>();
        params.put("openid", wechatGameOpenid);
        params.put("unionid", unionId);
        params.put("access_token", accessToken);
        params.put("nick", nick);
        return api.bindWechat(params);
    }

    @Override
    public Single<ResponseListData<GameInfoEntity>> getTemplateList(String flag, String category, int pageNo) {
        return api.getTemplateList(flag, category, pageNo).compose(ApiResponseTransformer.singleTransformer());
    }

    @Override
    public Single<ResponseListData<GameInfoEntity>> getRecordList(String uid, int pageNo) {
        return api.getRecordList(uid, pageNo).compose(ApiResponseTransformer.singleTransformer());
    }

    @Override
    public Single<ResponseListData<GameInfoEntity>> getGamesByIds(String gameIds) {
        return api.getGamesByIds(gameIds).compose(ApiResponseTransformer.singleTransformer());
    }

    /**
     * The rank list is fetched from the CDN proxy, not the main API, and pageNo is passed through
     * unchanged.
     */
    @Override
    public Single<ResponseListData<GameInfoEntity>> getRankList(String type, int pageNo) {
        return cdnApi.getRankList(type, pageNo).compose(ApiResponseTransformer.singleTransformer());
    }

    /**
     * Collecting and uncollecting use RxUtils.singleTransformer instead of ApiResponseTransformer,
     * so the result stays typed as ResponseData.
     */
    @Override
    public Single<ResponseData> cancelCollect(String gameId) {
        return api.cancelCollect(gameId).compose(RxUtils.singleTransformer());
    }

    @Override
    public Single<GameReserveEntity> reserveGame(String gameId, int apply) {
        // apply travels as a string form field, so apply 1 is sent as "1". The reply is then
        // unwrapped to GameReserveEntity.
        Map<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("apply", String.valueOf(apply));
        return api.applyGame(params).compose(ApiResponseTransformer.singleTransformer());
    }

    @Override
    public Single<ResponseListData<GameInfoEntity>> getNewTypeList(String type, int pageNo) {
        return cdnApi.getNewTypeList(type, pageNo).compose(ApiResponseTransformer.singleTransformer());
    }

    @Override
    public Single<ResponseListData<GameInfoEntity>> getApplyGameList(int pageNo) {
        return api.getApplyGameList(pageNo).compose(ApiResponseTransformer.singleTransformer());
    }

    @Override
    public Single<ResponseData> deleteRecord(String gameId) {
        return api.deleteRecord(gameId);
    }

    @Override
    public Single<ResponseListData<GameInfoEntity>> getWebTypeList(String type, int pageNo) {
        return cdnApi.getWebTypeList(type, pageNo).compose(ApiResponseTransformer.singleTransformer());
    }

    @Override
    public Single<ResponseListData<GameInfoEntity>> getMyCollectList(String uid, int pageNo) {
        return api.getMyCollectList(uid, pageNo).compose(ApiResponseTransformer.singleTransformer());
    }

    @Override
    public Single<TipsInfoEntity> getTips() {
        return api.getTips().compose(ApiResponseTransformer.singleTransformer());
    }

    @Override
    public Single<ResponseData> collectGame(String gameId) {
        return api.collectGame(gameId).compose(RxUtils.singleTransformer());
    }

    /**
     * Returns the body typed as String straight from the proxy with no transformer, so any parsing
     * is left to the caller.
     */
    @Override
    public Single<String> getFindGameList() {
        return api.getFindGameList();
    }

    @Override
    public Single<ResponseListData<GameInfoEntity>> getTopicList(int pageNo) {
        return cdnApi.getTopicList(pageNo).compose(ApiResponseTransformer.singleTransformer());
    }

    @Override
    public Single<GameWeekEntity> getPlayTimes() {
        return api.getPlayTimes().compose(ApiResponseTransformer.singleTransformer());
    }
}
