/*
 * Repository for the home page that wraps three Retrofit APIs created by HttpManager's cached
 * factory. Most methods compose the request with a transformer and return it. fetchHomeInfo
 * instead fetches the module list as text and parses it with a Gson that routes every module
 * through HomeModuleJsonParser. It then drops modules that the parser marked "none". Nothing runs
 * until the caller subscribes to the returned Single.
 */
package com.h4399.gamebox.module.home.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.GameReserveEntity;
import com.h4399.gamebox.data.entity.game.TipsInfoEntity;
import com.h4399.gamebox.data.entity.home.HomeInfoEntity;
import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.gamebox.data.remote.MainApi;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.game.data.remote.GameListApi;
import com.h4399.gamebox.module.home.util.HomeModuleJsonParser;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.RxUtils;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页页面数据仓库
 *
 */
public class HomeRepository extends H5BaseRepository {

    private HomeApi homeApi = HttpManager.getInstance().createApiCached(HomeApi.class);

    private GameListApi.Api gameListApi =
            HttpManager.getInstance().createApiCached(GameListApi.Api.class);

    private MainApi.Api mainApi = HttpManager.getInstance().createApiCached(MainApi.Api.class);


    /**
     * No transformer is composed, so the caller receives the raw ResponseData.
     */
    public Single<ResponseData> postPopupStat(int id, int type) {
        return mainApi.postPopupStat(id, type);
    }

    /**
     * 发送删除游戏请求
     */
    public Single<ResponseData> deleteGameRecords(String ids) {
        // Composed with RxUtils' transformer rather than ApiResponseTransformer, so the result
        // type stays ResponseData.
        return
                gameListApi
                        .deleteRecord(ids)
                        .compose(RxUtils.<ResponseData>singleTransformer());
    }

    /**
     * ApiResponseTransformer turns the ResponseData wrapper into its inner list, as the declared
     * types show.
     */
    public Single<ResponseListData<GameInfoEntity>> fetchHomeRecordList() {
        return homeApi
                .fetchHomeRecord()
                .compose(ApiResponseTransformer.<ResponseListData<GameInfoEntity>>singleTransformer());
    }

    /**
     * Same request as fetchHomeRecordList with nothing composed, so the caller gets the whole
     * wrapper.
     */
    public Single<ResponseData<ResponseListData<GameInfoEntity>>> fetchHomeRecordRaw() {
        return homeApi.fetchHomeRecord();
    }

    /**
     * subscribeOn puts the request subscription on the IO scheduler. Any exception thrown by
     * parseHomeInfo inside map reaches the subscriber as an error of the Single.
     */
    public Single<HomeInfoEntity> fetchHomeInfo(int isPreview) {
        return homeApi
                .fetchHomeList(isPreview)
                .map(this::parseHomeInfo)
                .subscribeOn(Schedulers.io());
    }

    /**
     * A new Gson is built on each call. Registering HomeModuleJsonParser for ModuleEntity means
     * every module element in the response goes through it.
     */
    private HomeInfoEntity parseHomeInfo(String json) throws Exception {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ModuleEntity.class, new HomeModuleJsonParser())
                .setLenient()
                .serializeNulls()
                .create()
                ;
        // The text passes through DataConvertUtils.fixJsonQuotes before it is read, and both the
        // reader and the Gson instance are lenient.
        JsonReader reader = new JsonReader(new StringReader(DataConvertUtils.fixJsonQuotes(json)));
        reader.setLenient(true);
        ResponseData<HomeInfoEntity> resp = gson.fromJson(
                reader,
                new TypeToken<ResponseData<HomeInfoEntity>>() {
                }.getType()
        );
        // The response must carry data with a module list, because the loop reads both without a
        // null check.
        HomeInfoEntity data = resp.data;
        List<ModuleEntity> validModules = new ArrayList<>();
        // 剔除客户端解析不了的格式
        for (ModuleEntity module : data.getModules()) {
            // The parser rewrites unsupported or empty modules to "none". For example, modules
            // styled grid_1, none, video leave grid_1, video, and their order is kept.
            if ("none".equals(module.displayStyle)) {
                continue;
            }
            validModules.add(module);
        }
        data.setModules(validModules);
        return data;
    }


    /**
     * 请求预约游戏的接口
     */
    public Single<GameReserveEntity> reserveGame(String gameId, int state) {
        // The form body has two fields. For example, state 1 sends apply as the string "1" along
        // with the game id.
        Map<String, String> data = new HashMap<>();
        data.put("game_id", gameId);
        data.put("apply", String.valueOf(state));

        return gameListApi
                .applyGame(data)
                .compose(ApiResponseTransformer.<GameReserveEntity>singleTransformer());
    }

    /**
     * 获取首页倒计时Tip
     */
    public Single<TipsInfoEntity> fetchTips() {
        // The tips response is unwrapped by ApiResponseTransformer, as in reserveGame.
        return gameListApi
                .getTips()
                .compose(ApiResponseTransformer.<TipsInfoEntity>singleTransformer());

    }


}
