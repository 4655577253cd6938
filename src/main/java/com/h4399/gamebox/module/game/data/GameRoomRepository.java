/*
 * Fetches the list of online game rooms and caches it in memory by room type. getRooms returns the
 * cached list for a type unless a refresh is requested; otherwise it requests the whole list, and
 * parseRooms rebuilds the cache with key 0 holding all rooms and keys 1 and 2 holding rooms whose
 * type field is 1 or 2. getRandomRoom reads through that cache and picks one room at random. The
 * single instance is created lazily through a holder class.
 */
package com.h4399.gamebox.module.game.data;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameRoomInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.game.data.remote.GameListApi;
import com.h4399.robot.tools.ObjectUtils;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名: GameRoomRepository <br/>
 * 类描述: 联机房间数据源 <br/>
 */
public class GameRoomRepository extends H5BaseRepository {

    /**
     * Only keys 0, 1 and 2 are filled, so a request for any other type always goes to the network
     * and returns an empty list.
     */
    protected Map<Integer, List<GameRoomInfoEntity>> roomCache = new HashMap<>();
    private GameListApi.Api api;

    private static class SingletonHolder {
        public static final GameRoomRepository instance = new GameRoomRepository();
    }

    public static GameRoomRepository getInstance() {
        return SingletonHolder.instance;
    }

    private GameRoomRepository() {
        api = HttpManager.getInstance().createApiCached(GameListApi.Api.class);
    }

    /**
     * 随机游戏联机房间
     */
    public Single<GameRoomInfoEntity> getRandomRoom(int type) {
        // Passes isRefresh as false, so a cached list is reused when one exists.
        return getRooms(type, false)
                .flatMap(new Function<List<GameRoomInfoEntity>, Single<GameRoomInfoEntity>>() {
                    @Override
                    public Single<GameRoomInfoEntity> apply(List<GameRoomInfoEntity> roomInfoEntities) throws Exception {
                        // No room emits nothing, so the caller opens no game.
                        if (ObjectUtils.isEmpty(roomInfoEntities)) {
                            return Single.never();
                        } else {
                            int size = roomInfoEntities.size();
                            // Math.random() is in [0, 1), so the index falls in 0..size-1; for
                            // example, size 3 and 0.7 give 2.1, which casts to 2.
                            return Single.just(roomInfoEntities.get((int) (Math.random() * size)));
                        }
                    }
                });
    }

    /**
     * 获取游戏联机房间列表
     */
    public Single<List<GameRoomInfoEntity>> getRooms(final int type, final boolean isRefresh) {
        System.out.println("dddddddddddddddddddddd onLazyLoadData typ3:" + type);
        List<GameRoomInfoEntity> entities = roomCache.get(type);
        // An empty list stored for a type counts as loaded and is returned without a request; only
        // a missing key or isRefresh triggers a fetch.
        if (entities != null && !isRefresh) {
            return Single.just(entities);
        } else {
            // The transformer's output is the response that parseRooms splits into the cache.
            return api.getRoomList()
                    .compose(ApiResponseTransformer.singleTransformer())
                    .map(
                            data -> parseRooms(type, data)
                    );
        }
    }

    /**
     * 缓存到Map中
     */
    private void cacheRooms(List<GameRoomInfoEntity> datas) {
        // A null or empty response leaves the old cache untouched, so parseRooms then returns
        // whatever was cached before for the type, or an empty list.
        if (ObjectUtils.isEmpty(datas)) {
            return;
        }
        // The response list itself is stored under key 0, not a copy.
        roomCache.put(0, datas);
        List<GameRoomInfoEntity> type1 = new ArrayList<>();
        List<GameRoomInfoEntity> type2 = new ArrayList<>();
        int s = datas.size();
        for (int i = 0; i < s; i++) {
            GameRoomInfoEntity item = datas.get(i);
            // Rooms with a type other than 1 or 2 appear only under key 0.
            if (item.type == 1) {
                type1.add(item);
            } else if (item.type == 2) {
                type2.add(item);
            }
        }
        roomCache.put(1, type1);
        roomCache.put(2, type2);
    }

    private List<GameRoomInfoEntity> parseRooms(int type, ResponseListData<GameRoomInfoEntity> response)
            throws Exception {
        List<GameRoomInfoEntity> datas = response.dataList;
        cacheRooms(datas);
        List<GameRoomInfoEntity> result = roomCache.get(type);
        // Falls back to an empty list so callers never get null.
        return result != null ? result : new ArrayList<>();
    }
}
