/*
 * Shared access point for game data. Most methods forward unchanged to a GameListDataSource that
 * the private constructor creates once. loadFindInfo is the exception: it takes the raw "find
 * games" JSON string, parses it with a custom Gson setup, and drops modules whose display style is
 * "none". The single instance is created lazily through a holder class on the first getInstance
 * call.
 */
package com.h4399.gamebox.module.game.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.GameReserveEntity;
import com.h4399.gamebox.data.entity.game.GameWeekEntity;
import com.h4399.gamebox.data.entity.game.TipsInfoEntity;
import com.h4399.gamebox.data.entity.game.find.GameFindInfoEntity;
import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.game.data.remote.IGameListDataSource;
import com.h4399.gamebox.module.game.data.remote.impl.GameListDataSource;
import com.h4399.gamebox.module.game.find.util.GameFindModuleJsonParser;
import com.h4399.gamebox.utils.DataConvertUtils;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏模块仓库
 */

public class GameListRepository extends H5BaseRepository implements IGameListDataSource {
    /**
     * Created once in the constructor and shared by all the forwarding methods.
     */
    private IGameListDataSource dataSource;

    /**
     * Class initialization of the holder is lazy and thread-safe in the JVM, so the instance is
     * built once, on the first getInstance call.
     */
    private static class SingletonHolder {
        public static final GameListRepository instance = new GameListRepository();
    }

    public static GameListRepository getInstance() {
        return GameListRepository.SingletonHolder.instance;
    }

    private GameListRepository() {
        dataSource = new GameListDataSource();
    }

    /**
     * Turns the raw find-games response into an entity with hidden modules removed; any exception
     * thrown here ends the Single from loadFindInfo with an error.
     */
    private GameFindInfoEntity parseFindInfo(String response) throws Exception {
        // Each ModuleEntity is parsed by GameFindModuleJsonParser; the Gson instance is lenient
        // and keeps nulls.
        Gson gson = new GsonBuilder().registerTypeAdapter(ModuleEntity.class, new GameFindModuleJsonParser()).serializeNulls().setLenient().create();
        // The text first passes through DataConvertUtils.fixJsonQuotes, the reader is made lenient
        // in an anonymous subclass initializer, and the TypeToken keeps the generic type
        // ResponseData<GameFindInfoEntity>.
        ResponseData<GameFindInfoEntity> result =
            gson.fromJson(
                new JsonReader(new StringReader(DataConvertUtils.fixJsonQuotes(response))) {{
                    this.setLenient(true);
                }},
                new TypeToken<ResponseData<GameFindInfoEntity>>() {
                }.getType());
        // A null data object or module list throws here, and that exception becomes the Single's
        // error.
        GameFindInfoEntity findInfor = result.data;
        List<ModuleEntity> modules = findInfor.getModules();
        List<ModuleEntity> modules1 = new ArrayList<>();
        // Example: modules with styles "grid", "none" and "list" become "grid" and "list"; a
        // module with a null displayStyle is kept, because the comparison calls equals on the
        // literal.
        for (ModuleEntity module : modules) {
            if ("none".equals(module.displayStyle)) {
                continue;
            }
            modules1.add(module);
        }
        findInfor.setModules(modules1);
        return findInfor;
    }

    /**
     * 绑定微信
     */
    @Override
    public Single<ResponseData> bindWechat(String openId, String unionId, String accessToken, String nickname) {
        // Like the other interface methods here, it returns the data source's Single as is, with
        // no scheduler or caching added.
        return dataSource.bindWechat(openId, unionId, accessToken, nickname);
    }

    /**
     * 获取游戏模板列表
     */
    @Override
    public Single<ResponseListData<GameInfoEntity>> getTemplateList(String templateId, String type, int p) {
        return dataSource.getTemplateList(templateId, type, p);
    }

    /**
     * 发现游戏
     */
    public Single<GameFindInfoEntity> loadFindInfo() {
        // subscribeOn starts the subscription on an IO thread; nothing here moves results back to
        // the main thread, so callers must do that themselves.
        return getFindGameList().map(response -> parseFindInfo(response)).subscribeOn(Schedulers.io());
    }

    /**
     * 获取话题的游戏列表
     */
    @Override
    public Single<ResponseListData<GameInfoEntity>> getTopicList(int p) {
        return dataSource.getTopicList(p);
    }

    /**
     * 获取 Web 类型的游戏列表
     */
    @Override
    public Single<ResponseListData<GameInfoEntity>> getWebTypeList(String type, int p) {
        // The category view model passes its category id as type and its page offset as p.
        return dataSource.getWebTypeList(type, p);
    }

    /**
     * 取消收藏游戏
     */
    @Override
    public Single<ResponseData> cancelCollect(String ids) {
        return dataSource.cancelCollect(ids);
    }

    /**
     * 收藏游戏
     */
    @Override
    public Single<ResponseData> collectGame(String id) {
        return dataSource.collectGame(id);
    }

    /**
     * 游戏的Tips类型
     */
    @Override
    public Single<TipsInfoEntity> getTips() {
        return dataSource.getTips();
    }

    /**
     * 预约游戏
     */
    @Override
    public Single<GameReserveEntity> reserveGame(String gameId, int isApply) {
        return dataSource.reserveGame(gameId, isApply);
    }

    @Override
    public Single<ResponseListData<GameInfoEntity>> getRankList(String rankType, int p) {
        return dataSource.getRankList(rankType, p);
    }

    @Override
    public Single<String> getFindGameList() {
        return dataSource.getFindGameList();
    }

    /**
     * 获取最新开服类型的游戏列表
     */
    @Override
    public Single<ResponseListData<GameInfoEntity>> getNewTypeList(String type, int p) {
        return dataSource.getNewTypeList(type, p);
    }

    /**
     * 获取游戏记录数据
     */
    @Override
    public Single<ResponseListData<GameInfoEntity>> getRecordList(String uid, int p) {
        return dataSource.getRecordList(uid, p);
    }

    /**
     * 删除游戏记录
     */
    @Override
    public Single<ResponseData> deleteRecord(String ids) {
        return dataSource.deleteRecord(ids);
    }

    @Override
    public Single<GameWeekEntity> getPlayTimes() {
        return dataSource.getPlayTimes();
    }

    /**
     * 获取我收藏游戏的列表
     */
    @Override
    public Single<ResponseListData<GameInfoEntity>> getMyCollectList(String uid, int page) {
        return dataSource.getMyCollectList(uid, page);
    }

    /**
     * 获取申请上架的游戏列表
     */
    @Override
    public Single<ResponseListData<GameInfoEntity>> getApplyGameList(int p) {
        return dataSource.getApplyGameList(p);
    }

    /**
     * 根据游戏ID列表获取游戏
     */
    @Override
    public Single<ResponseListData<GameInfoEntity>> getGamesByIds(String gameIds) {
        return dataSource.getGamesByIds(gameIds);
    }
}
