/*
 * Holds the relative URL templates for the game detail endpoints. The braces mark placeholders
 * that Retrofit fills from @Path parameters, and each path is resolved against the base URL of the
 * proxy that uses it.
 */
package com.h4399.gamebox.module.game.detail.data.remote;

public class GameDetailUrls {
    /**
     * 申请游戏详情
     */
    public static final String APPLY_GAME_DETAIL_URL = "/v20/applyGame/detail/{game_id}.json";

    /**
     * 游戏简介
     */
    public static final String GAME_DETAIL_URL = "/v20/game/detail/{gameId}.json";

    /**
     * 游戏分享列表
     */
    public static final String SHARE_GAME_LIST_URL = "/v20/game/share/list{game_id}_{order}{p}.json";

    /**
     * 游戏资讯列表
     */
    public static final String GAME_ARTICLE_LIST_URL = "/v20/info/game/list{game_id}_{p}.json";

    /**
     * 游戏详情
     */
    public static final String GAME_INFO_URL = "/v20/game/info/{game_id}.json";
}
