/*
 * Retrofit declarations for the album endpoints, split into two interfaces so the repository can
 * build each through its own HttpManager factory. Paths come from AlbumUrls, and @Path arguments
 * fill the matching braces, so getUserAlbums("42", 3) requests "/v20/album/list/42_3.json". Writes
 * are form-encoded POSTs whose fields come from @Field or @FieldMap, and the cover upload posts a
 * prebuilt multipart body. Every response is wrapped in ResponseData, typed with its payload where
 * one is expected.
 */
package com.h4399.gamebox.module.album.data.remote;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.album.AlbumAdEntity;
import com.h4399.gamebox.data.entity.album.AlbumBgEntity;
import com.h4399.gamebox.data.entity.album.AlbumDetailEntity;
import com.h4399.gamebox.data.entity.album.AlbumGameInfoEntity;
import com.h4399.gamebox.data.entity.album.AlbumIdEntity;
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.data.entity.album.AlbumSupportEntity;
import com.h4399.gamebox.data.entity.album.AlbumVoteEntity;
import com.h4399.gamebox.data.entity.album.OfficialAlbumDetailEntity;
import com.h4399.gamebox.data.entity.album.TagTypeEntity;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import static com.h4399.gamebox.module.album.data.remote.AlbumUrls.*;

public interface AlbumApi {

    /**
     * Built by HttpManager.createApiCached; covers user-specific lists, album and game edits,
     * voting, searching and official-album calls.
     */
    interface Api {

        /**
         * The page number replaces {p}, so index 2 requests "/v20/album/rank/list2.json".
         */
        @GET(RANK_LIST_URL)
        Single<ResponseData<ResponseListData<AlbumInfoEntity>>> getRankAlbums(@Path("p") int index);

        @GET(TAG_LIST_URL)
        Single<ResponseData<List<TagTypeEntity>>> getTagTypes();

        @GET(COLLECTS_LIST_URL)
        Single<ResponseData<ResponseListData<AlbumInfoEntity>>> getMyCollects(@Path("p") int index);

        @FormUrlEncoded
        @POST(COLLECT_URL)
        Single<ResponseData> collectAlbum(@Field("album_id") String albumId);

        /**
         * The map's keys become form field names, so the repository decides which of "ids" and
         * "album_ids" are sent.
         */
        @FormUrlEncoded
        @POST(CANCEL_COLLECTS_URL)
        Single<ResponseData> cancelCollects(@FieldMap Map<String, String> params);

        @GET(MY_ALBUM_LIST_URL)
        Single<ResponseData<ResponseListData<AlbumInfoEntity>>> getMyAlbums(@Path("p") int index);

        @GET(USER_ALBUM_LIST_URL)
        Single<ResponseData<ResponseListData<AlbumInfoEntity>>> getUserAlbums(
                @Path("uid") String userId,
                @Path("p") int index);

        @GET(COLLECTION_LIST_URL)
        Single<ResponseData<ResponseListData<AlbumInfoEntity>>> getCollectionList(
                @Path("uid") String userId,
                @Path("p") int index);

        /**
         * Response is typed with AlbumIdEntity, which the repository unwraps for the caller.
         */
        @FormUrlEncoded
        @POST(ADD_ALBUM_URL)
        Single<ResponseData<AlbumIdEntity>> addAlbum(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(EDIT_ALBUM_URL)
        Single<ResponseData> editAlbum(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(DELETE_ALBUM_URL)
        Single<ResponseData> deleteAlbums(@Field("album_ids") String albumIds);

        @FormUrlEncoded
        @POST(CLEAN_TIP_URL)
        Single<ResponseData> cleanTip(@Field("album_id") String albumId);

        @FormUrlEncoded
        @POST(CANCEL_COLLECT_URL)
        Single<ResponseData> cancelAlbumCollect(@Field("album_ids") String albumIds);

        /**
         * Both the album id and the page fill the path, so ("7", 1) requests
         * "/v20/album/games/7_1.json".
         */
        @GET(ALBUM_GAMES_URL)
        Single<ResponseData<ResponseListData<AlbumGameInfoEntity>>> getAlbumGames(
                @Path("album_id") String albumId,
                @Path("p") int index);

        @GET(ALBUM_DETAIL_URL)
        Single<ResponseData<AlbumDetailEntity>> getAlbumDetail(@Path("id") String albumId);

        /**
         * Not form-encoded: the MultipartBody is sent as the whole request body exactly as the
         * repository built it.
         */
        @POST(UPLOAD_COVER_URL)
        Single<ResponseData<AlbumBgEntity>> uploadCover(@Body MultipartBody req);

        @FormUrlEncoded
        @POST(ADD_GAME_URL)
        Single<ResponseData> addGamesToAlbum(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(DELETE_GAMES_URL)
        Single<ResponseData> deleteGames(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(GAME_REMARK_URL)
        Single<ResponseData> updateGameRemark(@FieldMap Map<String, String> params);

        @GET(VOTERS_URL)
        Single<ResponseData<AlbumSupportEntity>> getVoters(
                @Path("album_id") String albumId,
                @Path("p") int index);

        @GET(VOTE_DETAIL_URL)
        Single<ResponseData<AlbumVoteEntity>> getVoteDetail(@Path("album_id") String albumId);

        @FormUrlEncoded
        @POST(VOTE_URL)
        Single<ResponseData> voteAlbum(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(EXCHANGE_URL)
        Single<ResponseData> exchangeItems(@FieldMap Map<String, String> params);

        /**
         * Paging for this search travels as a form field inside the map, not in the URL.
         */
        @FormUrlEncoded
        @POST(SEARCH_GAME_URL)
        Single<ResponseData<ResponseListData<AlbumGameInfoEntity>>> searchGames(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(PLAYED_GAME_URL)
        Single<ResponseData<ResponseListData<AlbumGameInfoEntity>>> getPlayedGames(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(COLLECTS_COLLECT_URL)
        Single<ResponseData> collectOfficialAlbum(@Field("id") String id);

        @GET(COLLECTS_DETAIL_URL)
        Single<ResponseData<OfficialAlbumDetailEntity>> getOfficialAlbumDetail(@Path("id") String id);

        /**
         * Fills {album_id} and {p} in COLLECTS_GAMES_URL, and the list items are typed as
         * GameInfoEntity rather than AlbumGameInfoEntity.
         */
        @GET(COLLECTS_GAMES_URL)
        Single<ResponseData<ResponseListData<GameInfoEntity>>> getCollectGames(
                @Path("album_id") String albumId,
                @Path("p") int index);
    }

    /**
     * Built by HttpManager.createCdnApiCached; covers the ads data and the hot, new and score
     * album feeds.
     */
    interface Cdn {

        @POST(INTERACTIVE_LIST_URL)
        Single<ResponseData<AlbumAdEntity>> getAds();

        @GET(HOT_LIST_URL)
        Single<ResponseData<ResponseListData<AlbumInfoEntity>>> getHotAlbums(@Path("p") int index);

        /**
         * The tag id and page fill NEW_LIST_URL, so ("3", 1) requests
         * "/v20/album/new/list3_1.json".
         */
        @GET(NEW_LIST_URL)
        Single<ResponseData<ResponseListData<AlbumInfoEntity>>> getNewAlbums(
                @Path("tag_id") String tagId,
                @Path("p") int index);

        @GET(SCORE_LIST_URL)
        Single<ResponseData<ResponseListData<AlbumInfoEntity>>> getScoreAlbums(
                @Path("tag_id") String tagId,
                @Path("p") int index);

    }
}
