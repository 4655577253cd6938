/*
 * Turns user actions across the app into analytics events by forwarding them to
 * MobclickAgent.onEvent, with one static method per action. Each method passes the caller's
 * Context straight through together with a fixed event ID. Where an action carries details, the
 * method first builds a fresh string-to-string map of attributes. Int and boolean arguments are
 * turned into fixed labels inside the method, through ternaries or switches, so callers pass codes
 * instead of label text. The class keeps no state beyond five string constants, and no call
 * depends on another having run first, so the methods can be called in any order.
 */
package com.h4399.gamebox.util;

import android.content.Context;

import com.h4399.gamebox.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and none reads instance state, so callers use the methods directly on the
 * class without creating an object.
 */
public class EventUtils {


    /**
     * This is the attribute name for the searched text. It is shared by onSearchRecordClick and
     * onSearchHotKeywordClick, so both search events report the keyword under the same key.
     */
    public final static String keyWordKey = "key_word";
    /**
     * This constant and the three below it are the only operation values that onChatGroupPost
     * recognises. They serve as its switch case labels, which Java only accepts if they are
     * compile-time constants, so they must stay static final with literal values.
     */
    public final static String editType = "edit";
    public final static String postType = "post";
    public final static String replyType = "reply";
    /**
     * This value is capitalised while the other three are lower case. String switch matching is
     * exact and case-sensitive, so callers should pass this constant rather than retype the text;
     * "comment" in lower case would match nothing.
     */
    public final static String commentType = "Comment";

    public static void onHomeGameSearchClick(Context context) {
        // Sends the event with no attribute map, so only the occurrence is recorded. Changing the
        // ID string reports the action as a different event rather than renaming this one; the
        // same holds for every ID in this class.
        MobclickAgent.onEvent(context, "home_game_search_click");
    }

    public static void onGameSearchRecordClear(Context context) {
        // Another attribute-free event. Nothing about which records were cleared or how many is
        // sent.
        MobclickAgent.onEvent(context, "game_search_recoding_clear");
    }


    /**
     * 搜索记录点击事件
     *
     * @param context
     */
    public static void onSearchRecordClick(Context context, String keyWord, boolean result) {
        // A new map is built on every call, so attributes never leak from one event into the next.
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put(keyWordKey, keyWord);
        // A true result is recorded as the text "result", and false as the four-letter text
        // "null", not a Java null. The two outcomes therefore arrive as two distinct, non-null
        // attribute values.
        eventMap.put("result", result ? "result" : "null");
        MobclickAgent.onEvent(context, "search_record_click", eventMap);
    }

    /**
     * Unlike onSearchRecordClick, this sends no result flag, only the tapped hot keyword under the
     * shared keyWordKey. A null keyword is still accepted by the HashMap as a value.
     */
    public static void onSearchHotKeywordClick(Context context, String keyword) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put(keyWordKey, keyword);
        MobclickAgent.onEvent(context, "Search_hot_Keywords", eventMap);
    }

    /**
     * 用户中心点击事件
     *
     * @param context
     */
    public static void onHomeUserCenterClick(Context context) {
        // No attributes. Whether the user is logged in is not recorded here, unlike the two login
        // events that follow.
        MobclickAgent.onEvent(context, "home_uer_center");
    }

    /**
     * 用户中心点击事件
     *
     * @param context
     */
    public static void onLoginUserIconClick(Context context, boolean login) {
        HashMap<String, String> eventMap = new HashMap<>();
        // A true login flag is recorded as "login" and false as "logout". onLoginSettingClick uses
        // the same mapping under the same "state" key, so both events can be split by the same two
        // values.
        eventMap.put("state", login ? "login" : "logout");
        MobclickAgent.onEvent(context, "login_uer_icon", eventMap);
    }

    /**
     * 用户中心点击事件
     *
     * @param context
     */
    public static void onLoginSettingClick(Context context, boolean login) {
        HashMap<String, String> eventMap = new HashMap<>();
        // Same state mapping as onLoginUserIconClick, sent under a different event ID so the
        // settings tap is counted apart from the icon tap.
        eventMap.put("state", login ? "login" : "logout");
        MobclickAgent.onEvent(context, "login_set", eventMap);
    }

    /**
     * 用户中心点击事件
     *
     * @param context
     */
    public static void onEditUserInformationClick(Context context) {
        // Attribute-free. The type-specific icon edit is recorded separately by
        // onEditUserIconClick.
        MobclickAgent.onEvent(context, "edit_user_information");
    }

    /**
     * 用户中心点击事件
     */
    public static void onEditUserIconClick(Context context, String type) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The type text is forwarded verbatim, so the caller decides the label and any value it
        // passes ends up in the report unchanged.
        eventMap.put("type", type);
        MobclickAgent.onEvent(context, "edit_user_icon", eventMap);
    }

    /**
     * 用户中心-->我->设置界面
     *
     * @param context
     */
    public static void onUserCenterCacheClear(Context context) {
        // Attribute-free. The amount of cache cleared is not reported.
        MobclickAgent.onEvent(context, "user_center_cache_clear");
    }

    /**
     * 模式切换
     *
     * @param context
     */
    public static void onUserCenterModeSwitch(Context context, String type) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The mode name goes under the attribute key "engine", not "type" as in most other
        // single-attribute methods here.
        eventMap.put("engine", type);
        MobclickAgent.onEvent(context, "user_center_mode_switch", eventMap);
    }

    /**
     * 用户中心-->我->分享应用
     *
     * @param context
     */
    public static void onUserCenterAppShare(Context context) {
        // Attribute-free. The chosen share channel is reported separately through
        // onUserCenterShareAppChannel.
        MobclickAgent.onEvent(context, "user_center_app_share");
    }

    /**
     * 用户中心参数
     *
     * @param context
     */
    public static void onUserCenterShareAppChannel(Context context, String type) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The share channel is stored under "platform". onGameDetailShareChannel uses the same key
        // with a different event ID, so shares of the app and shares of a game are counted apart.
        eventMap.put("platform", type);
        MobclickAgent.onEvent(context, "user_center_share_app_channel", eventMap);
    }

    /**
     * 游戏详情分享参数
     *
     * @param context
     */
    public static void onGameDetailShareChannel(Context context, String type) {
        HashMap<String, String> eventMap = new HashMap<>();
        // Same "platform" key as the app-share channel event. Only the event ID tells the two
        // apart.
        eventMap.put("platform", type);
        MobclickAgent.onEvent(context, "game_detail_share_channel", eventMap);
    }

    /**
     * 用户中心点击事件---> 我的应用
     */
    public static void onUserCenterApplications(Context context) {
        // This method and the sign-in related ones after it each send a single attribute-free
        // event with their own ID.
        MobclickAgent.onEvent(context, "user_center_applications");
    }

    /**
     * 用户中心点击事件---> 版本更新
     */
    public static void onUserCenterUpdateCheck(Context context) {
        MobclickAgent.onEvent(context, "user_center_update_check");
    }

    /**
     * 用户中心点击事件---> 特色功能
     *
     * @param context
     */
    public static void onUserCenterFeatures(Context context) {
        MobclickAgent.onEvent(context, "user_center_features");
    }

    /**
     * 用户中心点击事件---> 联系我们
     *
     * @param context
     */
    public static void onUserCenterContact(Context context) {
        MobclickAgent.onEvent(context, "user_center_contact");
    }

    /**
     * 用户中心点击事件---> 签到
     *
     * @param context
     */
    public static void onUserCenterSign(Context context) {
        // Attribute-free. The follow-up actions on the sign-in screen have their own methods
        // below.
        MobclickAgent.onEvent(context, "user_center_sign");
    }

    /**
     * 签到界面---> 领取积分
     *
     * @param context
     */
    public static void onSignInIntegralGet(Context context) {
        // Attribute-free. The number of points collected is not sent.
        MobclickAgent.onEvent(context, "sign_in_integral_get");
    }

    /**
     * 签到界面---> 签到办法
     *
     * @param context
     */
    public static void onSignInHelpClick(Context context) {
        MobclickAgent.onEvent(context, "sign_in_help");
    }

    /**
     * 签到界面---> 本月活动
     *
     * @param context
     */
    public static void onSignInActivityAccess(Context context) {
        MobclickAgent.onEvent(context, "sign_in_activity_access");
    }

    /**
     * 签到界面（第三导航-我-积分）---> 积分使用记录
     *
     * @param context
     */
    public static void onSignIntegralUseRecord(Context context) {
        // Attribute-free, even though the points-record screen is reached from two places
        // according to the javadoc; both entries report the same ID.
        MobclickAgent.onEvent(context, "sign_integral_use_record");
    }

    /**************************** 用户中心-礼包 以下部分 ****************************/
    /**
     * 访问礼包专区
     *
     * @param context
     */
    public static void onMyPackageAccessPackageArea(Context context) {
        // Attribute-free. Which gift, if any, is opened next is reported by onPackageGiftAccess.
        MobclickAgent.onEvent(context, "my_package_access_package_area");
    }

    /**
     * 访问我的礼包page
     *
     * @param context
     */
    public static void onMyPackageClear(Context context) {
        MobclickAgent.onEvent(context, "my_package_clear");
    }

    /**
     * 在 我的礼包 page点击复制命令按钮
     *
     * @param context
     */
    public static void onMyPackageCodeCopy(Context context, String giftCode, String giftName) {
        // The gift code and its title are sent together in one map. They use upper-case keys, and
        // onPackageGiftAccess uses the same "GIFT_TITLE" key for titles.
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("GIFT_CODE", giftCode);
        eventMap.put("GIFT_TITLE", giftName);
        MobclickAgent.onEvent(context, "my_package_code_copy", eventMap);
    }

    /**
     * The from argument decides which event ID the gift title is reported under: 1 for the user's
     * own gift list, 2 for the gift area and 3 for the welfare gift tab, as the inline comments
     * say. Any other value matches no case, so no event is sent at all and the map built first is
     * dropped.
     */
    public static void onPackageGiftAccess(Context context, String giftName, int from) {
        HashMap<String, String> eventMap = new HashMap<>();
        switch (from) {
            case 1:
                //我的礼包
                eventMap.put("GIFT_TITLE", giftName);
                MobclickAgent.onEvent(context, "my_package_access_package", eventMap);
                break;
            case 2:
                //礼包专区
                eventMap.put("GIFT_TITLE", giftName);
                MobclickAgent.onEvent(context, "package_area_access_package", eventMap);
                break;
            // The last case has no break, which has no effect because nothing follows it inside
            // the switch.
            case 3:
                //福利-礼包
                eventMap.put("GIFT_TITLE", giftName);
                MobclickAgent.onEvent(context, "package_welfare", eventMap);
        }
    }
    /**************************** 用户中心-礼包 以上部分 ****************************/

    /**
     * 游戏- 进入游戏详情
     *
     * @param context
     * @param gameName
     */
    public static void onUserCenterGameClick(Context context, String gameName) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The game name goes under "GAME_NAME". onHomeGameClick uses the same key with its own
        // event ID, so the user-center and home entry points are counted apart.
        eventMap.put("GAME_NAME", gameName);
        MobclickAgent.onEvent(context, "user_center_game_click", eventMap);
    }

    /**
     * 前去我的游戏列表
     *
     * @param context
     */
    public static void onGoMyGameList(Context context) {
        // Attribute-free. The list contents are not sent.
        MobclickAgent.onEvent(context, "go_my_game_list");
    }

    /**
     * 游戏- 游戏详情 点击
     *
     * @param context
     * @param gameName
     */
    public static void onHomeGameClick(Context context, String gameName) {
        HashMap<String, String> eventMap = new HashMap<>();
        // Same "GAME_NAME" key as onUserCenterGameClick, under the home event ID.
        eventMap.put("GAME_NAME", gameName);
        MobclickAgent.onEvent(context, "home_game_click", eventMap);
    }

    /**
     * BANNER 点击事件
     * * @param type
     *
     * @param name
     */
    public static void onHomeModuleBannerClick(Context context, String type, String name) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The banner's type and its display name are sent together. The name goes under
        // "gamename", not "name".
        eventMap.put("type", type);
        eventMap.put("gamename", name);
        MobclickAgent.onEvent(context, "home_module_banner", eventMap);
    }

    /**
     * POSTER 点击事件
     *
     * @param context
     */
    public static void onHomeModulePosterClick(Context context, String type, String poster_name) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The poster's type and its name, under "type" and "poster_name".
        eventMap.put("type", type);
        eventMap.put("poster_name", poster_name);
        MobclickAgent.onEvent(context, "home_module_poster", eventMap);
    }

    /**
     * GAME 点击事件
     *
     * @param context
     * @param moduleType
     * @param moduleName
     */
    public static void onHomeModuleGameClick(Context context, String moduleType, String moduleName) {
        HashMap<String, String> eventMap = new HashMap<>();
        // onHomeModuleGameClick, onHomeGameMoreClick, onHomeIllustrationClick and
        // onHomeThumbnailClick all send the same module_type and module_name pair and differ only
        // in event ID. A new home-module click of this shape therefore needs only a new ID.
        eventMap.put("module_type", moduleType);
        eventMap.put("module_name", moduleName);
        MobclickAgent.onEvent(context, "home_module_game", eventMap);
    }

    /**
     * 获取更过游戏点击事件
     *
     * @param context
     * @param moduleType
     * @param moduleName
     */
    public static void onHomeGameMoreClick(Context context, String moduleType, String moduleName) {

        HashMap<String, String> eventMap = new HashMap<>();
        // Same two module attributes as the game click, but counted under the "more" event.
        eventMap.put("module_type", moduleType);
        eventMap.put("module_name", moduleName);
        MobclickAgent.onEvent(context, "home_game_more", eventMap);
    }

    /**
     * 游戏列表-配图点击事件
     *
     * @param context
     * @param moduleType
     * @param moduleName
     */
    public static void onHomeIllustrationClick(Context context, String moduleType, String moduleName) {

        HashMap<String, String> eventMap = new HashMap<>();
        // Same module pair, under the illustration event ID.
        eventMap.put("module_type", moduleType);
        eventMap.put("module_name", moduleName);
        MobclickAgent.onEvent(context, "home_illustration", eventMap);
    }

    /**
     * 游戏列表-缩略图点击事件
     *
     * @param context
     * @param moduleType
     * @param moduleName
     */
    public static void onHomeThumbnailClick(Context context, String moduleType, String moduleName) {

        HashMap<String, String> eventMap = new HashMap<>();
        // Same module pair, under the thumbnail event ID.
        eventMap.put("module_type", moduleType);
        eventMap.put("module_name", moduleName);
        MobclickAgent.onEvent(context, "home_thumbnail", eventMap);
    }

    /**
     * 排行榜-游戏榜、网游榜、网页游戏榜
     * 游戏-tab切换点击事件
     *
     * @param context
     * @param keyValue
     */
    public static void onGameRankingAccess(Context context, String keyValue) {
        // Declared as Map here, while most methods use HashMap. Both compile against the same
        // onEvent call, so the declared type does not change what is sent.
        Map<String, String> eventMap = new HashMap<String, String>();
        // One event ID covers both the ranking lists and the game tab switches named in the
        // javadoc. Only the keyValue text separates them.
        eventMap.put("type", keyValue);
        MobclickAgent.onEvent(context, "game_ranking_access", eventMap);
    }

    /**
     * 福利界面-活动-点击事件
     * 参数为：activity_title(String类型，表示活动主题)
     *
     * @param context
     * @param activityTitle
     */
    public static void onActivityWelfareAccess(Context context, String activityTitle) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The activity title goes under the upper-case key "ACTIVITY_TITLE", unlike the lower-case
        // keys used by most events.
        eventMap.put("ACTIVITY_TITLE", activityTitle);
        MobclickAgent.onEvent(context, "activity_welfare", eventMap);
    }

    /**
     * 福利界面-tab切换点击事件
     * 参数为：tab(String类型，表示好友界面中tab的名称，包括“活动”、“资讯”、“礼包”等)
     *
     * @param context
     * @param tab
     */
    public static void onWelfareTabClick(Context context, String tab) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The tab label is passed through as given, so the report shows whatever text the caller
        // supplies for the activity, news or gift tabs.
        eventMap.put("tab", tab);
        MobclickAgent.onEvent(context, "walfare_tab", eventMap);
    }

    /**
     * 游戏专区-首页推荐点击事件
     * 参数为：category_type(String类型，表示游戏类型，包括“游戏”、“美化”、“应用”等)
     * poster_name（String类型，表示海报名称）
     *
     * @param context
     * @param categoryType
     * @param posterName
     */
    public static void onCategoryRecommendedClick(Context context, String categoryType, String posterName) {
        HashMap<String, String> eventMap = new HashMap<>();
        // Two attributes are sent: the category the poster belongs to and the poster's own name.
        eventMap.put("category_type", categoryType);
        eventMap.put("poster_name", posterName);
        MobclickAgent.onEvent(context, "category_recommended", eventMap);
    }

    /**
     * 游戏专区-专题点击事件
     * 参数为：name(String类型，表示专题名称）
     *
     * @param context
     * @param name
     */
    public static void onCategorySpecialTopicsAccess(Context context, String name) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The topic name goes under "name". Several game-detail events below use the same key and
        // differ only by event ID.
        eventMap.put("name", name);
        MobclickAgent.onEvent(context, "category_special_topics_access", eventMap);
    }

    /**
     * 游戏专区-模式切换通道点击事件
     * 参数为：type（string类型，表示动作的名称，包括全屏切换、竖屏切换、刷新、退出游戏、反馈、聊吧）
     *
     * @param context
     * @param type
     */
    public static void onFloatModeAction(Context context, int type) {
        // The type code selects one of six attribute-free events, 0 to 5, as labelled by the
        // inline comments. Any other value falls to default and sends nothing. For example, type 3
        // records float_add_to_desktop and nothing else.
        switch (type) {
            case 0:
                /* 全屏切换 */
                MobclickAgent.onEvent(context, "float_mode_switch");
                break;
            case 1:
                /* 刷新 */
                MobclickAgent.onEvent(context, "float_refresh");
                break;
            case 2:
                /* 退出游戏 */
                MobclickAgent.onEvent(context, "float_drop_out");
                break;
            case 3:
                /* 添加到桌面 */
                MobclickAgent.onEvent(context, "float_add_to_desktop");
                break;
            case 4:
                /* 反馈 */
                MobclickAgent.onEvent(context, "float_feedback");
                break;
            case 5:
                /* 聊吧 */
                MobclickAgent.onEvent(context, "float_chatbar");
                break;
            default:
                break;
        }
    }

    /**
     * 游戏专区-浮标栏动作点击事件
     * 参数为：type（string类型，表示动作的名称，包括移动浮标、隐藏浮标、展开/收起）
     *
     * @param context
     * @param type
     */
    public static void onFloatWindowAction(Context context, int type) {
        // Codes 0 to 2 map to the move, hide and expand-or-collapse events. Any other code is
        // ignored and no event is sent.
        switch (type) {
            case 0:
                /* 移动浮标 */
                MobclickAgent.onEvent(context, "float_move");
                break;
            case 1:
                /* 隐藏浮标 */
                MobclickAgent.onEvent(context, "float_hide");
                break;
            case 2:
                /* 展开/收起 */
                MobclickAgent.onEvent(context, "float_expansion");
                break;
            default:
                break;
        }
    }

    /**
     * 游戏详情-聊吧点击事件
     * 参数为：tagName（string类型）
     *
     * @param context
     * @param pkgName
     */
    public static void onGameDetailChatbarClick(Context context, String pkgName) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The package-name argument is stored under the key "tagName", so the report shows package
        // names under that key.
        eventMap.put("tagName", pkgName);
        MobclickAgent.onEvent(context, "game_detail_chatbar", eventMap);
    }

    /**
     * 游戏详情-标签点击事件
     * 参数为：name（string类型，表示标签的名称）
     *
     * @param context
     * @param name
     */
    public static void onGameDetailLabelClick(Context context, String name) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The label name goes under "name", the same key as the detail package, information and
        // recommendation events.
        eventMap.put("name", name);
        MobclickAgent.onEvent(context, "game_detail_label", eventMap);
    }

    /**
     * 游戏详情-礼包访问点击事件
     * 参数为：name（string类型，表示礼包名字）
     *
     * @param context
     * @param name
     */
    public static void onGameDetailPackageAccess(Context context, String name) {
        HashMap<String, String> eventMap = new HashMap<>();
        // Gift name under "name", counted under the detail package-access ID.
        eventMap.put("name", name);
        MobclickAgent.onEvent(context, "game_detail_package_access", eventMap);
    }

    /**
     * 游戏详情-其他游戏-资讯点击事件
     * 参数为：name（string类型，表示资讯的名称）
     *
     * @param context
     * @param name
     */
    public static void onGameDetailInformationClick(Context context, String name) {
        HashMap<String, String> eventMap = new HashMap<>();
        // Information item name under "name", under its own event ID.
        eventMap.put("name", name);
        MobclickAgent.onEvent(context, "game_detail_information", eventMap);
    }

    /**
     * 游戏详情-其他游戏-游戏推荐
     * 参数为：name（string类型，表示游戏的名称）
     *
     * @param context
     * @param name
     */
    public static void onGameDetailGameRecommended(Context context, String name) {
        HashMap<String, String> eventMap = new HashMap<>();
        // Recommended game name under "name", under its own event ID.
        eventMap.put("name", name);
        MobclickAgent.onEvent(context, "game_detail_game_recommended", eventMap);
    }

    /**
     * 游戏详情-更多介绍
     * 参数为：hide（string类型，表示显示和隐藏，show状态表示显示，hide状态表示隐藏）
     *
     * @param context
     * @param isHide
     */
    public static void onGameDetailIntroductionHide(Context context, boolean isHide) {
        HashMap<String, String> eventMap = new HashMap<>();
        // An isHide of true is recorded as "hide" and false as "show", so the attribute always
        // holds one of these two texts.
        eventMap.put("hide", isHide ? "hide" : "show");
        MobclickAgent.onEvent(context, "game_detail_introduction_hide", eventMap);
    }

    /**
     * 游戏详情-立即游戏
     *
     * @param context
     */
    public static void onGameDetailPlayClick(Context context) {
        // Attribute-free, so the event does not say which game was started.
        MobclickAgent.onEvent(context, "game_detail_play");
    }

    /**
     * 游戏详情-收藏
     * 参数为：favorite（string类型，表示收藏和取消收藏，yes状态表示收藏，cancel状态表示取消收藏）
     *
     * @param context
     * @param isFavorite
     */
    public static void onGameDetailCollect(Context context, boolean isFavorite) {
        HashMap<String, String> eventMap = new HashMap<>();
        // An isFavorite of true is recorded as "yes" and false as "cancel". onAlbumCollect uses
        // the same pair for albums.
        eventMap.put("favorite", isFavorite ? "yes" : "cancel");
        MobclickAgent.onEvent(context, "game_detail_collect", eventMap);
    }

    /**
     * 游戏详情-分享
     *
     * @param context
     */
    public static void onGameDetailShareClick(Context context) {
        // Attribute-free. The chosen channel is reported by onGameDetailShareChannel.
        MobclickAgent.onEvent(context, "game_detail_share");
    }

    /**
     * 游戏详情-收藏提示登录
     *
     * @param context
     */
    public static void onGameDetailCollectLogin(Context context) {
        // Attribute-free. It records only that the collect action led to the login prompt.
        MobclickAgent.onEvent(context, "game_detail_collect_login");
    }

    /**
     * 游戏列表-排序方式tab点击事件
     * 参数为：type（string类型，表示点击的tab的数据）
     *
     * @param context
     * @param type
     */
    public static void onGameListTabClick(Context context, String type) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The sort tab's text is forwarded unchanged under "type".
        eventMap.put("type", type);
        MobclickAgent.onEvent(context, "game_list_tab", eventMap);
    }

    /**
     * 专辑列表界面-专辑访问点击事件
     * 参数为：title（string类型，表示进入的专辑名称）
     *
     * @param context
     * @param title
     */
    public static void onCompilationListAccess(Context context, String title) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The album title goes under "title".
        eventMap.put("title", title);
        MobclickAgent.onEvent(context, "compilation_list_access", eventMap);
    }

    /**
     * 圈子列表-子标签访问事件
     * 参数为：tag（string类型，表示进入的子标签名称）type(全部-全部圈子列表界面，推荐-推荐圈子列表界面)
     *
     * @param context
     * @param tag
     * @param type    0 全部 1 推荐
     */
    public static void onChatbarTagsAccess(Context context, String tag, int type) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("tag", tag);
        // A type of 0 records the full circle-list label, and every other int, not just 1, records
        // the recommended-topics label. For example, type 1 and type 7 are reported alike.
        eventMap.put("type", type == 0 ? "聊吧首页-全部圈子列表" : "聊吧首页-推荐话题");
        MobclickAgent.onEvent(context, "chatbar_tags_access", eventMap);
    }

    /**
     * 圈子-游戏圈-立即游戏
     *
     * @param context
     */
    public static void onChatbarTagGamePlay(Context context) {
        // Attribute-free. The game launched from the circle is not recorded.
        MobclickAgent.onEvent(context, "chatbar_tag_game_play");
    }


    /**
     * 圈子话题-关注/取关
     * 参数follow 已关注true，未关注false
     *
     * @param context
     */
    public static void onChatbarTagAttention(Context context, Boolean follow) {
        HashMap<String, String> eventMap = new HashMap<>();
        // follow is a boxed Boolean and toString is called on it, so a null argument throws
        // NullPointerException before any event is sent. True and false are recorded as the texts
        // "true" and "false".
        eventMap.put("follow", follow.toString());
        MobclickAgent.onEvent(context, "chatbar_tag_attention", eventMap);
    }

    /**
     * 圈子-子站
     *
     * @param context
     */
    public static void onChatbarTagSubForumClick(Context context) {
        // The event ID contains a hyphen, unlike the underscore-only IDs elsewhere. It is sent
        // exactly as written.
        MobclickAgent.onEvent(context, "chatbar_tag_sub-forum");
    }

    /**
     * 聊吧-圈子-话题点击 区分置顶和普通
     *
     * @param context
     * @param type    0 置顶  其他 普通
     */
    public static void onChatGroupTagGotoThread(Context context, int type) {
        HashMap<String, String> eventMap = new HashMap<>();
        // A type of 0 counts as a pinned topic, and any other value as an ordinary one.
        eventMap.put("type", type == 0 ? "置顶话题" : "普通话题");
        MobclickAgent.onEvent(context, "chat_group_tag_goto_thread", eventMap);

        // The same tap also fires one of two attribute-free events, so every call sends two
        // events. For example, type 0 sends chat_group_tag_goto_thread with 置顶话题 and then
        // chatbar_tag_sticky_thread_access.
        if (type == 0) {
            MobclickAgent.onEvent(context, "chatbar_tag_sticky_thread_access");
        } else {
            MobclickAgent.onEvent(context, "chatbar_tag_common_thread_access");
        }
    }

    /**
     * 聊吧-圈子-下拉刷新
     *
     * @param context
     */
    public static void onChatbarTagPullClick(Context context) {
        // Attribute-free. It is sent for each pull-to-refresh the caller reports.
        MobclickAgent.onEvent(context, "chatbar_tag_pull_click");
    }

    /**
     * 帖子查看-楼主查看点击事件
     */
    public static void onChatbarThreadHostRead(Context context) {
        // Attribute-free. It records the switch to viewing only the original poster's floors.
        MobclickAgent.onEvent(context, "chatbar_thread_host_read");
    }

    /**
     * 版本更新-升级选择点击事件
     * 补充
     * 详细信息:
     * 立即更新（强制更新）
     * 退出应用（强制更新）
     * 立即更新（自动更新）
     * 稍后更新（自动更新）
     * 立即安装（强制安装）
     * 退出应用（强制安装）
     * 立即安装（自动安装）
     * 下次安装（自动安装）
     *
     * @param context
     * @param key
     * @param type
     */
    public static void onAppUpdateAction(Context context, String key, int type) {
        // This initial value gives the variable a definite assignment before the switch. Because
        // the switch has no default, it is also what gets sent when type is outside 0 to 7.
        String value = "";
        // Codes 0 to 3 describe choices in the update dialog and 4 to 7 choices in the install
        // dialog, each pair split between forced and automatic modes, as the labels read. For
        // example, type 5 sends 退出应用（强制安装）.
        switch (type) {
            case 0:
                value = "立即更新（强制更新）";
                break;
            case 1:
                value = "退出应用（强制更新）";
                break;
            case 2:
                value = "立即更新（自动更新）";
                break;
            case 3:
                value = "稍后更新（自动更新）";
                break;
            case 4:
                value = "立即安装（强制安装）";
                break;
            case 5:
                value = "退出应用（强制安装）";
                break;
            case 6:
                value = "立即安装（自动安装）";
                break;
            case 7:
                value = "下次安装（自动安装）";
                break;
        }
        HashMap<String, String> eventMap = new HashMap<>();
        // The attribute key is the caller's key argument rather than a fixed name, so the same
        // app_updates event can carry different keys depending on the caller.
        eventMap.put(key, value);
        MobclickAgent.onEvent(context, "app_updates", eventMap);
    }

    /**
     * 聊吧首页-我的消息入口点击事件
     */
    public static void onHomeMyMessageClick(Context context) {
        // Attribute-free. The tab chosen afterwards is reported by onChatbarMyMessagesAccess.
        MobclickAgent.onEvent(context, "home_my_message_click");
    }

    /**
     * 我的消息点击事件（3个tab）
     */
    public static void onChatbarMyMessagesAccess(Context context, int type) {
        HashMap<String, String> eventMap = new HashMap<>();
        String value = "";
        // Codes start at 1 here, not 0: 1 is received likes, 2 is comments on the user, and 3 is
        // system messages. A 0 or any other value is recorded as 异常 rather than dropped, so the
        // event is always sent.
        switch (type) {
            case 1:
                value = "收到的赞";
                break;
            case 2:
                value = "评论我的";
                break;
            case 3:
                value = "系统消息";
                break;
            default:
                value = "异常";
                break;
        }

        eventMap.put("type", value);
        MobclickAgent.onEvent(context, "chatbar_my_messages_access", eventMap);
    }


    /**
     * 聊吧回复点击事件
     */
    public static void onChatGroupPost(Context context, String operation) {
        HashMap<String, String> eventMap = new HashMap<>();
        // A null operation throws NullPointerException, because a String switch calls hashCode on
        // its value. An unknown string matches no case and leaves the map empty, yet
        // chat_group_post is still sent without a type.
        switch (operation) {
            case editType:
                eventMap.put("type", "编辑话题");
                break;
            case postType:
                eventMap.put("type", "发表话题");
                // Only posting a new topic fires the extra chatbar_pull event, and it goes out
                // before chat_group_post.
                MobclickAgent.onEvent(context, "chatbar_pull");
                break;
            case replyType:
                eventMap.put("type", "发表回复");
                break;
            case commentType:
                eventMap.put("type", "发表评论");
                break;
        }
        // This runs for every non-null operation, matched or not, so edits, replies and comments
        // are all counted under this one ID.
        MobclickAgent.onEvent(context, "chat_group_post", eventMap);
    }

    /**
     * 聊吧首页-内容筛选
     */
    public static void onChatbarRecommendedTagFilter(Context context) {
        // Attribute-free. The filter chosen is not recorded.
        MobclickAgent.onEvent(context, "chatbar_recommended_tag_filter");
    }


    /**
     * 聊吧首页-推荐话题内-进入话题（圈子点击）
     */
    public static void onChatbarRecommendedAccessTag(Context context) {
        // This and the next few methods each send a single attribute-free event. Only the event ID
        // distinguishes where the tap happened.
        MobclickAgent.onEvent(context, "chatbar_recommended_access_tag");
    }

    /**
     * 聊吧首页-全部圈子列表-进入话题（圈子点击）
     */
    public static void onChatbarAllTagsAccess(Context context) {
        MobclickAgent.onEvent(context, "chatbar_all_tags_access");
    }

    /**
     * 聊吧-我的消息点击事件
     */
    public static void onChatbarMyMessagesClick(Context context) {
        MobclickAgent.onEvent(context, "chatbar_my_messages");
    }

    /**
     * 聊吧-楼层点赞
     */
    public static void onChatbarThreadLikePress(Context context) {
        // Attribute-free. Which floor was liked is not recorded.
        MobclickAgent.onEvent(context, "chatbar_thread_like_press");
    }

    /**
     * 聊吧-删除话题
     */
    public static void onChatbarThreadDelete(Context context) {
        // Topic deletion and floor deletion below use separate IDs.
        MobclickAgent.onEvent(context, "chatbar_thread_delete");
    }

    /**
     * 聊吧-话题回复
     */
    public static void onChatbarThreadReply(Context context) {
        MobclickAgent.onEvent(context, "chatbar_thread_reply");
    }

    /**
     * 聊吧-楼层删除
     */
    public static void onChatbarThreadReplyDelete(Context context) {
        MobclickAgent.onEvent(context, "chatbar_thread_reply_delete");
    }

    /**
     * 聊吧-话题编辑
     */
    public static void onChatbarThreadEdit(Context context) {
        // Attribute-free. The edit itself is also counted through onChatGroupPost with editType
        // when the caller reports it there.
        MobclickAgent.onEvent(context, "chatbar_thread_edit");
    }

    /**
     * 聊吧-话题内-进入推荐圈子
     */
    public static void onChatbarThreadTagAccess(Context context) {
        MobclickAgent.onEvent(context, "chatbar_thread_tag_access");
    }

    /**
     * 聊吧-话题内-进入推荐话题
     */
    public static void onChatbarRecommendedThreadAccess(Context context) {
        MobclickAgent.onEvent(context, "chatbar_recommended_thread_access");
    }

    /**
     * 聊吧-话题内-用户头像进入个人中心
     */
    public static void onChatbarThreadUserIcon(Context context) {
        MobclickAgent.onEvent(context, "chatbar_thread_user_icon");
    }

    /**
     * PS游戏详情-妹子图评论-排行入口点击事件
     *
     * @param context
     */

    public static void onGameDetailRankingUserClick(Context context) {
        // Attribute-free, like the other comment-area entries that follow.
        MobclickAgent.onEvent(context, "game_detail_ranking_user_click");
    }

    /**
     * ISI游戏详情-妹子图评论-顶部菜单评论点击
     *
     * @param context
     */

    public static void onGameDetailCommentClick(Context context) {
        MobclickAgent.onEvent(context, "game_detail_comment");
    }

    //************************* 用户个人中心 以下部分 ***************************************

    /**
     * 用户个人中心-头像点击
     */
    public static void onUserCenterAvatarClick(Context context) {
        // The personal-center methods from here to onUserCenterAlbumEdit each send one
        // attribute-free event, apart from the tab switch, which carries a type.
        MobclickAgent.onEvent(context, "user_center_avatar");
    }

    /**
     * 用户个人中心-全部合集
     */
    public static void onUserCenterAlbumClick(Context context) {
        MobclickAgent.onEvent(context, "user_center_album");
    }

    /**
     * 用户个人中心-收藏点击
     */
    public static void onUserCenterCollectionClick(Context context) {
        MobclickAgent.onEvent(context, "user_center_collection");
    }

    /**
     * 用户个人中心-合集封面点击
     */
    public static void onUserCenterAlbumCoverClick(Context context) {
        MobclickAgent.onEvent(context, "user_center_album_cover_click");
    }

    /**
     * 用户个人中心-清单点击
     */
    public static void onUserCenterListClick(Context context) {
        MobclickAgent.onEvent(context, "user_center_list");
    }

    /**
     * 用户个人中心-原创点击
     */
    public static void onUserCenterSourceClick(Context context) {
        MobclickAgent.onEvent(context, "user_center_source");
    }

    /**
     * 用户个人中心-合集重建
     */
    public static void onUserCenterAlbumRebuild(Context context) {
        MobclickAgent.onEvent(context, "user_center_album_rebuild");
    }

    /**
     * 用户个人中心-合集合集tab切换
     */
    public static void onUserCenterEnjoyTab(Context context, int type) {
        HashMap<String, String> eventMap = new HashMap<>();
        // A type of 0 records 游戏, and any other value records 合辑. onPersonalHomeEnjoyTab uses the
        // same mapping under its own event ID.
        if (type == 0) {
            eventMap.put("type", "游戏");
        } else {
            eventMap.put("type", "合辑");
        }
        MobclickAgent.onEvent(context, "user_center_enjoy_tab", eventMap);
    }

    /**
     * 用户个人中心-专辑编辑
     */
    public static void onUserCenterAlbumEdit(Context context) {
        MobclickAgent.onEvent(context, "user_center_album_edit");
    }

    //************************* 用户个人中心 以上部分 ***************************************

    //********************************浮窗长截屏部分****************************************

    /**
     * 访问-截屏分享按钮
     */
    public static void onFloatScreenshotShare(Context context) {
        // Attribute-free. The screenshot-flow methods below share this pattern, except
        // onScreenshotIssue.
        MobclickAgent.onEvent(context, "float_screenshot_share");
    }

    /**
     * 访问-截屏发布按钮
     */
    public static void onScreenshotIssue(Context context, int type) {
        Map<String, String> eventMap = new HashMap<String, String>();
        // Codes 0, 1 and 2 pick a publish-mode label. Any other code leaves the map empty, but
        // screenshot_issue is still sent.
        if (type == 0) {
            eventMap.put("type", "直接发布");
        } else if (type == 1) {
            eventMap.put("type", "登录发布");
        } else if (type == 2) {
            eventMap.put("type", "登录情况下发布");
        }
        MobclickAgent.onEvent(context, "screenshot_issue", eventMap);
    }

    /**
     * 访问-完成按钮
     */
    public static void onScreenshotEnsure(Context context) {
        // Attribute-free. It marks the done button in the screenshot flow.
        MobclickAgent.onEvent(context, "screenshot_ensure");
    }

    /**
     * 访问-返回按钮
     */
    public static void onBackScreenshot(Context context) {
        // Attribute-free. It marks leaving the screenshot screen.
        MobclickAgent.onEvent(context, "back_screenshot");
    }

    /**
     * 访问-发布按钮
     */
    public static void onScreenshotPublish(Context context) {
        MobclickAgent.onEvent(context, "screenshot_publish");
    }

    //********************************浮窗长截屏部分****************************************

    /********************************游戏详情收藏生成清单**********************************/
    /**
     * 收藏-编辑页-访问清单
     */
    public static void onGameDetailCollectList(Context context, String name) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The list name goes under "name".
        eventMap.put("name", name);
        MobclickAgent.onEvent(context, "game_detail_collect_list", eventMap);
    }

    /**
     * 收藏-编辑页-重建专辑
     */
    public static void onGameDetailAlbumBuild(Context context) {
        // Attribute-free. The rebuild from the detail page has a second ID,
        // game_detail_album_rebulid, sent by onGameDetailAlbumRebuild.
        MobclickAgent.onEvent(context, "game_detail_album_build");
    }

    /**
     * 评论栏-选择点击行为
     *
     * @param context
     * @param type    "设为精选" "赞" "回复" "举报" "删除"
     */
    public static void onGameDetailCommentChoose(Context context, String type) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The action text is forwarded as given. The javadoc lists the labels callers are expected
        // to pass.
        eventMap.put("type", type);
        MobclickAgent.onEvent(context, "game_detail_comment_choose", eventMap);
    }

    /********************************游戏详情收藏生成清单**********************************/

    /********************************妹子图评论**********************************/

    /**
     * 查看妹子图评论-精彩评论查看-排序点击行为
     *
     * @param context
     */
    public static void onPictureCommentSelectionSort(Context context, String type) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The chosen sort order is sent verbatim under "type".
        eventMap.put("type", type);
        MobclickAgent.onEvent(context, "picture_comment_selection_sort", eventMap);
    }

    /**
     * 查看妹子图评论-精彩评论查看-点赞行为
     *
     * @param context
     */
    public static void onPictureCommentPraise(Context context) {
        // Attribute-free. The praised comment is not identified.
        MobclickAgent.onEvent(context, "picture_comment_praise");
    }

    /********************************妹子图评论**********************************/


    /********************************个人主页相关**********************************/

    /**
     * 个人主页-标签
     *
     * @param context
     */
    public static void onPersonalHomeTab(Context context, String type) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The personal-home tab label is forwarded verbatim under "type".
        eventMap.put("type", type);

        MobclickAgent.onEvent(context, "personal_home_tab", eventMap);
    }

    /**
     * 个人主页-点击关注
     *
     * @param context
     */
    public static void onPersonalHomeFollow(Context context) {
        // The personal-home methods without arguments each send one attribute-free event under
        // their own ID.
        MobclickAgent.onEvent(context, "personal_home_follow");
    }

    /**
     * 个人主页-点击粉丝
     *
     * @param context
     */
    public static void onPersonalHomeFans(Context context) {
        MobclickAgent.onEvent(context, "personal_home_fans");
    }

    /**
     * 个人主页-全部合集列表
     *
     * @param context
     */
    public static void onPersonalHomeAlbum(Context context) {
        MobclickAgent.onEvent(context, "personal_home_album");
    }

    /**
     * 个人主页-访问专辑
     *
     * @param context
     */
    public static void onPersonalHomeAlbumCoverClick(Context context) {
        MobclickAgent.onEvent(context, "personal_home_album_cover_click");
    }

    /**
     * 个人主页-精彩点击
     *
     * @param context
     */
    public static void onPersonalHomeEnjoy(Context context) {
        MobclickAgent.onEvent(context, "personal_home_enjoy");
    }

    /**
     * 个人主页-收藏点击
     *
     * @param context
     */
    public static void onPersonalHomeCollection(Context context) {
        MobclickAgent.onEvent(context, "personal_home_collection");
    }

    /**
     * 个人主页-清单/合集tab切换
     *
     * @param context
     */
    public static void onPersonalHomeEnjoyTab(Context context, int type) {
        HashMap<String, String> eventMap = new HashMap<>();
        // Same 0-versus-anything-else mapping as onUserCenterEnjoyTab, sent as
        // personal_home_enjoy_tab.
        if (type == 0) {
            eventMap.put("type", "游戏");
        } else {
            eventMap.put("type", "合辑");
        }
        MobclickAgent.onEvent(context, "personal_home_enjoy_tab", eventMap);
    }


    /**
     * 个人主页-查看单个合集
     *
     * @param context
     */
    public static void onPersonalHomeEnjoyAlbum(Context context, String name) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The album name goes under "name".
        eventMap.put("name", name);
        MobclickAgent.onEvent(context, "personal_home_enjoy_album", eventMap);
    }

    /**
     * 个人主页-私信点击
     *
     * @param context
     */
    public static void onPersonalHomeMessage(Context context) {
        MobclickAgent.onEvent(context, "personal_home_message");
    }
    /********************************个人主页相关**********************************/

    /******************************* 专辑 *************************************/
    /**
     * 专辑-查看评论点击
     *
     * @param context
     */
    public static void onAlbumCommentView(Context context) {
        // Attribute-free, as are the other album view events except onAlbumCollect.
        MobclickAgent.onEvent(context, "album_comment_view");
    }

    /**
     * 专辑-查看收藏点击
     *
     * @param context
     */
    public static void onAlbumCollectView(Context context) {
        MobclickAgent.onEvent(context, "album_collect_view");
    }

    /**
     * 专辑-收藏
     *
     * @param context
     * @param isFavorite
     */
    public static void onAlbumCollect(Context context, boolean isFavorite) {
        HashMap<String, String> eventMap = new HashMap<>();
        // Same yes/cancel mapping as onGameDetailCollect, under the album event ID.
        eventMap.put("favorite", isFavorite ? "yes" : "cancel");
        MobclickAgent.onEvent(context, "album_collect", eventMap);
    }

    /**
     * 专辑-添加评论
     *
     * @param context
     */
    public static void onAlbumCommentClick(Context context) {
        MobclickAgent.onEvent(context, "album_comment");
    }


    public static void onMessageClick(Context context) {
        // Attribute-free. The message tab chosen afterwards is reported by onMessageTab.
        MobclickAgent.onEvent(context, "message_click");
    }

    public static void onMessageTab(Context context, String type) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The tab text is forwarded verbatim. onFriendMessagesAccess has the same shape with its
        // own event ID.
        eventMap.put("type", type);
        MobclickAgent.onEvent(context, "message_tab", eventMap);
    }

    public static void onFriendMessagesAccess(Context context, String type) {
        HashMap<String, String> eventMap = new HashMap<>();
        // Same single "type" attribute as onMessageTab, counted under the friend-messages ID.
        eventMap.put("type", type);
        MobclickAgent.onEvent(context, "friend_messages_access", eventMap);
    }

    /**
     * 编辑资料-标签
     *
     * @param context
     */
    public static void onEditUserLabelClick(Context context) {
        // Attribute-free. The user-center follow, fans, medal, share and recommendation taps below
        // follow the same pattern.
        MobclickAgent.onEvent(context, "edit_user_label");
    }

    /**
     * 用户中心-关注点击事件
     */
    public static void onUserCenterFollowClick(Context context) {
        MobclickAgent.onEvent(context, "user_center_follow");
    }

    /**
     * 用户中心-粉丝点击事件
     */
    public static void onUserCenterFansClick(Context context) {
        MobclickAgent.onEvent(context, "user_center_fans");
    }

    /**
     * 用户中心-勋章点击事件
     */
    public static void onUserCenterMedalClick(Context context) {
        MobclickAgent.onEvent(context, "user_center_medal");
    }

    /**
     * 用户中心-合辑分享点击事件
     */
    public static void onUserCenterShareClick(Context context) {
        MobclickAgent.onEvent(context, "user_center_share");
    }

    /**
     * 用户中心-推荐特色玩家点击事件
     */
    public static void onUserCenterRecommendationClick(Context context) {
        MobclickAgent.onEvent(context, "user_center_recommendation");
    }

    /**
     * 用户中心-关注
     *
     * @param context
     * @param isFocus
     */
    public static void onUserCenterRecommendationFocus(Context context, boolean isFocus) {
        Map<String, String> eventMap = new HashMap<String, String>();
        // An isFocus of true records 取消关注 and false records 关注. This is the reverse of
        // onTestUserFollow, where true records 关注, so each caller must pass the flag in the sense
        // its method expects.
        eventMap.put("type", isFocus ? "取消关注" : "关注");
        MobclickAgent.onEvent(context, "user_center_recommendation_focus", eventMap);
    }

    /**
     * 游戏-更多合辑
     *
     * @param context
     */
    public static void onHomeUserAlbumClick(Context context) {
        // Attribute-free. Which album list is opened is not recorded.
        MobclickAgent.onEvent(context, "home_user_album");
    }

    /**
     * 游戏专区-游戏清单点击事件
     *
     * @param context
     */
    public static void onCategoryRecordClick(Context context) {
        MobclickAgent.onEvent(context, "category_record");
    }

    /**
     * 游戏专区-游戏清单列表内访问点击事件
     * <p>
     * name（String类型，表示专辑名称）
     *
     * @param context
     * @param name
     */
    public static void onCategoryGameListAccess(Context context, String name) {
        Map<String, String> eventMap = new HashMap<String, String>();
        // The album name goes under "name".
        eventMap.put("name", name);
        MobclickAgent.onEvent(context, "category_gamelist_access", eventMap);
    }

    /**
     * 网页游戏界面-轮播图点击事件
     *
     * @param context
     * @param name
     */
    public static void onWebGameAccess(Context context, String name) {
        Map<String, String> eventMap = new HashMap<String, String>();
        // The carousel item's name is recorded under "type", not "name".
        eventMap.put("type", name);
        MobclickAgent.onEvent(context, "webgame_access", eventMap);
    }

    /**
     * 网页游戏界面-游戏点击事件
     *
     * @param context
     * @param name
     * @param isPlayGame
     */
    public static void onWebGameEntrance(Context context, String name, boolean isPlayGame) {
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("type", name);
        // isPlayGame chooses between the play action and opening the game detail.
        // onDressupEntrance, onPkEntrance and onTestEntrance send the same two attributes under
        // their own event IDs.
        eventMap.put("action", isPlayGame ? "playGame" : "enterGameDetail");
        MobclickAgent.onEvent(context, "webgame_entrance", eventMap);
    }

    /**
     * 网页游戏界面-美化点击事件
     *
     * @param context
     * @param name
     * @param isPlayGame
     */
    public static void onDressupEntrance(Context context, String name, boolean isPlayGame) {
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("type", name);
        // Same type-and-action pair as onWebGameEntrance, under the dressup ID.
        eventMap.put("action", isPlayGame ? "playGame" : "enterGameDetail");

        MobclickAgent.onEvent(context, "dressup_entrance", eventMap);
    }

    /**
     * 网页游戏界面-PK点击事件
     *
     * @param context
     * @param name
     * @param isPlayGame
     */
    public static void onPkEntrance(Context context, String name, boolean isPlayGame) {
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("type", name);
        // Same pair again. The event ID has an upper-case prefix, and it is sent exactly as
        // written.
        eventMap.put("action", isPlayGame ? "playGame" : "enterGameDetail");
        MobclickAgent.onEvent(context, "PK_entrance", eventMap);
    }

    /**
     * 网页游戏界面-测试点击事件
     *
     * @param context
     * @param name
     * @param isPlayGame
     */
    public static void onTestEntrance(Context context, String name, boolean isPlayGame) {
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("type", name);
        // Same pair, under the test-entrance ID.
        eventMap.put("action", isPlayGame ? "playGame" : "enterGameDetail");
        MobclickAgent.onEvent(context, "test_entrance", eventMap);
    }

    /**
     * 专区-查看全部测试者按钮点击事件
     *
     * @param context
     */
    public static void onTestResultClick(Context context) {
        // Attribute-free. It marks the view-all-testers button.
        MobclickAgent.onEvent(context, "testresult_click");
    }

    /**
     * 专区-测试专区-关注
     *
     * @param context
     */
    public static void onTestUserFollow(Context context, boolean follow) {
        Map<String, String> eventMap = new HashMap<String, String>();
        // A follow of true records 关注 and false records 取消关注.
        eventMap.put("type", follow ? "关注" : "取消关注");
        MobclickAgent.onEvent(context, "testuser_follow", eventMap);
    }

    /**
     * 专区-测试专区-访问个人主页
     *
     * @param context
     */
    public static void onTestUserHomeClick(Context context) {
        // Attribute-free. The visited user is not identified.
        MobclickAgent.onEvent(context, "testuser_home");
    }

    /**
     * 专区-测试专区-访问测试框点击事件
     *
     * @param context
     */
    public static void onTestFrameClick(Context context) {
        MobclickAgent.onEvent(context, "testframe_click");
    }

    /**
     * pk挑战榜-游戏详情-访问pk显示排行榜
     * 参数pk：（STRING类型，表示点击的是积分榜单还是pk榜单）
     *
     * @param context
     * @param isPk
     */
    public static void onPkDetailAccess(Context context, boolean isPk) {
        Map<String, String> eventMap = new HashMap<String, String>();
        // An isPk of true records PK榜, and false records 积分榜.
        eventMap.put("type", isPk ? "PK榜" : "积分榜");
        MobclickAgent.onEvent(context, "Pkdetail_access", eventMap);
    }

    /**
     * 互动专区-点击事件
     *
     * @param context
     */
    public static void onInteractionClick(Context context) {
        // Attribute-free. The tab chosen inside the interaction area is reported by
        // onInteractionAccess.
        MobclickAgent.onEvent(context, "interaction_click");
    }

    /**
     * 互动专区-相关tab:pk,测试，美化游戏，网页游戏
     * <p>
     * 参数type 测试，美化，网游，游戏
     *
     * @param context
     * @param type
     */
    public static void onInteractionAccess(Context context, String type) {
        Map<String, String> eventMap = new HashMap<String, String>();
        // The tab label is forwarded verbatim. The javadoc lists the four expected values.
        eventMap.put("type", type);
        MobclickAgent.onEvent(context, "interaction_access", eventMap);
    }

    /**
     * 浮窗-长截屏发布(注意-原退出按钮与发布按钮重合）
     * 补充详细信息：
     * <p>
     * 截屏分享
     * 完成
     * 发布
     *
     * @param context
     */
    public static void onFloatScreenshotComment(Context context) {
        // Attribute-free. The javadoc's sub-actions are not sent as attributes; each has its own
        // screenshot method above.
        MobclickAgent.onEvent(context, "float_screenshot_comment");
    }

    /**
     * 游戏详情-PK挑战
     *
     * @param isLogin
     */
    public static void onGameDetailPkClick(Context context, String isLogin) {
        Map<String, String> eventMap = new HashMap<String, String>();
        // isLogin is a String despite its name and is stored verbatim under "type", so the caller
        // chooses the text.
        eventMap.put("type", isLogin);
        MobclickAgent.onEvent(context, "game_detail_PK", eventMap);
    }

    /**
     * 游戏详情-点击挑战排名-查看PK排行榜
     *
     * @param context
     */
    public static void onGameDetailRankClick(Context context) {
        // Attribute-free. It marks opening the PK ranking from the detail page.
        MobclickAgent.onEvent(context, "game_detail_rank");
    }

    /**
     * 游戏详情-评价
     *
     * @param isLogin
     */
    public static void onGameDetailEvaluate(Context context, String isLogin) {
        Map<String, String> eventMap = new HashMap<String, String>();
        // Same verbatim String-under-"type" pattern as onGameDetailPkClick, under the evaluate ID.
        eventMap.put("type", isLogin);
        MobclickAgent.onEvent(context, "game_detail_evaluate", eventMap);
    }

    /**
     * 个人主页-访客点击
     *
     * @param context
     */
    public static void onPersonalHomeVisitor(Context context) {
        // Attribute-free, like the reply and source clicks that follow.
        MobclickAgent.onEvent(context, "personal_home_visitor");
    }

    /**
     * 个人主页-回复点击
     *
     * @param context
     */
    public static void onPersonalHomeReply(Context context) {
        MobclickAgent.onEvent(context, "personal_home_reply");
    }

    /**
     * 个人主页-原创点击
     *
     * @param context
     */
    public static void onPersonalHomeSource(Context context) {
        MobclickAgent.onEvent(context, "personal_home_source");
    }

    /**
     * 游戏详情-游戏Tab切换时点击事件
     *
     * @param context
     * @param type
     */
    public static void onGameDetailEntrance(Context context, String type) {
        Map<String, String> eventMap = new HashMap<String, String>();
        // The detail tab's label is sent verbatim under "type".
        eventMap.put("type", type);
        MobclickAgent.onEvent(context, "game_detail_entrance", eventMap);
    }

    /**
     * 游戏列表页
     * 游戏列表——游戏点击
     *
     * @param context
     * @param gamename
     */
    public static void onGameListPlay(Context context, String gamename) {
        Map<String, String> eventMap = new HashMap<String, String>();
        // The game name is stored under "type", not under "GAME_NAME" as in the home and
        // user-center game clicks.
        eventMap.put("type", gamename);
        MobclickAgent.onEvent(context, "game_list_play", eventMap);
    }

    /**
     * 游戏详情-重建专辑
     *
     * @param context
     */
    public static void onGameDetailAlbumRebuild(Context context) {
        // Attribute-free. Its ID differs from game_detail_album_build, so the two rebuild entries
        // are counted apart.
        MobclickAgent.onEvent(context, "game_detail_album_rebulid");
    }


    /**
     * 跳过启动页
     *
     * @param context
     */
    public static void onSkipStartPage(Context context) {
        // Attribute-free. Skipping and jumping from the start page are separate events.
        MobclickAgent.onEvent(context, "skip_start_page");
    }

    /**
     * 启动页跳转
     *
     * @param context
     */
    public static void onJumpStartPage(Context context, String type) {
        Map<String, String> eventMap = new HashMap<String, String>();
        // The jump target's type is forwarded verbatim.
        eventMap.put("type", type);
        MobclickAgent.onEvent(context, "jump_start_page", eventMap);
    }


    /**
     * 底部导航页
     *
     * @param context
     * @param type
     */
    public static void onBottomTabAccess(Context context, int type) {
        Map<String, String> eventMap = new HashMap<String, String>();
        // Codes 0 to 3 map to the four bottom tabs' string resources through ResUtils.getString,
        // so the recorded label is the resource text rather than a literal in this class. Any
        // other code leaves the map empty, and bottom_tab_access is still sent.
        switch (type) {
            case 0:
                eventMap.put("type", ResUtils.getString(R.string.main_tabs_play_game));
                break;
            case 1:
                eventMap.put("type", ResUtils.getString(R.string.main_tabs_square));
                break;
            case 2:
                eventMap.put("type", ResUtils.getString(R.string.main_tabs_chat_group));
                break;
            case 3:
                eventMap.put("type", ResUtils.getString(R.string.main_tabs_user_center));
                break;
            default:
                break;
        }
        MobclickAgent.onEvent(context, "bottom_tab_access", eventMap);
    }

    /**
     * 第一导航-游戏
     * 网游推荐-游戏点击
     * 参数：无参数
     */
    public static void onWebGameClick(Context context) {
        // Each method from here to onMoreInformationClick sends one attribute-free event. The IDs
        // come in a web-game variant and a 'more' variant for the same kind of item, for example
        // webgame_serve and more_serve.
        MobclickAgent.onEvent(context, "webgame_click");
    }

    /**
     * 第一导航-游戏
     * 更多-游戏点击
     * 参数：无参数
     */
    public static void onMoreWebGameClick(Context context) {
        MobclickAgent.onEvent(context, "more_webgame_click");
    }

    /**
     * 第一导航-游戏
     * 网游推荐-礼包
     * 参数:无参数
     */
    public static void onWebGamePackageClick(Context context) {
        MobclickAgent.onEvent(context, "webgame_package");
    }

    /**
     * 第一导航-游戏
     * 游戏推荐-礼包
     * 参数：无参数
     */
    public static void onSquarePackageClick(Context context) {
        // This is the square variant of the gift event, sitting between webgame_package and
        // more_package.
        MobclickAgent.onEvent(context, "square_package");
    }

    /**
     * 第一导航-游戏
     * 更多-礼包点击
     * 参数：无参数
     */
    public static void onMorePackageClick(Context context) {
        MobclickAgent.onEvent(context, "more_package");
    }

    /**
     * 第一导航-游戏
     * 网游推荐-服务器
     * 参数：无参数
     */
    public static void onWebGameServeClick(Context context) {
        MobclickAgent.onEvent(context, "webgame_serve");
    }

    /**
     * 第一导航-游戏
     * 更多-服务器点击
     * 参数：无参数
     */
    public static void onMoreServeClick(Context context) {
        MobclickAgent.onEvent(context, "more_serve");
    }

    /**
     * 第一导航-游戏
     * 网游推荐-资讯点击
     * 参数：无参数
     */
    public static void onWebGameInformationClick(Context context) {
        MobclickAgent.onEvent(context, "webgame_information");
    }

    /**
     * 第一导航-游戏
     * 更多-资讯点击
     * 参数：无参数
     */
    public static void onMoreInformationClick(Context context) {
        MobclickAgent.onEvent(context, "more_information");
    }

    /**
     * 编辑资料-Q版形象
     * 参数：无参数
     */
    public static void onEditUserIconDressClick(Context context) {
        // Attribute-free. This and the dress, background and mall methods below only count taps
        // and do not say which item is involved.
        MobclickAgent.onEvent(context, "edit_user_icon_dress");
    }

    /**
     * 编辑资料-个人底图
     * 参数：无参数
     */
    public static void onEditBackgroundClick(Context context) {
        MobclickAgent.onEvent(context, "edit_background");
    }

    /**
     * 用户中心商店
     * 参数：无参数
     */
    public static void onUserCenterMallClick(Context context) {
        MobclickAgent.onEvent(context, "user_center_mall");
    }

    /**
     * 用户中心-我的-个人形象
     * 参数：无参数
     */
    public static void onUserIconDressClick(Context context) {
        MobclickAgent.onEvent(context, "user_icon_dress");
    }

    /**
     * 用户中心-我的-个人形象点击-立即解锁
     * 参数：
     */
    public static void onBuyUserIconDressClick(Context context) {
        // Attribute-free. It records the unlock tap, not whether the purchase went through.
        MobclickAgent.onEvent(context, "buy_user_icon_dress");
    }

    /**
     * 用户中心-我的-个人底图
     * 参数：无参数
     */
    public static void onBackgroundDressClick(Context context) {
        MobclickAgent.onEvent(context, "background_dress");
    }

    /**
     * 用户中心-我的-个人底图点击-立即解锁
     * 参数：
     */
    public static void onBuyBackgroundClick(Context context) {
        // Attribute-free. Like the icon unlock, it records only the tap.
        MobclickAgent.onEvent(context, "buy_background");
    }

    /**
     * 聊吧首页-小黄鸭图标
     * 参数：无参数
     */
    public static void onHomeSignInClick(Context context) {
        // Attribute-free. It marks the sign-in entry icon on the chat home page.
        MobclickAgent.onEvent(context, "home_sign_in");
    }

    /**
     * 签到页-小黄鸭商铺
     * 参数：无参数
     */
    public static void onSignInMallClick(Context context) {
        MobclickAgent.onEvent(context, "sign_in_mall");
    }

    /**
     * 聊吧首页-全部合辑
     * 参数：无参数
     */
    public static void onAllAlbumClick(Context context) {
        // Attribute-free. The album-list click below has its own ID.
        MobclickAgent.onEvent(context, "all_album_click");
    }
    /**
     * 聊吧首页-合辑列表
     * 参数：无参数
     */
    public static void onAlbumListClick(Context context) {
        MobclickAgent.onEvent(context, "album_list_click");
    }

    /**
     * 游戏排行榜页-个人形象展示区域点击
     * 参数：
     */
    public static void onBackgroundClick(Context context){
        // Attribute-free. It marks a tap on the personal display area of the ranking page.
        MobclickAgent.onEvent(context,"background_click");
    }

    /**
     * 聊吧首页-PK消息详情页访问事件
     * 参数：无参数
     */
    public static void onPkMessageClick(Context context){
        // Attribute-free, like the medal and sign-in notice detail events below.
        MobclickAgent.onEvent(context,"pk_message");
    }
    /**
     * 勋章成就-访问详情
     * 参数：无参数
     */
    public static void onMedalMessageClick(Context context){
        MobclickAgent.onEvent(context,"medal_message");
    }
    /**
     * 签到-游戏礼包通知-访问详情
     * 参数：无参数
     */
    public static void onSignInNoticeClick(Context context){
        MobclickAgent.onEvent(context,"sign_in_notice");
    }
    /**
     * 广场-顶部入口访问
     * 参数：type
     */
    public static void onSquareTopAccess(Context context,int type){
        Map<String, String> eventMap = new HashMap<String, String>();
        // Only codes 0 and 1 are mapped, to the gift and ranking resource labels. With no default,
        // other codes send square_top_access with an empty map.
        switch (type){
            case 0:
                eventMap.put("type", ResUtils.getString(R.string.game_gift_name));
                break;
            case 1:
                eventMap.put("type", ResUtils.getString(R.string.txt_tarento_ranking));
                break;
        }
        MobclickAgent.onEvent(context,"square_top_access",eventMap);
    }
    /**
     * 用户列表页访问我的主页
     * 参数：无参数
     */
    public static void onUserListHomeClick(Context context){
        // Attribute-free. The ID is sent exactly as spelled here.
        MobclickAgent.onEvent(context,"uesr_list_home");
    }
    /**
     * 佩戴头衔点击
     * 参数：无参数
     */
    public static void onUseTitleClick(Context context){
        // Attribute-free. Which title was worn is not recorded.
        MobclickAgent.onEvent(context,"use_title_click");
    }
    /**
     * 游戏页顶部tab切换
     * 参数：type
     */
    public static void onHomeTabAccess(Context context,int type){
        Map<String, String> eventMap = new HashMap<String, String>();
        // Codes 0 to 3 map to the home, classification, rank and web-game labels, going by their
        // resource names. Other codes send home_tab_access without a type.
        switch (type){
            case 0:
                eventMap.put("type", ResUtils.getString(R.string.main_tabs_home));
                break;
            case 1:
                eventMap.put("type", ResUtils.getString(R.string.main_tabs_classification));
                break;
            case 2:
                eventMap.put("type", ResUtils.getString(R.string.main_tabs_rank));
                break;
            case 3:
                eventMap.put("type", ResUtils.getString(R.string.type_web_game));
                break;
        }
        MobclickAgent.onEvent(context,"home_tab_access",eventMap);
    }


}
