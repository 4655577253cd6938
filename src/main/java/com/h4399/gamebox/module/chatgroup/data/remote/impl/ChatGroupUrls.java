/*
 * Collects the relative request paths used by the chat-group remote layer, grouped into three
 * nested holders that each join their own private prefix to a fixed suffix. The outer class is
 * package-private, so only code in this package can read the paths. Every constant is a
 * compile-time string, so changing a prefix changes every path in its group.
 */
package com.h4399.gamebox.module.chatgroup.data.remote.impl;

final class ChatGroupUrls {
  /** CDN */
  public static final class Cdn {
    /**
     * Cdn paths end in .json and sit under /v20/forum, while Api paths drop the /forum level.
     */
    private static final String PREFIX = "/v20/forum";

    /**
     * The {page} segment is a template placeholder that the page number must replace before the
     * path is requested, so page 2 gives /v20/forum/threads/list2.json.
     */
    public static final String THREADS_LIST = PREFIX + "/threads/list{page}.json";
    public static final String RELATION_LIST = PREFIX + "/relation/list.json";
    public static final String CATEGORY_LIST = PREFIX + "/category/list.json";
  }

  /** API */
  public static final class Api {
    private static final String PREFIX = "/v20";

    public static final String USER_BAN_CHECK = PREFIX + "/user/banCheck";

    /**
     * The {gameId} segment is a placeholder in the same way and must be replaced with the game's
     * id before use.
     */
    public static final String GAME_AND_APPLY_SIMPLE = PREFIX + "/game/gameAndApplySimple/{gameId}.json";
  }

  /** Forum 论坛 **/
  public static final class Forum {
    /**
     * Forum paths carry no file suffix, and each name after /fapi joins two words with a hyphen.
     */
    private static final String PREFIX = "/fapi";

    /** 推荐标签列表 */
    public static final String RECOMMEND_TAG_LIST = PREFIX + "/mtag-list";

    /** 话题列表 */
    public static final String THREAD_LIST = PREFIX + "/threadList";

    /** 话题详情 */
    public static final String THREAD_DETAIL = PREFIX + "/thread-detail";

    /** 刷新 cookie */
    public static final String REFRESH_COOKIE = PREFIX + "/user-refreshCookie";

    public static final String CLICK = PREFIX + "/thread-click";

    /** 删除回帖 */
    public static final String DELETE_POST_REPLY = PREFIX + "/delete-reply";

    /** 删除回复 */
    public static final String DELETE_COMMENT_REPLY = PREFIX + "/delete-comment";

    public static final String POST_REPLY = PREFIX + "/post-reply";

    public static final String POST_COMMENTS = PREFIX + "/post-comment";

    public static final String MTAG_KINDS = PREFIX + "/mtag-kinds";

    public static final String THREAD_EDIT = PREFIX + "/post-threadEdit";

    public static final String THREAD_UPDATE = PREFIX + "/post-threadUpdate";

    public static final String THREAD_POST = PREFIX + "/post-thread";

    public static final String THREAD_DELETE = PREFIX + "/delete-thread";

    public static final String USER_SAVENICK = PREFIX + "/user-saveNick";

    public static final String AVATAR_UPLOAD = PREFIX + "/avatar-upload";

    public static final String NOTICE_BBS = PREFIX + "/notice-bbs";

    public static final String NOTICE_LIST_BY_TYPE = PREFIX + "/notice-listByType";

    public static final String NOTICE_RESET_COUNTER = PREFIX + "/notice-resetCounter";

    /** 举报 */
    public static final String REPORT_BBS = PREFIX + "/report-bbs";

    public static final String THREAD_POLL = PREFIX + "/thread-poll";

    public static final String USER_THREAD = PREFIX + "/user-thread";
  }
}
