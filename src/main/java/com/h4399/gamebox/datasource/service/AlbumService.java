/*
 * Wraps the album endpoints of AlbumApi behind a lazily created shared instance and returns each
 * call's rx Observable unchanged, so callers choose scheduling and subscription. At construction
 * ServiceGenerator builds two AlbumApi clients. The topic list, collectors, recommendations, tag
 * listing and all-album listing go through userApi. Listing, creating, editing and deleting
 * albums, and collection status, go through api. Only the create, remove-games, add-game and edit
 * methods assemble a form map; the rest pass their arguments straight to the API.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.AlbumApi;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.album.AlbumCollectionUserInfo;
import com.h4399.gamebox.models.album.AlbumDetailInfo;
import com.h4399.gamebox.models.album.AlbumInfo;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;
import com.h4399.gamebox.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class AlbumService {
    /**
     * Holds the shared instance once getInstance has run; it stays null until the first call.
     */
    private static AlbumService instance;
    private AlbumApi api;
    private AlbumApi userApi;

    /**
     * Private, so code outside this class can get an instance only through getInstance.
     */
    private AlbumService() {
        api = ServiceGenerator.createService(AlbumApi.class, "");
        userApi = ServiceGenerator.createService(AlbumApi.class, "");
    }

    /**
     * Creates the service on the first call and returns that same object on every later call.
     */
    public static AlbumService getInstance() {
        if (instance == null) {
            instance = new AlbumService();
        }
        return instance;
    }

    /**
     * 获取视频合辑话题列表
     *
     * @return
     */
    public Observable<ResponseListModel<TopicsInfo>> getTopics() {
        return userApi.getTagList();
    }

    /**
     * 获取用户的视频合辑列表
     *
     * @param uid
     * @param page
     * @return
     */
    public Observable<ResponseListModel<AlbumInfo>> getUserAlbums(String uid, int page) {
        return api.getUserAlbums(uid, page);
    }

    /**
     * 获取自己的视频合辑列表
     *
     * @param page
     * @return
     */
    public Observable<ResponseListModel<AlbumInfo>> getMyAlbums(int page) {
        return api.getMyAlbums(page);
    }

    /**
     * 创建视频合辑
     *
     * @param name
     * @param tagId
     * @param gameId
     * @return
     */
    public Observable<BaseDataInfo> createAlbum(String name, String tagId, String gameId) {
        // The key names in this map are the form field names the API receives, so renaming a key
        // changes the request.
        Map<String, String> params = new HashMap<>();
        params.put("title", name);
        // title is always sent, while tag_ids and game_id are added only when StringUtils.isBlank
        // does not report them blank. For example, createAlbum("Mine", "", "12") sends title and
        // game_id but no tag_ids.
        if (!StringUtils.isBlank(tagId)) {
            params.put("tag_ids", tagId);
        }
        if (!StringUtils.isBlank(gameId)) {
            params.put("game_id", gameId);
        }
        return api.addAlbum(params);
    }

    /**
     * 删除视频合辑
     *
     * @param albumId
     * @return
     */
    public Observable<BaseDataInfo> deleteAlbum(String albumId) {
        return api.deleteAlbums(albumId);
    }

    /**
     * 获取视频合辑详情
     *
     * @param albumId
     * @return
     */
    public Observable<AlbumDetailInfo> getAlbumDetail(String albumId) {
        return api.getAlbumDetail(albumId);
    }

    /**
     * 从视频合辑删除游戏
     *
     * @param gameIds
     * @param albumId
     * @return
     */
    public Observable<BaseDataInfo> removeAlbumGames(String albumId, String gameIds) {
        Map<String, String> params = new HashMap<>();
        params.put("album_id", albumId);
        // Surrounding whitespace is trimmed from gameIds before it is sent. gameIds must not be
        // null, or trim() throws NullPointerException.
        params.put("game_ids", gameIds.trim());
        return api.removeAlbumGames(params);
    }

    /**
     * 添加一个游戏到合辑
     *
     * @param gameId
     * @param albumId
     * @return
     */
    public Observable<BaseDataInfo> addGameToAlbum(String albumId, String gameId) {
        Map<String, String> params = new HashMap<>();
        params.put("album_id", albumId);
        params.put("game_id", gameId);
        return api.addAlbumGame(params);
    }

    /**
     * 修改视频合辑
     *
     * @param albumId
     * @param type
     * @param data
     * @return
     */
    public Observable<BaseDataInfo> saveAlbumData(String albumId, String type, String data) {
        // Sends all three values unchanged under album_id, type and data, with none of the blank
        // checks that createAlbum applies.
        Map<String, String> params = new HashMap<>();
        params.put("album_id", albumId);
        params.put("type", type);
        params.put("data", data);
        return api.editAlbum(params);
    }

    /**
     * 获取收藏了该视频合辑的用户列表
     *
     * @param albumId
     * @param page
     * @return
     */
    public Observable<ResponseListModel<AlbumCollectionUserInfo>> getAlbumCollectors(String albumId, int page) {
        // Collectors are fetched through userApi, not the api client that collectAlbum and
        // uncollectAlbum use.
        return userApi.getAlbumCollectors(albumId, page);
    }

    /**
     * 收藏视频合辑
     *
     * @param albumId
     * @return
     */
    public Observable<BaseDataInfo> collectAlbum(String albumId) {
        return api.collectAlbum(albumId);
    }

    /**
     * 取消收藏视频合辑
     *
     * @param albumId
     * @return
     */
    public Observable<BaseDataInfo> uncollectAlbum(String albumId) {
        return api.uncollectAlbums(albumId);
    }

    /**
     * 获取视频合辑收藏状态
     *
     * @param albumId
     * @return
     */
    public Observable<BaseDataInfo> getCollectionStatus(String albumId) {
        return api.getCollectionStatus(albumId);
    }

    /**
     * 获取推荐视频合辑列表
     *
     * @return
     */
    public Observable<ResponseListModel<AlbumInfo>> getRecommendAlbums() {
        return userApi.getRecommendAlbums();
    }

    /**
     * 通过话题获取视频合辑列表
     *
     * @param topicId
     * @param page
     * @return
     */
    public Observable<ResponseListModel<AlbumInfo>> getAlbumsByCategory(String topicId, int page) {
        // The topic id is forwarded as the tag argument of getAlbumsByTag, together with the page.
        return userApi.getAlbumsByTag(topicId, page);
    }



    /**
     * 获取视频合辑列表
     *
     * @param page  页码
     * @return
     */
    public Observable<ResponseListModel<AlbumInfo>> getAllAlbums(int page) {
        return userApi.getAllAlbums(page);
    }
}
