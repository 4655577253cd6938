/*
 * Caches the ranking tip texts as one JSON string in a store named game_ranking and rebuilds the
 * entity from that string on each read. The single instance is created through the holder class,
 * which the JVM initialises on the first getInstance call.
 */
package com.h4399.gamebox.data.local;

import com.h4399.gamebox.data.entity.main.AppConfigRankTipEntity;
import com.h4399.robot.tools.GsonUtil;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.storage.SimpleStorageHelper;

public class GameRankingStorage {

    private SimpleStorageHelper storage;

    private static final String rankTipKey = "rank_tip_data";

    public static GameRankingStorage getInstance() {
        return GameRankingStorage.SingletonHolder.instance;
    }

    private GameRankingStorage() {
        if (storage == null) {
            storage = SimpleStorageHelper.getInstance("game_ranking");
        }
    }

    private static class SingletonHolder {
        public static final GameRankingStorage instance = new GameRankingStorage();
    }


    public AppConfigRankTipEntity getRankTipData() {
        String data = storage.getString(rankTipKey);
        System.out.println("================getRankTipData" + data);
        // When nothing or an empty string is stored, a built-in JSON literal with the keys mini,
        // new, score and web is parsed instead, so callers get tip texts even before the first
        // save.
        if (StringUtils.isEmpty(data)) {
            data = "{\"mini\":\"\u8fd1\u671f\u53d7\u6b22\u8fce\u7684\u5c0f\u6e38\u620f\",\"new\":\"\u8fd1\u671f\u73a9\u5bb6\u6700\u7231\u73a9\u7684\u65b0\u6e38\u620f\",\"score\":\"\u8fd1\u671f\u8bc4\u5206\u8f83\u9ad8\u7684\u597d\u6e38\u620f\",\"web\":\"\u8fd1\u671f\u4eba\u6c14\u6700\u9ad8\u7684\u7f51\u6e38\"}";
        }
        return GsonUtil.fromJson(data, AppConfigRankTipEntity.class);
    }


    public void saveRankTipData(AppConfigRankTipEntity entity) {
        // A null entity is skipped, so the stored tips, or the built-in default when none were
        // saved, stay in effect.
        if (entity == null) {
            return;
        }
        String json = GsonUtil.toJson(entity);
        storage.putString(rankTipKey, json);
    }
}
