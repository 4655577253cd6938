/*
 * Route path constants for the app's ARouter navigation, grouped by feature in nested classes.
 * SchemaFilterActivity passes incoming URIs to ARouter, and RouterCompat prefixes HOST to these
 * paths to build full URIs. HOST therefore matches the scheme and host that SchemaFilterActivity
 * accepts. Each nested class opens with the bare first segment its other paths share, such as
 * /usercenter or /album.
 */
package com.h4399.gamebox.app.router;

/**
 * 路由跳转path
 *
 */
public class RouterPath {

  /**
   * WEB_GAME_HOME starts with the /home segment, while HOME and the other top-level pages here
   * start with /app.
   */
  public static final String WEB_GAME_HOME            = "/home/webGame";
  /**
   * RouterCompat appends key_position=2 and key_interaction_position=1 to HOME and uses the result
   * in place of the old ALBUM_HOME route.
   */
  public static final String HOME                     = "/app/home";
  public static final String PHOTO                    = "/app/photo";

  /**
   * Game page paths all begin /app/game and some nest deeper, such as GAME_DETAIL_READ_MODE under
   * GAME_DETAIL.
   */
  public static final String GAME_LIST                 = "/app/game/list";
  public static final String GAME_HISTORY              = "/app/game/history";
  public static final String GAME_DETAIL               = "/app/game/detail";
  public static final String GAME_DETAIL_READ_MODE     = "/app/game/detail/read/mode";
  public static final String GAME_NEWEST               = "/app/game/newest";
  public static final String GAME_RECOMMEND            = "/app/game/recommend";
  public static final String GAME_INFORMATION          = "/app/game/information";
  public static final String GAME_PLAYGROUND           = "/app/game/playground";
  public static final String GAME_SCREENSHOT           = "/app/game/screenshot";

  /**
   * WECHAT_DIALOG is a route to a dialog rather than a page, under /app/dialog.
   */
  public static final String WECHAT_DIALOG            = "/app/dialog/wechat";

  public static final String WEBGAME_NEWEST           = "/app/webgame/newest";
  public static final String WEBGAME_CATEGORY         = "/app/webgame/category";

  /**
   * Unlike the other constants, COPY_PREFIX is a full URI, equal to HOST plus /app/copy and an
   * open key_value query parameter. Text appended to it becomes that parameter's value.
   */
  public static final String COPY_PREFIX              = "h4399://app.example/app/copy?key_value=";
  /**
   * HOST is scheme plus authority with no trailing slash, so any path appended to it must begin
   * with a slash. It matches ROUTER_SCHEME and ROUTER_HOST in SchemaFilterActivity.
   */
  public static final String HOST                     = "h4399://app.example";
  public static final String GAME_TEMPLATE            = "/app/game/template";

  public static final String GAME_DETAIL_INFORMATION  = "/app/game/detail/information";

  public static final String IMAGE_PREVIEW            = "/app/image/preview";

  public static final String GIF_PREVIEW              = "/app/gif/preview";

  public static final String URL                      = "/app/url";
  public static final String URL_ABOUT                = "/app/url/about";

  public static final String URL_PROCESS              = "/app/url/process";
  public static final String URL_SIMPLE               = "/app/url/simple";

  public static final String GAME_ROOM                = "/app/game/room";

  public static final String GAME_SINGLE              = "/app/game/single";
  public static final String GAME_FIGHT               = "/app/game/fight";

  public static final String GAME_PLAYRECORD          = "/app/game/playrecord";

  public static final String GAME_RANKING             = "/app/game/ranking";

  public static final String SHARE                    = "/app/share";

  /**
   * These three paths start with /game rather than /app, so they sit apart from the game pages
   * above.
   */
  public static final String GAME_LIST_SERVICE        = "/game/list/service";

  public static final String GAME_ROOM_LIST_SERVICE   = "/game/room/list/service";

  public static final String GAME_PLAY_SERVICE        = "/game/play/service";


  /**
   * 用户中心
   */
  public static class UserCenterPath {
    /**
     * USER_CENTER is the bare /usercenter root, and every other constant in this class extends it.
     */
    public static final String USER_CENTER = "/usercenter";
    public static final String USER_CENTER_DOWNLOAD = "/usercenter/download";
    public static final String USER_CENTER_SIGN = "/usercenter/sign";
    public static final String USER_CENTER_SIGN_SETTING = "/usercenter/sign/setting";
    public static final String USER_CENTER_SIGN_RECORD = "/usercenter/sign/record";
    public static final String USER_CENTER_MY_FAVORITE = "/usercenter/my/favorite";
    public static final String USER_CENTER_MY_WELFARE = "/usercenter/my/welfare";
    public static final String USER_CENTER_SETTING = "/usercenter/setting";
    public static final String USER_CENTER_ACCOUNT_SECURITY = "/usercenter/accountsecurity";
    public static final String USER_CENTER_UPDATE = "/usercenter/update";
    public static final String USER_CENTER_MALL = "/usercenter/mall";
    public static final String USER_CENTER_MEDAL = "/usercenter/medal";
    public static final String USER_CENTER_FRIEND = "/usercenter/friend";
    public static final String USER_CENTER_FRIEND_DYNAMIC = "/usercenter/friend/dynamic";
    public static final String USER_CENTER_PERSONAL_INFO = "/usercenter/personal/info";
    public static final String USER_CENTER_PERSONAL_NICK = "/usercenter/personal/nick";
    public static final String USER_CENTER_PERSONAL_AVATAR = "/usercenter/personal/avatar";
    public static final String USER_CENTER_MESSAGE = "/usercenter/message";
    public static final String USER_CENTER_MESSAGE_LIST = "/usercenter/message/list";
    public static final String USER_CENTER_MESSAGE_DETAIL = "/usercenter/message/detail";
    public static final String USER_CENTER_MESSAGE_PUBLISH = "/usercenter/message/publish";
    public static final String USER_CENTER_SERVICE = "/usercenter/service";
    public static final String USER_CENTER_FEEDBACK = "/usercenter/feedback";
    public static final String USER_CENTER_FEEDBACK_CHAT = "/usercenter/feedback/chat";
    public static final String USER_CENTER_FEEDBACK_CONTACT = "/usercenter/feedback/contact";
    public static final String USER_CENTER_NAME_AUTHENTICATION = "/usercenter/name/authentication";
    public static final String USER_CENTER_REPORT = "/usercenter/report";
    public static final String USER_CENTER_AVATAR_EXCHANGE = "/usercenter/avatar/exchange";
    public static final String USER_CENTER_BG_EXCHANGE = "/usercenter/bg/exchange";
    public static final String USER_CENTER_USER_HOMEPAGE = "/usercenter/user/homepage";
    public static final String USER_CENTER_USER_VISITOR = "/usercenter/user/visitor";
  }

  /**
   * 搜索
   */
  public static class SearchPath {
    /**
     * SEARCH is the bare root; SEARCH_MAIN and SEARCH_SERVICE extend it.
     */
    public static final String SEARCH = "/search";
    public static final String SEARCH_MAIN = "/search/main";
    public static final String SEARCH_SERVICE = "/search/service";
  }

  /**
   * 广场
   */
  public static class SquarePath {

    /**
     * SQUARE is the bare root for the square paths below.
     */
    public static final String SQUARE = "/square";
    public static final String SQUARE_TALENT = "/square/talent";
    public static final String SQUARE_ACTIVITIES = "/square/activities";
    public static final String SQUARE_WATCH = "/square/watch";
    public static final String SQUARE_WATCH_DETAIL = "/square/watch/detail";
    public static final String SQUARE_MY_ACTIVITIES = "/square/my/activities";
    public static final String SQUARE_ACTIVITY_SERVICE = "/square/activity/service";
  }

  public static class AlbumPath {

    public static final String ALBUM = "/album";
    /**
     * ALBUM_HOME is the one key in RouterCompat's table, so incoming links to it are rewritten to
     * HOME.
     */
    public static final String ALBUM_HOME = "/album/home";
    public static final String ALBUM_TAG = "/album/tag";
    public static final String ALBUM_CREATE = "/album/create";
    public static final String ALBUM_EDIT = "/album/edit";
    public static final String ALBUM_COLLECTION_DETAIL = "/album/collection/detail";
    public static final String ALBUM_DETAIL = "/album/detail";
    public static final String ALBUM_REMARK = "/album/remark";
    public static final String ALBUM_ADD_GAME = "/album/addgame";
    public static final String ALBUM_MANAGER = "/album/manager";
    public static final String ALBUM_SUPPORT = "/album/support";
    public static final String ALBUM_CUT = "/album/cut";
    public static final String ALBUM_USER = "/album/user";
    public static final String ALBUM_MY = "/album/my";
    /**
     * ALBUM_COLLECTION_LIST has /albumcollection as its first segment, so it does not share the
     * /album root of the other album paths.
     */
    public static final String ALBUM_COLLECTION_LIST = "/albumcollection/list";

  }

  /**
   * 圈子
   */
  public static class ChatGroupPath {

    public static final String CHAT_GROUP = "/chatgroup";
    public static final String CHAT_GROUP_MAIN = "/chatgroup/main";
    public static final String CHAT_GROUP_SERVICE = "/chatgroup/service";
    public static final String CHAT_GROUP_TAG = "/chatgroup/tag";
    public static final String CHAT_GROUP_THREAD = "/chatgroup/thread";
    public static final String CHAT_GROUP_PUBLISH = "/chatgroup/publish";
    /**
     * The last segment uses an underscore, and route lookups compare whole strings, so links must
     * match this spelling exactly.
     */
    public static final String CHAT_GROUP_CHOICE_TAG = "/chatgroup/choice_tag";
    
  }

  /**
   * 评论
   */
  public static class CommentPath {

    public static final String COMMENT = "/comment";
    public static final String COMMENT_DETAIL = "/comment/detail";
    public static final String COMMENT_GAME = "/comment/game";
    public static final String COMMENT_TEXT = "/comment/text";
    public static final String COMMENT_PRAISE = "/comment/praise";
    public static final String COMMENT_ALBUM = "/comment/album";
    public static final String COMMENT_ETIQUETTE = "/comment/etiquette";
    public static final String COMMENT_SUBMIT = "/comment/submit";
    public static final String COMMENT_WATCH = "/comment/watch";
  }

  /**
   * 分类
   */
  public static class CategoryPath {

    private static final String CATEGORY = "/category";
    public static final String CATEGORY_DETAIL = "/category/detail";
    public static final String CATEGORY_PRETEND_GAME = "/category/pretend/game";
    public static final String CATEGORY_ALL = "/category/all";

  }

  /**
   * 礼包
   */
  public static class GiftPath {

    private static final String GIFT = "/gift";
    public static final String GIFT_ALL = "/gift/all";
    public static final String GIFT_ZONE = "/gift/zone";
    public static final String GIFT_USER = "/gift/user";
    public static final String GIFT_SEARCH = "/gift/search";
    public static final String GIFT_GAME = "/gift/game";
    public static final String GIFT_DETAIL = "/gift/detail";
    public static final String GIFT_THROUGH = "/gift/through";
    /**
     * The last segment is camel case, and paths are matched as whole strings, so links must use
     * this exact case.
     */
    public static final String GIFT_ZONE_FRAGMENT = "/gift/zoneFragment";

  }

  /**
   * 代金券
   */
  public static class Voucher {

    /**
     * Voucher, Interaction and TeenMode follow the same root-then-children layout as the classes
     * named with a Path suffix.
     */
    public static final String VOUCHER = "/voucher";
    public static final String VOUCHER_HOME = "/voucher/home";
    public static final String VOUCHER_SEARCH = "/voucher/search";
  }

  /**
   * 互动
   */
  public static class Interaction {

    public static final String INTERACTION = "/interaction";
    public static final String INTERACTION_TREND_PUBLISH = "/interaction/trend/publish";
    public static final String INTERACTION_TREND_GAME_SEARCH = "/interaction/trend/game/search";
  }

  /**
   * 青少年模式
   */
  public static class TeenMode {

    public static final String TEEN = "/teen";
    public static final String TEEN_UNOPENED = "/teen/unopened";
    public static final String TEEN_OPENED = "/teen/opened";
    public static final String TEEN_PASSWORD = "/teen/password";
    /**
     * The segments read dialog then activity, the reverse of the constant's name.
     */
    public static final String TEEN_ACTIVITY_DIALOG = "/teen/dialog/activity";
  }

}
