/*
 * Holds the relative path templates that the GameListApi annotations use. They are compile-time
 * constants built on gamePath, and each {name} is a placeholder that Retrofit fills from the
 * matching @Path argument. hallIntroUrl differs: it is an absolute address computed from
 * ApiConfigManager.getCdnUrl() when the class initializes, so it is not a constant expression and
 * cannot be used inside an annotation.
 */
package com.h4399.gamebox.module.game.data.remote;

import com.h4399.gamebox.app.core.http.ApiConfigManager;

/**
 * 游戏列表 - URL定义
 */
public class GameListUrls {
  // 游戏模块路径
  private static final String gamePath = "/v20/game";

  // -------------------- 游戏列表相关网络请求定义 --------------------
  public static final String rankUrl = gamePath + "/rank/{rankType}{p}.json";
  /**
   * Type and page are joined directly: type "hot" with page 3 gives /v20/game/hot/list3.json.
   */
  public static final String newTypeListUrl = gamePath + "/{newType}/list{p}.json";
  /**
   * Only the page varies here: page 1 gives /v20/game/topic/new291_1.json.
   */
  public static final String topicUrl = gamePath + "/topic/new291_{p}.json";
  // 按类型获取游戏
  public static final String webTypeUrl = gamePath + "/web/type{type_id}_{p}.json";

  // -------------------- 房间相关网络请求定义 --------------------
  public static final String roomListUrl = gamePath + "/room/list.json";
  /**
   * This one ends in .json and is fetched with GET.
   */
  public static final String quickRandomUrl = gamePath + "/quickRandom/data.json";
  /**
   * This path has no .json suffix because GameListApi posts form parameters to it.
   */
  public static final String quickNearUrl = gamePath + "/quickNear";

  // -------------------- 游戏大厅相关网络请求定义 --------------------
  // 游戏记录
  public static final String recordListUrl = gamePath + "/record/list{uid}_{p}.json";
  // 游戏时间表
  public static final String playTimesUrl = gamePath + "/playTimes";
  // 根据id获取游戏列表
  public static final String listByIdsUrl = gamePath + "/getListByIds";
  // 获取申请游戏列表
  public static final String applyGameListUrl = "/v20/applyGame/list/{p}.json";
  // 申请游戏
  public static final String applyGameUrl = "/v20/applyGame/apply";
  // 绑定微信
  public static final String wechatBindingUrl = "/v20/user/wechatBinding";
  // 提示信息
  public static final String tipsUrl = "/v20/data/tips/data.json";
  // 找游戏
  public static final String findGameUrl = "/v20/data/findGame/list.json";
  // 清除游戏记录
  public static final String deleteRecordUrl = gamePath + "/deleteRecord";
  // 游戏模板
  public static final String templateUrl = gamePath + "/template/{template_id}_{type}_{p}.json";
  // 收藏游戏
  public static final String collectUrl = gamePath + "/collect";
  // 删除游戏收藏
  public static final String cancelCollectUrl = gamePath + "/cancelCollect";
  // 获取游戏收藏列表
  public static final String myCollectUrl = gamePath + "/myCollect/{uid}_{p}.json";
  // 大厅简介
  public static final String hallIntroUrl =
      ApiConfigManager.getCdnUrl() + "/public/intro/gameHall/index.html";
}
