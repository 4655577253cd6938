package com.h4399.gamebox.module.comment.data.remote;

import com.h4399.gamebox.app.core.http.ApiConfigManager;

/**
 * 评论模块地址配置
 */
public final class CommentUrls {
  // 获取评论列表
  public static final String COMMENT_LIST_PATH =
      "/v20/comment/list/{type}{fid}_{order}{p}.json";
  // 新建评论
  public static final String COMMENT_ADD_PATH = "/v20/comment/add";
  // 获取评论详情
  public static final String COMMENT_DETAIL_PATH = "/v20/comment/detail/{cmid}.json";
  // 获取评论回复列表
  public static final String COMMENT_REPLY_LIST_PATH = "/v20/comment/replyList/{cmid}_{p}.json";
  // 删除评论
  public static final String COMMENT_DEL_PATH = "/v20/comment/del";
  // 回复评论
  public static final String COMMENT_REPLY_PATH = "/v20/comment/reply";
  // 点赞评论
  public static final String COMMENT_GOOD_PATH = "/v20/comment/good";
  // 获取游戏详情评论星级
  public static final String GAME_STAR_DETAIL_PATH = "/v20/comment/gameStarDetail/{game_id}.json";

  // 判断是否通过评论考试
  public static final String COMMENT_IS_PASS_EXAM_PATH = "/v20/comment/IsPassExam";


  // 评论规范
  public static final String COMMENT_NORM_URL =
      ApiConfigManager.getCdnUrl() + "/public/intro/comment/norm.html";

  // 评论规范考试页面
  public static final String COMMENT_EXAM_URL =
      ApiConfigManager.getApiUrl() + "/html5/comment/appExam/uid/";
}
