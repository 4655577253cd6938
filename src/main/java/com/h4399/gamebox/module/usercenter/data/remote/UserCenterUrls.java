/*
 * Holds the user center's relative path templates and full page addresses. The nested Api and Cdn
 * classes group the paths used by the Retrofit interfaces, where braces mark values filled by
 * @Path parameters, alongside several absolute addresses. Constants built from
 * ApiConfigManager.getCdnUrl() or getApiUrl() are not compile-time constants, so each is computed
 * once when its owning class is first initialized and does not follow a later change of host.
 * Plain string-literal paths are compile-time constants and are inlined wherever they are used.
 */
package com.h4399.gamebox.module.usercenter.data.remote;

import com.h4399.gamebox.app.core.http.ApiConfigManager;

public class UserCenterUrls {

  /**
   * A fixed absolute address with a query flag appended; it does not depend on ApiConfigManager.
   */
  public static final String CANCEL_URL =
      "https://account.example/wap/cancel.html?isHideTop=1";

  /**
   * Annotation values must be compile-time constants, so any path used in a Retrofit annotation
   * has to stay a plain literal; joining a runtime host onto one would stop it compiling as an
   * annotation value.
   */
  public static final class Api {

    // 获取用户详情
    public static final String USER_CENTER_PATH = "/v20/user/center";
    // 获取签到信息
    public static final String SIGN_INFO_PATH = "/v20/user/signInfo";
    // 签到
    public static final String SIGN_PATH = "/v20/user/sign";
    // 修改昵称
    public static final String EDIT_NICK_PATH = "/v20/user/editNick";
    // 修改标签
    public static final String EDIT_TAGS_PATH = "/v20/user/editTags";
    // 积分纪录
    public static final String SCORE_LOG_PATH = "/v20/user/scoreLog/list{p}.json";
    // 检查更新
    public static final String APP_CHECK_PATH = "/v20/app/check";
    // 勋章列表
    public static final String ALL_MEDALS_PATH = "/v20/medal/all/list.json";
    // 【取消】使用勋章
    public static final String MEDAL_USE_PATH = "/v20/medal/use";
    // 关注、粉丝列表
    public static final String FRIEND_LIST_PATH = "/v20/friend/list/{type}{uid}_{p}.json";
    /**
     * Has no placeholders, so every request hits the same path and what the call does is carried
     * only in the posted fields.
     */
    public static final String FRIEND_FOLLOW_PATH = "/v20/friend/follow";
    // 商城商品列表
    public static final String SHOP_LIST_PATH = "/v20/shop/{type}/list.json";
    // 保存装扮
    public static final String DRESS_SAVE_PATH = "/v20/dress/save";
    // 装扮兑换
    public static final String SHOP_EXCHANGE_PATH = "/v20/shop/exchange";

    // 我与人的互动信息
    public static final String USER_PROFILE_PATH = "/v20/user/profile/{uid}.json";
    // 谁看过我列表
    public static final String VISITORS_LIST_PATH = "/v20/user/visitors/list{uid}_{p}.json";

    // 消息的type类型提示
    public static final String MESSAGE_TIP_PATH = "/v20/message/tip";
    // 清除消息中心提示
    public static final String MESSAGE_CLEAN_TIP_PATH = "/v20/message/cleanTip";
    // 点赞消息列表
    public static final String GOOD_LIST_PATH = "/v20/message/good/list{p}.json";
    // 评论消息列表
    public static final String COMMENT_LIST_PATH = "/v20/message/comment/list{p}.json";
    /** 评论规则页 */
    public static final String COMMENT_RULE = ApiConfigManager.getCdnUrl() + "/public/intro/commentRule.html";
    // 留言消息列表
    public static final String MSG_LIST_PATH = "/v20/message/msg/list{p}.json";
    // 投票消息列表
    public static final String VOTE_LIST_PATH = "/v20/message/vote/list{p}.json";
    // 收录消息列表
    public static final String COLLECT_ALBUM_LIST_PATH = "/v20/message/collectAlbum/list{p}.json";
    // 系统消息列表
    public static final String SYSTEM_LIST_PATH = "/v20/message/system/list{p}.json";

    public static final String MESSAGE_BOARD_SUBMIT_PATH = "/v20/msgBoard/submit";
    /**
     * mid 7 gives /v20/msgBoard/detail/7.json.
     */
    public static final String MESSAGE_BOARD_DETAIL_PATH = "/v20/msgBoard/detail/{mid}.json";
    /**
     * Braces are joined by an underscore, so mid 7 with page 2 gives
     * /v20/msgBoard/replyList/7_2.json.
     */
    public static final String REPLY_LIST_PATH = "/v20/msgBoard/replyList/{mid}_{p}.json";
    public static final String MESSAGE_BOARD_REPLY_PATH = "/v20/msgBoard/reply";
    public static final String MY_MESSAGE_BOARD_PATH = "/v20/msgBoard/my/{page}.json";
    /**
     * Same list{uid}_{p} shape as the visitor list path, with no separator between list and the
     * uid.
     */
    public static final String USER_DYNAMIC_LIST_PATH = "/v20/user/dynamic/list{uid}_{p}.json";

    // 获取安全中心的安全状态
    public static final String SAFE_CENTER_PATH = "/v20/user/safeCenter";
    // 检测密码保护功能的状态
    public static final String CHECK_PROTECT_PATH = "/v20/user/checkProtect";
    // 设置密码保护
    public static final String PROTECT_PATH = "/v20/user/protect";

    // 问题反馈-提交
    public static final String FEEDBACK_SUBMIT_PATH = "/v20/feedback/submit";
    // 问题反馈小红点展示
    public static final String FEEDBACK_TIP_PATH = "/v20/feedback/tip";
    // 问题反馈-清除反馈提示
    public static final String FEEDBACK_CLEAN_TIP_PATH = "/v20/feedback/cleanTip";
    // 实名认证资料
    public static final String REAL_NAME_INDEX_PATH = "/v20/realname/index/data.json";
    // 实名认证确认
    public static final String REAL_NAME_SUBMIT_PATH = "/v20/realname/submit";
    // 举报示例列表
    public static final String REPORT_EXAMPLE_PATH = "/v20/report/example/list.json";
    // 上传举报
    public static final String REPORT_UPLOAD_PATH = "/v20/report/upload";
    // 提交举报信息
    public static final String REPORT_SUBMIT_PATH = "/v20/report/submit";
    // 获取用户隐私设置
    public static final String PRIVACY_PATH = "/v20/app/privacy";

    // 修改昵称结果通知
    public static final String CHANGE_NICK_CALLBACK_PATH = "/v20/user/changeNickCallback";

    /**
     * Prefixed with the API host, not the CDN host, and fixed when this nested class first
     * initializes.
     */
    public static final String COMMENT_NORM_URL = ApiConfigManager.getApiUrl() + "/html5/comment/norm";

  }

  /**
   * Mixes full page addresses built on the CDN host with relative paths used by the Cdn interface,
   * and also by Api methods such as getUserComments and getFeedbackDetail.
   */
  public static final class Cdn {

    public static final String ABOUT_URL =
        ApiConfigManager.getCdnUrl() + "/public/intro/about/index.html";
    public static final String INTRO_V210_URL =
        ApiConfigManager.getCdnUrl() + "/public/intro/v210/index.html";
    public static final String SIGN_HELP_URL =
        ApiConfigManager.getCdnUrl() + "/public/intro/signHelp.html";
    /**
     * An absolute image address that does not depend on either configured host.
     */
    public static final String ICON_URL =
        "https://portal.example/images/h5pc2016/app-icon.png";
    public static final String APP_URL =
        "http://portal.example/app";

    public static final String SIGN_ACTIVITY_LIST_PATH = "/v20/activity/sign/list.json";
    // 反馈问题列表
    public static final String FEEDBACK_PROBLEMS_PATH = "/v20/feedback/problems/list.json";
    /**
     * guid fills the braces, so a guid of g1 gives /v20/feedback/detail/g1.json.
     */
    public static final String FEEDBACK_DETAIL_PATH = "/v20/feedback/detail/{guid}.json";
    // 个人评论路径
    public static final String USER_COMMENT_LIST_PATH = "/v20/user/comment/list{uid}_{p}.json";

    /**
     * A slash precedes the uid, so uid 5 and page 3 give /v20/msgBoard/list/5_3.json.
     */
    public static final String MESSAGE_BOARD_LIST_PATH = "/v20/msgBoard/list/{uid}_{p}.json";

    /**
     * No slash precedes the uid, unlike MESSAGE_BOARD_LIST_PATH above, so uid 5 and page 3 give
     * /v20/friend/dynamic/list5_3.json.
     */
    public static final String DYNAMIC_LIST_PATH = "/v20/friend/dynamic/list{uid}_{p}.json";
  }

  /**
   * A fixed absolute address, unaffected by ApiConfigManager.
   */
  public static final String SETTINGS_URL =
      "https://account.example/wap/setting.html?isHideTop=1";
  /**
   * 密码保护相关
   */
  public static final String PASSWORD_URL =
      "https://account.example/wap/password.html?isHideTop=1";

  /**
   * A format string, not a Retrofit template: %s marks where a value goes, so String.format with
   * 12 yields the CDN host followed by /v20/feedback/problem/12.html.
   */
  public static final String FEEDBACK_PROBLEM_URL =
      ApiConfigManager.getCdnUrl() + "/v20/feedback/problem/%s.html";
}
