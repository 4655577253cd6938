/*
 * Holds the app's server addresses and request paths as string constants, grouped into nested
 * classes by feature. Most paths are API_VERSION followed by a feature path. The /fapi forum paths
 * and some /service, /h5 and search paths leave it out, and several full addresses are built on
 * URLS.CDN. Words in braces such as {page} or {uid} stay in the strings as written, since nothing
 * in this class fills them in. Every field is a static final String set from constants only, so
 * the compiler copies the values into the classes that read them.
 */
package com.h4399.gamebox.datasource;

/**
 * 常用常量封装
 */

public final class UrlHelpers {

  /**
   * Placed in front of most paths below: DATA_PATH.NEW_LIST, for instance, becomes
   * /v14/data/new/list{page}.js. Because it is a compile-time constant, code that reads these
   * paths must be recompiled to pick up a new value.
   */
  public static final String API_VERSION = "/v14";//接口版本号


    /* ===== 游戏Api主机 ===== */

  public static final class URLS {

    /**
     * Within this class only CDN is referenced, by the intro, rule and help pages; API, SAVE_API
     * and MY are not joined to any path here.
     */
    public static final String CDN = "http://cdn.games.example";
    public static final String API = "http://api.games.example";
    public static final String SAVE_API = "http://save.api.example";
    public static final String MY = "http://my.example";

  }

  public static final class LOG_PATH {

    /**
     * A full address that ends in a slash, whereas the path constants begin with one.
     */
    public static final String BASE_URL = "http://stat.api.example/games/";
  }

  public static final class UPDATE_PATH {

    /**
     * Three placeholders as path segments; e.g. channel web, version code 20 and package
     * com.example.app would give
     * /v14/update/check/channel/web/version_code/20/package_name/com.example.app.
     */
    public static final String CHECK = API_VERSION +
        "/update/check/channel/{channel}/version_code/{version_code}/package_name/{package_name}";
  }

  /**
   * The category type goes into the folder name, and the id and page go into the file name. So
   * type puzzle, id 5 and page 2 in NEW_LIST read /v14/data/puzzleNew/list5_2.js; HOT_LIST and
   * RECOMMEND_LIST differ only in the Hot or Recommend suffix.
   */
  public static final class CATEGORY_PATH {

    public static final String CLASSES_LIST =
        API_VERSION + "/data/classespage/list.js";    //手机版分类列表
    public static final String NEW_LIST = API_VERSION
        + "/data/{type}New/list{id}_{page}.js"; //单个分类最新列表
    public static final String HOT_LIST = API_VERSION
        + "/data/{type}Hot/list{id}_{page}.js"; //单个分类热门列表
    public static final String RECOMMEND_LIST = API_VERSION
        + "/data/{type}Recommend/list{id}_{page}.js";    //单个分类推荐列表

  }

  /**
   * Both callbacks share /login/callback/grant_type/ and differ in the grant type segment; the
   * refresh form carries uid and refresh_token instead of code.
   */
  public static final class LOGIN_PATH {

    /**
     * 1. 授权码grant_type=AUTHORIZATION_CODE
     */
    public static final String AUTHORIZATION_CODE = API_VERSION +
        "/login/callback/grant_type/AUTHORIZATION_CODE/code/{code}";

    /**
     * 2. Refresh_token刷新令牌
     */

    public static final String REFRESH_TOKEN = API_VERSION +
        "/login/callback/grant_type/REFRESH_TOKEN" +
        "/uid/{uid}/refresh_token/{refresh_token}";
  }

  /**
   * GET_CODE is the only path in this group without the API_VERSION prefix, starting at /service
   * instead. Its two pieces join without a doubled slash because the first ends with one. List
   * paths put {page} in the file name, e.g. /v14/gift/list4.js for page 4.
   */
  public static final class GIFT_PATH {

    //所有游戏礼包
    public static final String LIST = API_VERSION + "/gift/list{page}.js";
    /**
     * Game id and page are joined by an underscore, e.g. game 12 and page 1 give
     * /v14/gift/list12_1.js.
     */
    public static final String GAME_LIST = API_VERSION + "/gift/list{game_id}_{page}.js";
    /**
     * Unlike the .js list files around it, this takes the page as a /p/ path segment.
     */
    public static final String MY_LIST = API_VERSION + "/myGift/list/p/{page}";
    //积分商城礼包列表
    public static final String SCORE_LIST = API_VERSION + "/gift/score/list{page}.js";
    //删除我的礼包
    public static final String MY_DEL = API_VERSION + "/myGift/del";
    //领取礼包
    public static final String GET_CODE = "/service/gift/getCode/hdid/{hdid}/" +
        "uid/{uid}/time/{time}/token/{token}";
    //获取指定礼包的url
    public static final String URL = API_VERSION + "/gift/url/{id}.js";
  }

  public static final class ACTIVITY_PATH {

    public static final String LIST = API_VERSION + "/activity/list{page}.js";
    public static final String DETAIL = API_VERSION + "/activity/{id}.js";
  }

  /**
   * TYPE_LIST and MODULE_LIST have the same shape with differently named placeholders. NEW_LIST,
   * HOT_LIST, RECOMMEND_LIST, WEB_LIST and MINI_LIST use that shape with a fixed folder.
   */
  public static final class DATA_PATH {

    public static final String HOME_LIST = API_VERSION + "/data/home/list.js";
    public static final String TYPE_LIST = API_VERSION + "/data/{type}/list{page}.js";
    public static final String NEW_LIST = API_VERSION + "/data/new/list{page}.js";
    public static final String HOT_LIST = API_VERSION + "/data/hot/list{page}.js";
    public static final String RECOMMEND_LIST = API_VERSION + "/data/recommend/list{page}.js";
    public static final String WEB_LIST = API_VERSION + "/data/web/list{page}.js";
    public static final String MODULE_LIST = API_VERSION + "/data/{module}/list{page}.js";
    public static final String GAME = API_VERSION + "/data/game/{game_id}.js";
    /**
     * A full address on its own host, not under API_VERSION; {mod}, {game_id} and {page} sit in
     * the file name before the _js.html ending.
     */
    public static final String COMMENT_PAGE_URL = "http://comment.example/zxwh5/{mod}/{game_id}_{page}_js.html";
    /**
     * Holds the same string as COMMENT_PATH.COMMENT; they are separate constants, so editing one
     * leaves the other unchanged.
     */
    public static final String COMMENT = API_VERSION + "/comment/comment";
    /**
     * A complete address with its query already set and no placeholders.
     */
    public static final String REPLY_URL = "http://comment.example/comment_ajax_wap.php?ac=reply&pid=136";
    public static final String SUBCLASS = API_VERSION + "/data/subclass/{class_id}.js";
    public static final String MINI_LIST = API_VERSION + "/data/mini/list{page}.js";
    //根据游戏ID获取资讯
    public static final String ARTICLE_LIST = API_VERSION + "/info/article/list{game_id}_{page}.js";
  }

  /**
   * ADD, DEL, EMPTY and SYNC use a capitalised /Favorites segment, while the lists and ADD_GAME
   * use /favorites; each string keeps its case as written.
   */
  public static final class FAVORITES_PATH {

    //游戏库
    public static final String LIST = API_VERSION + "/favorites/list{uid}_{page}.js";
    /**
     * Same value as ALBUM_PATH.FAVORITES_LIST.
     */
    public static final String ALBUM_LIST = API_VERSION + "/favorites/album/list{uid}_{page}.js";
    public static final String ADD = API_VERSION + "/Favorites/Add";
    public static final String DEL = API_VERSION + "/Favorites/Del";
    public static final String EMPTY = API_VERSION + "/Favorites/Empty";
    public static final String SYNC = API_VERSION + "/Favorites/Sync";
    public static final String ADD_GAME = API_VERSION + "/favorites/addGame";
  }

  /**
   * The upload path uses /gameRecord and the list path /gamerecord, each kept as written.
   */
  public static final class RECORD_PATH {

    //上传玩过游戏
    public static final String ADD = API_VERSION + "/gameRecord/Add";
    //获取我玩过游戏
    public static final String LIST = API_VERSION + "/gamerecord/list{uid}_{page}.js";
  }

  public static final class RANKING_PATH {

    /**
     * One .js file per game, e.g. /v14/ranking/12.js for game 12.
     */
    public static final String DETAIL = API_VERSION + "/ranking/{game_id}.js";
  }

  /**
   * GAMES and GAME_TITLE have no API_VERSION prefix, and SEARCH_URL is a full address with no
   * placeholders.
   */
  public static final class SEARCH_PATH {

    public static final String GAMES = "/search/games/keyword/{keyword}/p/{page}";
    public static final String SEARCH_URL = "http://search.example/data/search_android.js";
    //设置关键词搜索游戏名称
    public static final String GAME_TITLE = "/search/gameTitle/keyword/{keyword}";
  }

  /**
   * The first group spells /fapi out as literal text, so changing FAPI_PREFIX affects only the
   * constants built on it further down. The API_VERSION forum paths sit between the two groups.
   */
  public static final class ForumPath {

    //获取版块详细信息
    public static final String MTAG_INFO = "/fapi/mtag-mtaginfo";
    public static final String JOIN_MTAG = "/fapi/user-MultiJoinMtag";
    public static final String COMMENT_LIST = "/fapi/comment-list";
    public static final String DELETE_COMMENT = "/fapi/delete-comment";
    public static final String POST_COMMENT = "/fapi/post-comment";
    public static final String POST_REPLY = "/fapi/post-reply";
    public static final String DELETE_REPLY = "/fapi/delete-reply";
    public static final String EMOJI_INDEX = "/fapi/emoji-index";
    public static final String SAVE_NICK = "/fapi/user-saveNick";
    public static final String AVATAR_UPLOAD = "/fapi/avatar-upload";
    public static final String NOTICE_BBS = "/fapi/notice-bbs";
    public static final String NOTICE_LIST_BY_TYPE = "/fapi/notice-listByType";
    public static final String NOTICE_RESET_COUNTER = "/fapi/notice-resetCounter";
    /**
     * Private, so outside code sees only the joined paths, e.g. REFRESH_COOKIE as
     * /fapi/user-refreshCookie.
     */
    private static final String FAPI_PREFIX = "/fapi";
    //专区推荐列表
    public static final String RECOMMEND_LIST = API_VERSION + "/forum/recommend/list.js";
    //专区分类列表
    public static final String CATEGORY_LIST = API_VERSION + "/forum/category/list{page}.js";
    //专区推荐帖子列表
    public static final String RECOMMEND_THREAD_LIST =
        API_VERSION + "/forum/recommendThread/list.js";
    //专区帖子列表
    public static final String THREAD_LIST = API_VERSION + "/forum/threadList/list{page}.js";
    /**
     * Both the id type and the id are path segments, e.g. idtype 1 and id 7 give
     * /v14/forum/relation/idtype/1/id/7.
     */
    public static final String RELATION =
        API_VERSION + "/forum/relation/idtype/{idtype}/id/{id}";
    public static final String ALL_RELATION_LIST = API_VERSION + "/forum/allrelation/list.js";
    /**
     * Identical to THREAD_LIST; both resolve to /v14/forum/threadList/list{page}.js.
     */
    public static final String THREAD_LIST_ALT = API_VERSION + "/forum/threadList/list{page}.js";
    //根据tagid获取帖子列表
    public static final String TAG_THREAD_LIST =
        API_VERSION + "/forum/tagThread/list{tagid}_{page}.js";
    //刷新用户cookie
    public static final String REFRESH_COOKIE = FAPI_PREFIX + "/user-refreshCookie";
    //帖子列表
    public static final String THREAD_LIST_FAPI = FAPI_PREFIX + "/threadList";
    //发帖
    public static final String POST_THREAD = FAPI_PREFIX + "/post-thread";
    //板块帖子点击数
    public static final String THREAD_CLICK = FAPI_PREFIX + "/thread-click";
    //帖子详情
    public static final String THREAD_DETAIL = FAPI_PREFIX + "/thread-detail";
    //删帖
    public static final String DELETE_THREAD = FAPI_PREFIX + "/delete-thread";
    //搜索帖子列表
    public static final String SEARCH_THREAD = FAPI_PREFIX + "/search-thread";
    //用户帖子列表
    public static final String USER_BBS_THREAD = FAPI_PREFIX + "/userBbs-thread";
    //新帖子提醒
    public static final String NEW_THREAD = FAPI_PREFIX + "/user-newThread";
    //帖子信息
    public static final String THREAD_INFO = FAPI_PREFIX + "/thread-info";
    //编辑帖子
    public static final String THREAD_EDIT = FAPI_PREFIX + "/post-threadEdit";
    //更新帖子
    public static final String THREAD_UPDATE = FAPI_PREFIX + "/post-threadUpdate";
    //全部专区
    public static final String MTAG_LIST = FAPI_PREFIX + "/mtag-list";
    //加入专区
    public static final String USER_BBS_JOIN_MTAG = FAPI_PREFIX + "/userBbs-joinMtag";
    //退出专区
    public static final String USER_BBS_LEAVE_MTAG = FAPI_PREFIX + "/userBbs-leaveMtag";
    //搜索
    public static final String SEARCH_MTAG = FAPI_PREFIX + "/search-mtag";
    //用户发帖专区
    public static final String USER_BBS_MTAG = FAPI_PREFIX + "/userBbs-mtag";
    //专区分类列表
    public static final String MTAG_KINDS = FAPI_PREFIX + "/mtag-kinds";
  }

  /**
   * Each message list takes the page as a /p/ segment. GOOD, COMMENT and PK also carry a {v}
   * segment after it, and TIP and CLEAN_TIP take no placeholders.
   */
  public static final class MESSAGE_PATH {

    //关注我的
    public static final String FANS = API_VERSION + "/message/fans/p/{page}";
    //站内信
    public static final String MSG = API_VERSION + "/message/msg/p/{page}";
    //赞
    public static final String GOOD = API_VERSION + "/message/good/p/{page}/v/{v}";
    //评论
    public static final String COMMENT = API_VERSION + "/message/comment/p/{page}/v/{v}";
    //专辑收藏
    public static final String COLLECT_ALBUM = API_VERSION + "/message/collectAlbum/p/{page}";
    //系统
    public static final String SYSTEM = API_VERSION + "/message/system/p/{page}";
    //PK
    public static final String PK = API_VERSION + "/message/pk/p/{page}/v/{v}";
    //红点提醒
    public static final String TIP = API_VERSION + "/message/tip";
    //清空消息红点提示
    public static final String CLEAN_TIP = API_VERSION + "/message/cleanTip";
  }

  public static final class USER_PATH {

    public static final String PROFILE = API_VERSION + "/user/profile/{uid}.js";
    /**
     * The two literals join to /v14/user/dynamicNew/list{uid}_{page}.js.
     */
    public static final String DYNAMIC_LIST = API_VERSION + "/user/dynamicNew/list{uid}_{page}" +
        ".js";
    public static final String MSG_LIST = API_VERSION + "/user/msg/list{uid}_{page}.js";
    //发站内信
    public static final String MSG_SEND = API_VERSION + "/msg/send";
    /**
     * Sending and replying sit under /msg directly after API_VERSION, not under /user/msg like
     * MSG_LIST.
     */
    public static final String MSG_REPLY = API_VERSION + "/msg/reply";
    public static final String EDIT_NICK = API_VERSION + "/user/editNick";
    public static final String CENTER = API_VERSION + "/user/center";
    public static final String EDIT_TAG = API_VERSION + "/user/editTag";
    //最近访客
    public static final String VISITOR_LIST = API_VERSION + "/user/visitor/list{uid}_{page}.js";
  }

  public static final class FANS_PATH {

    public static final String FOLLOW = API_VERSION + "/fans/follow";

    /**
     * LIST names the user with {uid}, while MY_LIST has no uid; both take type and page as
     * segments, e.g. /v14/fans/myList/type/1/p/2.
     */
    public static final String LIST = API_VERSION + "/fans/list/uid/{uid}/type/{type}/p/{page}";

    public static final String MY_LIST = API_VERSION + "/fans/myList/type/{type}/p/{page}";

    public static final String RELATION = API_VERSION + "/fans/relation/uid/{uid}";

    public static final String RECOMMEND = API_VERSION + "/fans/recommend";

    public static final String DYNAMIC_LIST = API_VERSION + "/fans/dynamic/list{uid}_{page}.js";
    public static final String SAME_TEST = API_VERSION + "/fans/sameTest/rid/{rid}/p/{page}";
  }

  /**
   * The .js paths put ids and a page into the file name, while ADD, DEL, EDIT, ADD_GAME,
   * DEL_GAMES, COLLECT and DEL_COLLECT have no placeholders.
   */
  public static final class ALBUM_PATH {

    public static final String TAGS_LIST = API_VERSION + "/album/tags/list.js";

    public static final String ADD = API_VERSION + "/album/add";

    public static final String DEL = API_VERSION + "/album/del";
    public static final String EDIT = API_VERSION + "/album/edit";

    /**
     * Placeholder names mix styles across groups, such as {albumId} here and {game_id} in
     * DATA_PATH.
     */
    public static final String DETAIL = API_VERSION + "/album/detail/{albumId}.js";
    public static final String LIST = API_VERSION + "/album/list{uid}_{page}.js";
    public static final String MY_LIST = API_VERSION + "/album/myList/p/{page}";

    public static final String ADD_GAME = API_VERSION + "/album/addGame";
    public static final String DEL_GAMES = API_VERSION + "/album/delGames";
    public static final String COLLECT = API_VERSION + "/album/collect";
    public static final String DEL_COLLECT = API_VERSION + "/album/delCollect";

    public static final String COLLECTORS_LIST =
        API_VERSION + "/album/collectors/list{albumId}_{page}.js";
    /**
     * Same value as FAVORITES_PATH.ALBUM_LIST.
     */
    public static final String FAVORITES_LIST =
        API_VERSION + "/favorites/album/list{uid}_{page}.js";
    public static final String COLLECTION_STATUS =
        API_VERSION + "/album/collectionStatus/album_id/{albumId}";
    public static final String RECOMMEND_LIST = API_VERSION + "/album/recommend/list.js";
    public static final String TAG_LIST = API_VERSION + "/album/tag/list{tagId}_{page}.js";
    public static final String ALL_LIST = API_VERSION + "/album/all/list{page}.js";
  }

  public static final class COMMENT_PATH {

    /**
     * Order, game id and page are joined by underscores, e.g. order 1, game 12 and page 3 give
     * /v14/comment/imgs/1_12_3.js.
     */
    public static final String IMGS =
        API_VERSION + "/comment/imgs/{order}_{gameId}_{page}.js";
    public static final String GOOD = API_VERSION + "/comment/good";
    public static final String COMMENT = API_VERSION + "/comment/comment";
    public static final String REPLY = API_VERSION + "/comment/reply";
    public static final String SHARE_IMG = API_VERSION + "/comment/shareImg";
    public static final String TEXT = API_VERSION + "/comment/text/{type}_{fid}_{page}.js";
    /**
     * Carries fid, order, type and page as named path segments, whereas TEXT puts type, fid and
     * page into a .js file name.
     */
    public static final String LIST =
        API_VERSION + "/comment/list/fid/{fid}/order/{order}/type/{type}/p/{page}";
    public static final String GAME = API_VERSION + "/comment/game";

    //测试结果分享
    public static final String TEST_SHARE = API_VERSION + "/comment/testShare";
  }

  /**
   * {sort} sits inside the folder name, so sort new with page 2 in PK_LIST gives
   * /v14/interaction/pknew/list2.js. The two rule pages are full addresses under URLS.CDN.
   */
  public static final class INTERACTION_PATH {

    //互动攻略PK列表
    public static final String PK_LIST = API_VERSION + "/interaction/pk{sort}/list{page}.js";
    //互动攻略测试列表
    public static final String TEST_LIST = API_VERSION + "/interaction/test{sort}/list{page}.js";
    //互动攻略搭配
    public static final String DRESS_LIST =
        API_VERSION + "/interaction/dress{sort}/list{page}.js";
    //测试结果列表
    public static final String TEST_RESULT_LIST =
        API_VERSION + "/interaction/testResult/list{gameId}_{page}.js";
    //PK规则说明
    public static final String PK_RULE_URL = URLS.CDN + "/public/intro/v140/pk/rule.html";
    //截图规则说明
    public static final String SCREENSHOT_RULE_URL = URLS.CDN + "/public/intro/v140/screenshot/rule.html";
  }

  /**
   * RANK_LIST, RANK_SUBMIT, SUBMIT_SERVICE and PK_SERVICE have no API_VERSION prefix and start at
   * /h5 or /service; the other paths here are versioned.
   */
  public static final class PK_PATH {

    //PK列表
    public static final String LIST = API_VERSION + "/pk/list/game_id/{gameid}/type/{type}/p/{page}/v/{v}";
    //PK详情
    public static final String DETAIL = API_VERSION + "/pk/detail/pk_id/{pk_id}/p/{page}/v/{v}";
    //排行
    public static final String RANK_LIST = "/h5/ranking/game/rank/getRankList";
    //排行榜列表
    public static final String RANKING_LIST = API_VERSION + "/ranking/list/game_id/{gameId}/p/{page}";
    public static final String RANK_SUBMIT = "/h5/ranking/game/rank/submit";

    public static final String PK_BY_ID = API_VERSION + "/pk/pk/pk_id/{pkId}/v/{v}";

    //PK提交接口
    public static final String SUBMIT_SERVICE = "/service/pk/submit";
    public static final String PK_SERVICE = "/service/pk/pk";

    /**
     * The segments run detail id, page, then log id, in that order.
     */
    public static final String LOGS = API_VERSION + "/pk/logs/detail_id/{id}/p/{page}/log_id/{logId}";
    //PK战绩
    public static final String PK_RECORD = API_VERSION + "/pk/pkRecord/uid/{uid}/game_id/{gameId}/p/{page}";

    public static final String INTERACTION = API_VERSION + "/pk/interaction/game_id/{gameId}";
  }

  public static final class SQUARE_PATH {

    //大神列表
    public static final String TALENT_LIST = API_VERSION + "/square/talent/list.js";
    public static final String PK_TALENT_LIST = API_VERSION + "/square/pkTalent/list.js";
    public static final String DRESS_TALENT_LIST = API_VERSION + "/square/dressTalent/list.js";
    public static final String POPULARITY_TALENT_LIST = API_VERSION + "/square/popularityTalent/list.js";
    public static final String GAME_TALENT_LIST = API_VERSION + "/square/gameTalent/list.js";
    /**
     * General form of the lists above: with type pk it gives the same string as PK_TALENT_LIST.
     */
    public static final String TYPE_TALENT_LIST = API_VERSION + "/square/{type}Talent/list.js";
  }

  /**
   * Shop lists put the page in the .js file name, DRESS_BG_LIST uses a /p/ segment, and
   * DRESS_ICON_LIST takes no page at all.
   */
  public static final class DRESS_MALL_PATH {

    //商城背景列表
    public static final String SHOP_BG_LIST = API_VERSION + "/shop/bg/list{page}.js";
    //商城icon列表
    public static final String SHOP_ICON_LIST = API_VERSION + "/shop/icon/list{page}.js";
    //兑换
    public static final String SHOP_EXCHANGE = API_VERSION + "/shop/exchange";
    //搭配背景列表
    public static final String DRESS_BG_LIST = API_VERSION + "/dress/bgList/p/{page}";
    //搭配icon列表
    public static final String DRESS_ICON_LIST = API_VERSION + "/dress/iconList";
    //应用搭配背景
    public static final String SAVE_BG = API_VERSION + "/dress/saveBg";
    //应用搭配图标
    public static final String SAVE_ICON = API_VERSION + "/dress/saveIcon";
    //商城道具详情
    public static final String SHOP_DETAIL = API_VERSION + "/shop/detail/id/{id}/type/{type}";
  }

  /**
   * SERVER_LIST fills the file name with {type} instead of a page, e.g. /v14/data/server/list2.js.
   */
  public static final class WEB_GAME_PATH {

    //攻略列表
    public static final String ARTICLES_LIST = API_VERSION + "/info/articles/list{page}.js";
    //开服信息列表
    public static final String SERVER_LIST = API_VERSION + "/data/server/list{type}.js";
    //页游推荐列表
    public static final String RECOMMEND_LIST = API_VERSION + "/webGame/recommend/list.js";
  }

  /**
   * DETAIL puts the guid in the file name and TIP takes it as a path segment; SUBMIT and CLEAN_TIP
   * take no placeholders.
   */
  public static final class FEEDBACK_PATH {

    public static final String SUBMIT = API_VERSION + "/feedback/submit";

    public static final String DETAIL = API_VERSION + "/feedback/detail/{guid}.js";

    public static final String TIP = API_VERSION + "/feedback/tip/guid/{guid}";

    public static final String CLEAN_TIP = API_VERSION + "/feedback/cleanTip";
  }

  public static final class MEDAL_PATH {

    public static final String ALL_LIST = API_VERSION + "/medal/all/list.js";

    public static final String MY = API_VERSION + "/medal/my";

    /**
     * Resolves to URLS.CDN followed by /public/intro/medal.html, with no version segment.
     */
    public static final String INTRO_URL = URLS.CDN + "/public/intro/medal.html";

    public static final String USE = API_VERSION + "/medal/use";
  }

  /* ===== 常用接口 ===== */

  public static final class COMMON_PATH {

    public static final String MOBILE_LIST = API_VERSION + "/data/mobile/list.js";//手机型号列表
    /**
     * Sits under /data/gameInfo, separate from DATA_PATH.GAME under /data/game.
     */
    public static final String GAME_INFO =
        API_VERSION + "/data/gameInfo/{gameId}.js"; //游戏信息
  }

  /* ===== 设置 ===== */

  public static final class CONFIG_PATH {

    /**
     * ENGINE and SHARE are fixed paths under /config; the list files that follow are .js names
     * under /config or /share with no placeholders.
     */
    public static final String ENGINE = API_VERSION + "/config/engine";
    public static final String SHARE = API_VERSION + "/config/share";
    public static final String SCREENSHOT_LIST =
        API_VERSION + "/share/screenshot/list.js";//截图分享列表
    public static final String TEST_LIST = API_VERSION + "/share/test/list.js";//测试结果分享列表
    public static final String START_UP_LIST = API_VERSION + "/config/startUp/list.js";
  }

  public static final class SIGN_PATH {

    public static final String HOME = API_VERSION + "/score/home";

    public static final String SIGN = API_VERSION + "/score/sign";//签到

    /**
     * Page is a /p/ segment, e.g. /v14/score/useLog/p/3.
     */
    public static final String USE_LOG = API_VERSION + "/score/useLog/p/{page}";  //积分列表

    /**
     * A full address on URLS.CDN rather than a versioned path.
     */
    public static final String HELP_URL = URLS.CDN + "/public/intro/signHelp.html";  //积分帮助

    /**
     * Lives under /config even though it is grouped with the sign-in paths.
     */
    public static final String ACTIVITIES_LIST = API_VERSION + "/config/activities/list.js";
  }

  public static final class INTRO_PATH {

    /**
     * The only member of INTRO_PATH, a full address under URLS.CDN.
     */
    public static final String INDEX_URL =
        URLS.CDN + "/public/intro/v140/index.html";
  }
}
