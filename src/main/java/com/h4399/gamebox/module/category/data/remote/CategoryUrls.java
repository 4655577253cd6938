/*
 * Holds the relative paths Retrofit fills in for the category services, where each placeholder in
 * braces is replaced by the matching @Path argument of CategoryApi.
 */
package com.h4399.gamebox.module.category.data.remote;

import com.h4399.gamebox.app.core.http.ApiConfigManager;

/**
 * Placeholders sit next to each other without separators, so type "hot", classId "12" and page 3
 * give /v20/game/class/hot12_3.json. URL_SCREENSHOT_INDEX is built once, at class load, from the
 * CDN base URL.
 */
public final class CategoryUrls {
    /**
     * 游戏分类列表
     */
    public static final String URL_CLASSES_LIST = "/v20/data/classesPage/list.json";
    /**
     * 专题列表
     */
    public static final String URL_SUB_CLASS = "/v20/game/subClass/{class_id}.json";
    /**
     * 某一类别的游戏列表
     */
    public static final String URL_CLASS_GAMES = "/v20/game/class/{type}{classId}_{p}.json";
    /**
     * 某一专题的游戏列表
     */
    public static final String URL_TOPIC_GAMES = "/v20/game/topic/{type}{topicId}_{p}.json";

    /**
     * 服饰类列表
     */
    public static final String URL_DRESS_GAMES = "/v20/game/dress/{type}{p}.json";

    /**
     * 游戏截图列表
     */
    public static final String URL_SCREENSHOT_INDEX = ApiConfigManager.getCdnUrl()
            + "/public/intro/screenshot/index.html";
}
