/*
 * Wraps two Retrofit interfaces for the game playground. Reads of game data go through the cached
 * CDN interface, and writes (share-image upload, play record) go through the API interface. Both
 * interfaces are created once in the constructor and reused by every call. Each method returns an
 * RxJava Single that sends no request until it is subscribed, and CDN responses pass through
 * ApiResponseTransformer to unwrap their payload.
 */
package com.h4399.gamebox.module.game.playground.data;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.BaseResponseData;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.game.playground.data.remote.GamePlaygroundApi;
import com.h4399.gamebox.utils.UploadUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 游戏详情和信息分享相关仓库类
 */
public class GamePlaygroundRepository extends H5BaseRepository {

    private GamePlaygroundApi.Cdn cdnApi;
    private GamePlaygroundApi.Api playApi;

    public GamePlaygroundRepository() {
        cdnApi = HttpManager.getInstance().createCdnApiCached(GamePlaygroundApi.Cdn.class);
        playApi = HttpManager.getInstance().createApiCached(GamePlaygroundApi.Api.class);
    }

    public Single<BaseResponseData> uploadShareImage(String gameId, String path) {
        // The game id is sent as the only form field, while the file at path is attached under the
        // multipart part name "img".
        Map<String, String> params = new HashMap<>(1);
        params.put("game_id", gameId);

        return UploadUtils.buildSingleFileBody(params, "img", path)
                .flatMap((body) -> postShareImage(body));
    }

    private SingleSource postShareImage(MultipartBody body) throws Exception {
        return playApi.shareImage(body);
    }

    public Single<List<GameInfoEntity>> fetchRecommendGames(String gameId) {
        // The recommendation list is unwrapped from its response wrapper, and at most four games
        // are kept.
        return cdnApi
                .fetchRecommend(gameId)
                .compose(ApiResponseTransformer.singleTransformer())
                .map(GamePlaygroundRepository::takeFirstFour);
    }

    public Single<SimpleGameInfoEntity> fetchSimpleGameInfo(String gameId) {
        return cdnApi.fetchSimple(gameId).compose(ApiResponseTransformer.singleTransformer());
    }

    public Single<Integer> addPlayRecord(SimpleGameInfoEntity info) {
        // Returns an error Single instead of throwing, so callers handle a missing info object on
        // the subscriber's error path.
        if (playApi == null || info == null) {
            return Single.error(new RuntimeException("game api is null"));
        }
        GameInfoEntity entity = new GameInfoEntity();
        entity.gameId = info.gameId;
        entity.title = info.title;
        entity.icon = info.icon;
        entity.timeStamp = String.valueOf(System.currentTimeMillis());
        // Only the game id is sent in the request.
        return playApi.addRecord(info.gameId)
                .map(new Function<ResponseData, Integer>() {
                    @Override
                    public Integer apply(ResponseData data) throws Exception {
                        // Any successful response maps to 1; a failed request reaches the caller
                        // as an error on the returned Single, not as a value.
                        return 1;
                    }
                });
    }

    private static List takeFirstFour(ResponseListData responseListData) throws Exception {
        // Example: a list of 7 games yields the first 4 as a subList view backed by the original
        // list; a list of 4 or fewer is returned as it is.
        if (responseListData.dataList.size() > 4) {
            return responseListData.dataList.subList(0, 4);
        } else {
            return responseListData.dataList;
        }
    }
}
