/*
 * Central access point for album data, offering one Single per server action across browsing,
 * collecting, creating and editing albums, uploading covers, managing an album's games and voting.
 * Most feeds read from the Cdn client and account actions go through the Api client, and both
 * clients are built once in the private constructor of the shared instance. Calls whose Api method
 * yields ResponseData of a payload are composed with ApiResponseTransformer, so callers get the
 * payload type itself. Calls returning plain ResponseData hand the response to the caller as is.
 * Tag types are kept in memory after the first success, and cover upload compresses the image
 * before sending it as multipart form data.
 */
package com.h4399.gamebox.module.album.data;

import android.content.Context;
import android.text.TextUtils;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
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
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.album.data.remote.AlbumApi;
import com.h4399.gamebox.thirdpart.compressor.Luban;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.RxUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 相册相关接口
 */

public class AlbumRepository extends H5BaseRepository {

    /**
     * Lazily created shared instance handed out by getInstance; the constructor is private, so
     * this is the only way to get a repository.
     */
    private static AlbumRepository instance;
    /**
     * Client for the endpoints declared in AlbumApi.Api; used by the write actions, per-user lists
     * and album details.
     */
    private AlbumApi.Api api;
    /**
     * Client for the endpoints declared in AlbumApi.Cdn; used by the ads, hot, new and score
     * feeds.
     */
    private AlbumApi.Cdn cdnApi;
    /**
     * In-memory tag list filled by the first successful getTagTypes call and then reused for the
     * life of the instance; null means not yet loaded.
     */
    private List<TagTypeEntity> tagTypes;

    /**
     * Both clients come from HttpManager's cached factories, one for the Cdn interface and one for
     * the Api interface, and are kept for all later calls.
     */
    private AlbumRepository() {
        cdnApi = HttpManager.getInstance().createCdnApiCached(AlbumApi.Cdn.class);
        api = HttpManager.getInstance().createApiCached(AlbumApi.Api.class);
    }

    /**
     * Get content type from file path
     *
     * @param path file path
     * @return content type
     */
    public static String getContentType(String path) {
        // The type is looked up from the file name's extension, and null falls back to the generic
        // binary type, so a path like "cover.xyz" with no known mapping yields
        // "application/octet-stream".
        String type = URLConnection.getFileNameMap().getContentTypeFor(path);
        return type != null ? type : "application/octet-stream";
    }

    /**
     * The instance is built on the first call and returned unchanged on every later call.
     */
    public static AlbumRepository getInstance() {
        if (instance == null) {
            instance = new AlbumRepository();
        }
        return instance;
    }

    public Single<AlbumAdEntity> getAds() {
        return cdnApi.getAds().compose(ApiResponseTransformer.singleTransformer());
    }

    public Single<ResponseListData<AlbumInfoEntity>> getHotAlbums(int index) {
        return cdnApi.getHotAlbums(index).compose(ApiResponseTransformer.singleTransformer());
    }

    public Single<ResponseListData<AlbumInfoEntity>> getNewAlbums(String tagId, int index) {
        return cdnApi.getNewAlbums(tagId, index).compose(ApiResponseTransformer.singleTransformer());
    }

    public Single<ResponseListData<AlbumInfoEntity>> getScoreAlbums(String tagId, int index) {
        return cdnApi.getScoreAlbums(tagId, index).compose(ApiResponseTransformer.singleTransformer());
    }

    public Single<ResponseListData<AlbumInfoEntity>> getRankAlbums(int index) {
        // Unlike the hot, new and score feeds above, the rank feed goes through the Api client
        // rather than the Cdn client.
        return api.getRankAlbums(index).compose(ApiResponseTransformer.singleTransformer());
    }

    public Single<List<TagTypeEntity>> getTagTypes() {


        // Nothing runs until the Single is subscribed; each subscription either serves the cached
        // list or starts one request and reports its outcome through the emitter.
        return Single.create(new SingleOnSubscribe<List<TagTypeEntity>>() {
            @Override
            public void subscribe(final SingleEmitter<List<TagTypeEntity>> emitter) throws Exception {
                // With no cached list yet, the request is made and its result both stored and
                // emitted; otherwise the stored list is emitted at once without a request.
                if (tagTypes == null) {
                    api.getTagTypes().compose(ApiResponseTransformer.singleTransformer()).subscribe(new Consumer<List<TagTypeEntity>>() {
                        @Override
                        public void accept(List<TagTypeEntity> tagTypeEntities) throws Exception {
                            // The list is stored before it is emitted, so a subscriber reacting to
                            // the result already finds it cached.
                            tagTypes = tagTypeEntities;
                            emitter.onSuccess(tagTypeEntities);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failure is passed on without touching tagTypes, so the next
                            // subscription tries the request again.
                            emitter.onError(throwable);
                        }
                    });
                } else {
                    emitter.onSuccess(tagTypes);
                }
            }
        }).compose(RxUtils.<List<TagTypeEntity>>singleTransformer());
    }

    public Single<ResponseListData<AlbumInfoEntity>> getCollectList(int index) {
        return api.getMyCollects(index).compose(ApiResponseTransformer.singleTransformer());
    }

    public Single<ResponseData> collectAlbum(String id) {
        // Returns the raw ResponseData envelope, so the caller checks the server's result itself;
        // the same holds for the other methods returning plain ResponseData.
        return api.collectAlbum(id);
    }

    public Single<ResponseData> cancelCollects(String albumIds, String officialAlbumIds) {
        // "ids" is always sent; "album_ids" is added only when officialAlbumIds is neither null
        // nor empty, so ("1,2", "") sends only ids=1,2.
        Map<String,String> map = new HashMap<>(3);
        map.put("ids", albumIds);
        if (!TextUtils.isEmpty(officialAlbumIds)) {
            map.put("album_ids",officialAlbumIds);
        }
        return api.cancelCollects(map);
    }

    public Single<ResponseListData<AlbumInfoEntity>> getMyAlbums(int index) {
        return api.getMyAlbums(index).compose(ApiResponseTransformer.singleTransformer());
    }

    public Single<ResponseListData<AlbumInfoEntity>> getUserAlbums(String uid, int index) {
        return api.getUserAlbums(uid, index).compose(ApiResponseTransformer.singleTransformer());
    }

    public Single<ResponseListData<AlbumInfoEntity>> getCollectionAlbums(String uid, int index) {
        return api.getCollectionList(uid, index).compose(ApiResponseTransformer.singleTransformer());
    }

    /**
     * The three form fields are sent as given, and the unwrapped result carries the new album's
     * id.
     */
    public Single<AlbumIdEntity> addAlbum(String title, String tagIds, String describe) {
        Map<String, String> params = new HashMap<>(3);
        params.put("title", title);
        params.put("tag_ids", tagIds);
        params.put("describe", describe);

        return api.addAlbum(params).compose(ApiResponseTransformer.singleTransformer());
    }

    public Single<ResponseData> editAlbum(String albumId, String title, String tagIds, String describe) {
        Map<String, String> params = new HashMap<>(4);
        params.put("album_id", albumId);
        params.put("title", title);
        params.put("tag_ids", tagIds);
        params.put("describe", describe);

        return api.editAlbum(params);
    }

    public Single<ResponseData> deleteAlbums(String albumIds) {
        return api.deleteAlbums(albumIds);
    }

    public Single<ResponseData> cleanTip(String albumId) {
        return api.cleanTip(albumId);
    }

    public Single<ResponseData> cancelAlbumCollect(String albumIds) {
        return api.cancelAlbumCollect(albumIds);
    }

    public Single<ResponseListData<AlbumGameInfoEntity>> getAlbumGames(String albumId, int index) {
        return api.getAlbumGames(albumId, index).compose(ApiResponseTransformer.singleTransformer());
    }

    public Single<ResponseData<AlbumDetailEntity>> getAlbumDetail(String albumId) {
        return api.getAlbumDetail(albumId);
    }

    /**
     * A three-step chain: compress the picked file, build a multipart form from the album id and
     * the compressed image, then post it and unwrap the AlbumBgEntity.
     */
    public Single<AlbumBgEntity> uploadCover(
            final Context context,
            String albumId,
            String filePath) {

        // The builder is created at call time and already holds album_id; the map step below adds
        // the image part and builds it.
        final MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        mBuilder.setType(MultipartBody.FORM);
        mBuilder.addFormDataPart("album_id", albumId);

        final File file = new File(filePath);
        return Single.create(new SingleOnSubscribe<File>() {
            @Override
            public void subscribe(SingleEmitter<File> e) throws Exception {
                // Compression runs when the Single is subscribed, and the first file of the result
                // is used; an exception thrown here reaches the subscriber as an error.
                File compressedFile = Luban.with(context)
                        .load(file)
                        .get().get(0);
                e.onSuccess(compressedFile);
            }
        }).map(new Function<File, MultipartBody>() {
            @Override
            public MultipartBody apply(File value) throws Exception {
                // The compressed file's bytes become the "img" part, with its media type derived
                // from the file name by getContentType.
                byte[] bytes = ImageUtils.readImageFileBytes(value);
                RequestBody reqBody = RequestBody.create(MediaType.parse(getContentType(value.getPath())), bytes);
                mBuilder.addFormDataPart("img", value.getName(), reqBody);
                return mBuilder.build();
            }
        }).flatMap(new Function<MultipartBody, Single<AlbumBgEntity>>() {
            @Override
            public Single<AlbumBgEntity> apply(MultipartBody value) throws Exception {
                // Runs only after the body is built, so the request always carries both album_id
                // and img.
                return api.uploadCover(value).compose(ApiResponseTransformer.<AlbumBgEntity>singleTransformer());
            }
        });
    }

    public Single<ResponseData> addGamesToAlbum(String albumId, String gameIds) {
        Map<String, String> params = new HashMap<>();
        params.put("album_id", albumId);
        // The ids string is sent under "game_id", while deleteGames sends its ids under
        // "game_ids".
        params.put("game_id", gameIds);

        return api.addGamesToAlbum(params);
    }

    public Single<ResponseData> deleteGames(String albumId, String gameIds) {
        Map<String, String> params = new HashMap<>();
        params.put("album_id", albumId);
        params.put("game_ids", gameIds);

        return api.deleteGames(params);
    }

    public Single<ResponseData> updateGameRemark(String albumId, String gameId, String remark) {
        Map<String, String> params = new HashMap<>(3);
        params.put("album_id", albumId);
        params.put("game_id", gameId);
        params.put("remark", remark);

        return api.updateGameRemark(params);
    }

    public Single<AlbumSupportEntity> getVoters(String albumId, int index) {
        return api.getVoters(albumId, index).compose(ApiResponseTransformer.singleTransformer());
    }

    public Single<AlbumVoteEntity> getVoteDetail(String albumId) {
        return api.getVoteDetail(albumId).compose(ApiResponseTransformer.singleTransformer());
    }

    public Single<ResponseData> voteAlbum(String albumId, int count) {
        Map<String, String> params = new HashMap<>();
        params.put("album_id", albumId);
        // The count is sent as its decimal text, so 5 becomes "5".
        params.put("count", String.valueOf(count));

        return api.voteAlbum(params);
    }

    public Single<ResponseData> exchangeItems(String count) {
        Map<String, String> params = new HashMap<>();
        params.put("count", count);

        return api.exchangeItems(params);
    }

    public Single<ResponseListData<AlbumGameInfoEntity>> searchGames(String albumId, String keyword, int index) {
        Map<String, String> params = new HashMap<>();
        params.put("album_id", albumId);
        params.put("keyword", keyword);
        // Paging goes in the form body as "p", unlike the list endpoints that put the page number
        // in the URL path.
        params.put("p", String.valueOf(index));

        return api.searchGames(params).compose(ApiResponseTransformer.singleTransformer());
    }

    public Single<ResponseListData<AlbumGameInfoEntity>> getPlayedGames(String albumId, int index) {
        Map<String, String> params = new HashMap<>();
        params.put("album_id", albumId);
        // Paging goes in the form body as "p", together with the album id, in the same way as
        // searchGames.
        params.put("p", String.valueOf(index));

        return api.getPlayedGames(params).compose(ApiResponseTransformer.singleTransformer());
    }

    public Single<ResponseData> collectOfficialAlbum(String id) {
        return api.collectOfficialAlbum(id);
    }

    public Single<ResponseData<OfficialAlbumDetailEntity>> getOfficialAlbumDetail (String id){
        return api.getOfficialAlbumDetail(id);
    }

    /**
     * Pages through an official album's games by filling album_id and p into the path.
     */
    public Single<ResponseListData<GameInfoEntity>> getCollectGames(String album_id, int p) {
        return api.getCollectGames(album_id, p).compose(ApiResponseTransformer.singleTransformer());
    }
}
