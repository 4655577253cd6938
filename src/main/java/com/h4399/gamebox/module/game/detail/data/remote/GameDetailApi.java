/*
 * Declares the Retrofit endpoints for game details, split into a main-API interface and a CDN
 * interface that GameDetailRepository binds to separate proxies. Each @Path name must match a
 * placeholder in its GameDetailUrls template, and every call yields the body wrapped in
 * ResponseData.
 */
package com.h4399.gamebox.module.game.detail.data.remote;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameDetailInfoEntity;
import com.h4399.gamebox.data.entity.game.GameIntroEntity;
import com.h4399.gamebox.data.entity.game.ShareGameInfoEntity;
import com.h4399.gamebox.data.entity.home.WebGameArticleEntity;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GameDetailApi {

    interface Api {

        @GET(GameDetailUrls.APPLY_GAME_DETAIL_URL)
        Single<ResponseData<GameIntroEntity>> getApplyGameDetail( @Path("game_id") String gameId);

        @GET(GameDetailUrls.GAME_INFO_URL)
        Single<ResponseData<GameDetailInfoEntity>> getGameInfo( @Path("game_id") String gameId);
    }

    interface Cdn {

        /**
         * This template names its placeholder gameId rather than game_id as the others do, so the
         * annotation must match it.
         */
        @GET(GameDetailUrls.GAME_DETAIL_URL)
        Single<ResponseData<GameIntroEntity>> getGameIntro( @Path("gameId") String gameId);

        @GET(GameDetailUrls.GAME_ARTICLE_LIST_URL)
        Single<ResponseData<ResponseListData<WebGameArticleEntity>>> getGameArticles(
                @Path("game_id") String gameId, @Path("p") int pageNo);

        /**
         * The three path values join into one file name: gameId "7", order "a" and page 2 give
         * "/v20/game/share/list7_a2.json".
         */
        @GET(GameDetailUrls.SHARE_GAME_LIST_URL)
        Single<ResponseData<ResponseListData<ShareGameInfoEntity>>> getShareGameList(
                @Path("game_id") String gameId, @Path("p") int pageNo, @Path("order") String order);
    }
}
