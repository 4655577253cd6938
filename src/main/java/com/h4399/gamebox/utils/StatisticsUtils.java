/*
 * Reports analytics events through AnalyticsUtils. Page views are sent as simple events named by
 * the tag. Each click helper sends one event with a single-entry map under the key name. The
 * helpers differ only in where the event id and that name value come from. Some take the event id
 * from the caller and read the name from a string resource; others use a fixed event id and pass
 * the caller's parameter as the name.
 */
package com.h4399.gamebox.utils;

import android.content.Context;

import com.h4399.gamebox.R;
import com.h4399.robot.sdk.thridpart.analytics.AnalyticsUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.HashMap;
import java.util.Map;

public class StatisticsUtils {

  /**
   * The page tag itself is the event id, and no parameters are attached.
   */
  public static void trackPageView(Context context, String pageTag) {
    AnalyticsUtils.getInstance().trackSimpleEvent(context, pageTag);
  }

  /**
   * Resolves the string resource to its text, and that text becomes the name value.
   */
  public static void trackResClick(Context context, String tag, int textRes) {
    Map<String, String> dataMap = new HashMap<>();
    dataMap.put("name", ResHelper.getString(textRes));
    AnalyticsUtils.getInstance().trackEventWithParams(context, tag, dataMap);
  }

  /**
   * Sends the same event shape as trackResClick, with the name passed in as text.
   */
  public static void trackClick(Context context, String tag, String name) {
    Map<String, String> dataMap = new HashMap<>();
    dataMap.put("name", name);
    AnalyticsUtils.getInstance().trackEventWithParams(context, tag, dataMap);
  }

  /**
   * 专辑详情 点按量
   */
  public static void trackAlbumClick(Context context, String param) {
    // The event id is fixed, and the caller's parameter becomes the name value.
    Map<String, String> dataMap = new HashMap<>();
    dataMap.put("name", param);
    AnalyticsUtils.getInstance().trackEventWithParams(context, "album_details", dataMap);
  }

  /**
   * 游戏社群入口点击
   */
  public static void trackChatGroupClick(Context context, String tag) {
    Map<String, String> dataMap = new HashMap<>();
    // Here the roles are reversed: the caller picks the event id, and the name is fixed by a
    // string resource.
    dataMap.put("name", ResHelper.getString(R.string.event_chat_group_click));
    AnalyticsUtils.getInstance().trackEventWithParams(context, tag, dataMap);
  }

  /**
   * 游戏详情页-试玩 点按量
   */
  public static void trackGameTrial(Context context, String param) {
    // Fixed trial event id; the parameter identifies what was tried.
    Map<String, String> dataMap = new HashMap<>();
    dataMap.put("name", param);
    AnalyticsUtils.getInstance().trackEventWithParams(context, "gamedetails_trial", dataMap);
  }

  /**
   * 游戏详情页-入口 点按量
   */
  public static void trackGameEntrance(Context context, String param) {
    // Fixed entrance event id; the parameter is reported as the name.
    Map<String, String> dataMap = new HashMap<>();
    dataMap.put("name", param);
    AnalyticsUtils.getInstance().trackEventWithParams(context, "gamedetails_entrance", dataMap);
  }

  /**
   * 福利礼包 上报tag事件
   */
  public static void trackFuliGifts(Context context, String param) {
    // Fixed gifts event id; the parameter is reported as the name.
    Map<String, String> dataMap = new HashMap<>();
    dataMap.put("name", param);
    AnalyticsUtils.getInstance().trackEventWithParams(context, "fuli_gifts", dataMap);
  }

  //////////////////////// 首页 //////////////////////////

  /**
   * 首页点击
   */
  public static void trackMainClick(Context context, String tag) {
    Map<String, String> dataMap = new HashMap<>();
    // Same pattern as the chat-group helper: the caller's tag is the event id and the name comes
    // from a resource.
    dataMap.put("name", ResHelper.getString(R.string.event_main_click));
    AnalyticsUtils.getInstance().trackEventWithParams(context, tag, dataMap);
  }

  public static void trackPlay(Context context, String param) {
    Map<String, String> dataMap = new HashMap<>();
    // Fixed play event id; the parameter is reported as the name, as in the detail-page helpers.
    dataMap.put("name", param);
    AnalyticsUtils.getInstance().trackEventWithParams(context, "play", dataMap);
  }

  //////////////////////// 广场 //////////////////////////

  /**
   * 广场点击
   */
  public static void trackSquareClick(Context context, String tag) {
    Map<String, String> dataMap = new HashMap<>();
    // The caller's tag is the event id; the name is the square-click resource text.
    dataMap.put("name", ResHelper.getString(R.string.event_square_click));
    AnalyticsUtils.getInstance().trackEventWithParams(context, tag, dataMap);
  }

  /**
   * 广场活动 收藏量
   */
  public static void trackSquareCollection(Context context, String param) {
    Map<String, String> dataMap = new HashMap<>();
    dataMap.put("name", param);
    // Fixed collection event id; the parameter is reported as the name.
    AnalyticsUtils.getInstance().trackEventWithParams(context, "square_activity_collection", dataMap);
  }

  //////////////////////// 个人中心 //////////////////////////

  /**
   * 个人中心点击
   */
  public static void trackUserCenterClick(Context context, String tag) {
    Map<String, String> dataMap = new HashMap<>();
    // The caller's tag is the event id; the name is the user-center resource text.
    dataMap.put("name", ResHelper.getString(R.string.event_user_center_click));
    AnalyticsUtils.getInstance().trackEventWithParams(context, tag, dataMap);
  }
}
