/*
 * Declares the Retrofit endpoints for the playground. Api holds the POST calls: a multipart
 * share-image upload and a form-encoded play record. Cdn holds the GET calls, whose {gameId} path
 * segment is filled from the argument. Paths come from GamePlaygroundUrls, and the host is set by
 * the HttpManager factory that creates each interface.
 */
package com.h4399.gamebox.module.game.playground.data.remote;

import com.h4399.gamebox.app.core.http.model.BaseResponseData;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;

import io.reactivex.Single;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 游戏详情和信息分享相关接口
 */
public class GamePlaygroundApi {

    /**
     * Write calls, created by the repository through createApiCached.
     */
    public interface Api {

        /**
         * 分享图片接口
         *
         * @param part 分片请求参数内容
         * @return 响应内容
         */
        @POST(GamePlaygroundUrls.SHARE_IMG_PATH)
        Single<BaseResponseData> shareImage(@Body MultipartBody part);

        /**
         * 添加游戏玩耍记录
         *
         * @param gameId 游戏Id
         * @return 响应值
         */
        @POST(GamePlaygroundUrls.ADD_RECORD_PATH)
        @FormUrlEncoded
        Single<ResponseData> addRecord(@Field("game_id") String gameId);

    }


    /**
     * Read calls that return ResponseData wrappers, which the repository unwraps with
     * ApiResponseTransformer.
     */
    public interface Cdn {
        /**
         * 获取游戏简介信息接口
         *
         * @param gameId 游戏Id
         * @return 响应
         */
        @GET(GamePlaygroundUrls.SIMPLE_GAME_PATH)
        Single<ResponseData<SimpleGameInfoEntity>> fetchSimple(@Path("gameId") String gameId);

        /**
         * 获取推荐游戏
         *
         * @param gameId 游戏ID
         * @return 响应
         */
        @GET(GamePlaygroundUrls.RECOMMEND_GAME_PATH)
        Single<ResponseData<ResponseListData<GameInfoEntity>>> fetchRecommend(@Path("gameId") String gameId);
    }
}
