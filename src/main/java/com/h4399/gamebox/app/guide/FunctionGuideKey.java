/*
 * String constants naming one-time guides, grouped under a comment for each screen. Strings of
 * this form are the guideKey that FunctionGuideUtils checks and that FunctionGuideStorage stores
 * as a shown flag.
 */
package com.h4399.gamebox.app.guide;

public class FunctionGuideKey {

    //广场
    public static final String SQUARE_WATCH = "guide_square_watch";
    /**
     * Separate key so the list guide keeps its own flag apart from SQUARE_WATCH.
     */
    public static final String SQUARE_WATCH_LIST = "guide_square_watch_list";
    //首页
    public static final String HOME = "guide_home";
    //Web游戏
    public static final String WEB_GAME = "guide_web_game";
    //游戏分类
    public static final String GAME_CATEGORY = "guide_game_category";
    //游戏搜索
    public static final String GAME_SEARCH = "guide_game_search";
    //互动-动态
    public static final String INTERACTION_TREND = "guide_interaction_trend";
    //互动-相册
    public static final String INTERACTION_ALBUM = "guide_interaction_album";
    //添加桌面快捷方式
    public static final String GAME_ADD_SHORTCUT = "guide_game_add_shortcut";
}
