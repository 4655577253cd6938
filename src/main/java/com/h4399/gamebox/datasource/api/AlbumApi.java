/*
 * Declares the album endpoints as a Retrofit service. It covers listing tags, your own albums,
 * another user's albums, recommended, all and tag-filtered albums, and reading an album's details
 * and collectors. It also covers creating, editing, deleting, collecting and uncollecting albums
 * and adding or removing their games. Retrofit builds the implementation from these annotations,
 * and each method yields an RxJava 1 Observable, so an RxJava call adapter must be registered on
 * the Retrofit instance. Reads are GETs that place their values into the path. Writes are
 * form-encoded POSTs carrying either one named field or a map built by the caller.
 */
package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.album.AlbumCollectionUserInfo;
import com.h4399.gamebox.models.album.AlbumDetailInfo;
import com.h4399.gamebox.models.album.AlbumInfo;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface AlbumApi {
    /**
     * 获取相册标签列表
     */
    @GET("/v14/album/tags/list.js")
    Observable<ResponseListModel<TopicsInfo>> getTagList();

    /**
     * 获取我的相册列表
     *
     * @param page 页数
     */
    @GET("/v14/album/myList/p/{page}")
    Observable<ResponseListModel<AlbumInfo>> getMyAlbums(@Path("page") int page);

    /**
     * 删除相册
     *
     * @param album_ids 要删除的相册id
     */
    @FormUrlEncoded
    @POST("/v14/album/del")
    Observable<BaseDataInfo> deleteAlbums(@Field("album_ids") String album_ids);

    /**
     * 获取他人的相册列表
     *
     * @param uid  uid
     * @param page 页数
     */
    @GET("/v14/album/list{uid}_{page}.js")
    Observable<ResponseListModel<AlbumInfo>> getUserAlbums(@Path("uid") String uid, @Path("page") int page);

    /**
     * 添加相册
     */
    @FormUrlEncoded
    @POST("/v14/album/add")
    Observable<BaseDataInfo> addAlbum(@FieldMap Map<String, String> params);

    /**
     * 获取推荐相册列表
     */
    @GET("/v14/album/recommend/list.js")
    Observable<ResponseListModel<AlbumInfo>> getRecommendAlbums();

    /**
     * 全部相册列表
     *
     * @param page 页数
     */
    @GET("/v14/album/all/list{page}.js")
    Observable<ResponseListModel<AlbumInfo>> getAllAlbums(@Path("page") int page);

    /**
     * 获取相册详情
     *
     * @param album_id 相册id
     */
    @GET("/v14/album/detail/{albumId}.js")
    Observable<AlbumDetailInfo> getAlbumDetail(@Path("albumId") String album_id);

    /**
     * 获取相册的收藏者列表
     *
     * @param album_id 相册id
     * @param page     页数
     */
    @GET("/v14/album/collectors/list{albumId}_{page}.js")
    Observable<ResponseListModel<AlbumCollectionUserInfo>> getAlbumCollectors(@Path("albumId") String album_id, @Path("page") int page);

    /**
     * 批量删除相册游戏
     */
    @FormUrlEncoded
    @POST("/v14/album/delGames")
    Observable<BaseDataInfo> removeAlbumGames(@FieldMap Map<String, String> params);

    /**
     * 收藏相册
     *
     * @param album_id 相册id
     */
    @FormUrlEncoded
    @POST("/v14/album/collect")
    Observable<BaseDataInfo> collectAlbum(@Field("album_id") String album_id);

    /**
     * 按标签id获得相册列表
     *
     * @param tagId 标签id
     * @param page  页数
     */
    @GET("/v14/album/tag/list{tagId}_{page}.js")
    Observable<ResponseListModel<AlbumInfo>> getAlbumsByTag(@Path("tagId") String tagId, @Path("page") int page);

    /**
     * 添加相册游戏
     */
    @FormUrlEncoded
    @POST("/v14/album/addGame")
    Observable<BaseDataInfo> addAlbumGame(@FieldMap Map<String, String> params);

    /**
     * 取消收藏相册
     */
    @FormUrlEncoded
    @POST("/v14/album/delCollect")
    Observable<BaseDataInfo> uncollectAlbums(@Field("album_ids") String album_ids);

    /**
     * 编辑相册
     */
    @FormUrlEncoded
    @POST("/v14/album/edit")
    Observable<BaseDataInfo> editAlbum(@FieldMap Map<String, String> params);


    /**
     * 判断相册是否收藏
     */
    @GET("/v14/album/collectionStatus/album_id/{albumId}")
    Observable<BaseDataInfo> getCollectionStatus(@Path("albumId") String album_id);
}
