/*
 * Forwards medal and game-info requests to two CommonApi clients reached through a lazily created
 * shared instance. The medal catalog, mobile game list and game data go through altApi, while the
 * user's own medals and medal use go through api. Each method returns the API's Observable
 * unchanged.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.CommonApi;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseDataModel;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.medal.MedalInfo;
import com.h4399.gamebox.models.medal.MyMedalInfo;

import java.util.List;

import rx.Observable;

public class CommonService {
    private static CommonService instance;
    private CommonApi api;
    private CommonApi altApi;

    /**
     * The constructor is public, so code that calls new gets its own pair of clients apart from
     * the one getInstance shares.
     */
    public CommonService() {
        api = ServiceGenerator.createService(CommonApi.class, "");
        altApi = ServiceGenerator.createService(CommonApi.class, "");
    }

    public static CommonService getInstance() {
        if (instance == null) {
            instance = new CommonService();
        }
        return instance;
    }

    /**
     * 获取所有勋章
     *
     * @return
     */
    public Observable<List<MedalInfo>> getMedals() {
        // Unlike getMyMedals, the full catalog comes back as a plain List rather than a
        // ResponseListModel.
        return altApi.getAllMedals();
    }

    /**
     * 获取用户勋章
     *
     * @return
     */
    public Observable<ResponseListModel<MyMedalInfo>> getMyMedals() {
        return api.getMyMedals();
    }

    /**
     * 获取手机游戏列表
     *
     * @return
     */
    public Observable<ResponseListModel<GameInfo>> getGames() {
        return altApi.getMobileGames();
    }

    /**
     * 获取游戏资料
     *
     * @param game_ids 游戏id
     * @return
     */
    public Observable<ResponseDataModel<GameInfo>> getGameData(String game_ids) {
        // game_ids is forwarded as one string, so several ids must already be joined by the
        // caller.
        return altApi.getGameInfo(game_ids);
    }

    /**
     * 使用勋章
     *
     * @param medal_id
     * @return
     */
    public Observable<BaseDataInfo> useMedal(String medal_id) {
        // medal_id is forwarded unchanged through api, the same client that lists the user's own
        // medals.
        return api.useMedal(medal_id);
    }
}
