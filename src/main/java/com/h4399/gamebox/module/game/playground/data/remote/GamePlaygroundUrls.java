/*
 * Holds the relative endpoint paths used in Retrofit annotations, which must be compile-time
 * constants; each {gameId} placeholder is bound by a @Path parameter.
 */
package com.h4399.gamebox.module.game.playground.data.remote;

/**
 * 游戏详情和信息分享相关Url
 */
public class GamePlaygroundUrls {

    public static final String MINI_GAME_URL = "http://games.example/swf/upload/mini.html";

    public static final String SIMPLE_GAME_PATH = "/v20/game/simple/{gameId}.json";
    public static final String RECOMMEND_GAME_PATH = "/v20/game/recommend/{gameId}.json";

    public static final String ADD_RECORD_PATH = "/v20/game/addRecord";
    public static final String SHARE_IMG_PATH = "/v20/comment/shareImg";
}
