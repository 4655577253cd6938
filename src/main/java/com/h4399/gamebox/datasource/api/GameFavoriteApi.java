package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.album.AlbumInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 收藏 service
 */

public interface GameFavoriteApi {
    //  获取收藏游戏列表
    @GET("/v14/favorites/list{uid}_{page}.js")
    Observable<ResponseListModel<GameInfo>> getFavoriteGames(@Path("uid") String uid, @Path("page") int page);

    // 获取游戏专辑列表
    @GET("/v14/favorites/album/list{uid}_{page}.js")
    Observable<ResponseListModel<AlbumInfo>> getFavoriteAlbums(@Path("uid") String uid, @Path("page") int page);

    //  添加游戏收藏
    @FormUrlEncoded
    @POST("/v14/favorites/addGame")
    Observable<BaseDataInfo> addFavoriteGame(@Field("game_id") String gameId);

    //  同步收藏游戏
    @FormUrlEncoded
    @POST("/v14/Favorites/Sync")
    Observable<BaseDataInfo> syncFavoriteGames(@Field("game_ids") String gameIds);

    //  删除收藏游戏
    @FormUrlEncoded
    @POST("/v14/Favorites/Del")
    Observable<BaseDataInfo> removeFavoriteGames(@Field("game_ids") String gameIds);
}
