/*
 * Turns requests to open app screens into ARouter navigations to fixed path strings, each carrying
 * its arguments in a Bundle under string keys that the target page reads. Three gates sit in front
 * of the launch: navigateIfAllowed launches only when ConditionUtils.checkCanProceed passes.
 * navigateLoginChecked adds a login check and sends logged-out users to CommonProxyActivity once
 * PrivacyManager allows it. navigateWithBundleAllowed does the same without the privacy step. The
 * nested static classes group the openers by feature and call these gates. The playground openers
 * instead start an Activity found by class name and fall back to a route when that fails. No state
 * is kept between calls.
 */
package com.h4399.gamebox.app.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.core.interceptors.CommonProxyActivity;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.data.entity.category.SubCategoryEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.ShareGameInfoEntity;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.MallInfoEntity;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.robot.tools.AppProxyUtils;
import com.h4399.robot.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由跳转统一处理
 */
public final class RouterHelper {

    /**
     * Intent extra keys written by startProxyActivity and the message helpers: the target route,
     * the action code and the message text. extraMessage is also placed inside the route bundle,
     * so a page reached directly finds the message under the same key.
     */
    public static final String extraPath = "extra_path";
    public static final String extraAction = "extra_action";
    public static final String extraMessage = "extra_message";
    public static final String extraExtraBundle = "extra_extra_bundle";

    /**
     * Action codes for the extraAction extra; startProxyActivity writes actionStartActivity, so a
     * proxy started from this class receives 10000 under extraAction.
     */
    public static final int actionStartActivity = 10000;
    public static final int actionNavigate = 10001;

    /**
     * The only launch point with no condition check; every gate below ends here once its checks
     * pass. A null bundle skips with(), so the route opens with no extras at all rather than with
     * an empty set.
     */
    private static final void navigateTo(String url, Bundle bundle) {
        Postcard postcard = ARouter.getInstance().build(url);
        if (bundle != null) {
            postcard.with(bundle);
        }
        postcard.navigation();
    }

    /**
     * 导航到排行首页
     */
    public static final void openGameRanking() {
        // No tab index is sent, so the ranking page chooses its own starting tab.
        navigateIfAllowed("/app/game/ranking", null);
    }

    /**
     * 导航到排行首页的某个tab上
     */
    public static final void openGameRankingAt(int position) {
        // The index is passed through unchecked; openGameRankingAt(3) sends {key_position=3} to
        // the same route as openGameRanking.
        Bundle bundle = new Bundle();
        bundle.putInt("key_position", position);
        navigateIfAllowed("/app/game/ranking", bundle);
    }

    /**
     * 导航到首页
     */
    public static final void openHome() {
        navigateToPath("/app/home");
    }

    /**
     * 导航到首页第三个tab下的指定子tab
     */
    public static final void openHomeSecondPosition(int secondPosition) {
        // Tab indexes are zero-based: the top tab is fixed at 2 (the third tab) and the argument
        // only picks the sub-tab, so openHomeSecondPosition(1) sends {key_position=2,
        // key_position_second=1}.
        Bundle bundle = new Bundle();
        bundle.putInt("key_position", 2);
        bundle.putInt("key_position_second", secondPosition);
        navigateIfAllowed("/app/home", bundle);
    }

    /**
     * 导航到首页第一个tab下第三个子tab的指定页
     */
    public static final void openHomeThirdPosition(int thirdPosition) {
        // Three levels of tab selection: top tab 0, its sub-tab 2, then the caller's index, so
        // openHomeThirdPosition(4) sends {key_position=0, key_position_second=2,
        // key_position_third=4}.
        Bundle bundle = new Bundle();
        bundle.putInt("key_position", 0);
        bundle.putInt("key_position_second", 2);
        bundle.putInt("key_position_third", thirdPosition);
        navigateIfAllowed("/app/home", bundle);
    }

    /**
     * 导航到首页的第二个tab
     */
    public static final void openHomeFirstPosition() {
        // Index 1 is the second top tab; Square.openSquareHome builds an identical bundle for the
        // same route.
        Bundle bundle = new Bundle();
        bundle.putInt("key_position", 1);
        navigateIfAllowed("/app/home", bundle);
    }

    /**
     * 通过代理Activity中转跳转到目标页面
     */
    public static final void startProxyActivity(Context context, String pagePath, Bundle bundle) {
        // The real target travels as the extraPath string inside an explicit Intent for
        // CommonProxyActivity, together with the action code. For example, a path of "/gift/user"
        // with a message bundle yields extras {extra_action=10000, extra_path="/gift/user",
        // extra_message=...}.
        Intent intent = new Intent(context, CommonProxyActivity.class);
        intent.putExtra(extraAction, actionStartActivity);
        intent.putExtra(extraPath, pagePath);

        // An Application context is not an Activity and cannot start an Activity without
        // FLAG_ACTIVITY_NEW_TASK; an Activity context gets no flag and the proxy joins the current
        // task.
        if (context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // putExtras runs after the two fixed extras, so a bundle holding extra_path or
        // extra_action would replace them; callers here only add other keys.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 打开分享弹窗
     *
     * @param title     分享标题
     * @param shareIcon 分享图标
     * @param actionUrl 点击后跳转链接
     * @param type      分享类型
     */
    public static final void openShare(String title, String shareIcon, String
            actionUrl, int type) {
        // Sends title, target URL, icon and a type code to the share route. share_content is
        // absent here, unlike openShareWithContent.
        Bundle bundle = new Bundle();
        bundle.putString("share_title", title);
        bundle.putString("share_target_url", actionUrl);
        bundle.putString("share_icon_url", shareIcon);
        bundle.putInt("key_type", type);
        navigateIfAllowed("/app/share", bundle);
    }

    /**
     * 打开分享弹窗(带分享内容)
     */
    public static final void openShareWithContent(String title, String url, String icon, String content) {
        // Carries share_content but no key_type, so the share page receives no type value at all
        // and must fall back to its own default.
        Bundle bundle = new Bundle();
        bundle.putString("share_title", title);
        bundle.putString("share_target_url", url);
        bundle.putString("share_icon_url", icon);
        bundle.putString("share_content", content);
        navigateIfAllowed("/app/share", bundle);
    }

    /**
     * 打开分享弹窗
     *
     * @param gameId    游戏Id
     * @param title     标题
     * @param shareIcon 图标
     * @param actionUrl 点击后跳转链接
     * @param type      分享类型
     */
    public static final void openShareWithGameId(String gameId, String title, String shareIcon, String
            actionUrl, int type) {
        // Same four values as openShare, plus the game id under share_feedback_gameId.
        Bundle bundle = new Bundle();
        bundle.putString("share_title", title);
        bundle.putString("share_target_url", actionUrl);
        bundle.putString("share_icon_url", shareIcon);
        bundle.putInt("key_type", type);
        bundle.putString("share_feedback_gameId", gameId);
        navigateIfAllowed("/app/share", bundle);
    }

    /**
     * 打开合集标签
     *
     * @param mCurrentTags       当前选中的标签
     * @param isAlbumCollectTags 是否多选
     */
    public static final void openTagAlbum(String mCurrentTags, boolean isAlbumCollectTags) {
        // The selected tags are sent as one string under key_tag_ids and are not split here; the
        // boolean switches the page between single and multi selection.
        Bundle bundle = new Bundle();
        bundle.putString("key_tag_ids", mCurrentTags);
        bundle.putBoolean("key_tag_multi_selected", isAlbumCollectTags);
        navigateIfAllowed("/album/tag", bundle);
    }

    /**
     * 满足跳转条件时navigate，否则不执行
     */
    public static final void navigateToPath(String path) {
        // Shorthand for navigateIfAllowed with no bundle, used by every opener that needs no
        // arguments.
        navigateIfAllowed(path, null);
    }

    /**
     * 满足跳转条件时navigate，否则不执行
     */
    public static final void navigateIfAllowed(String plathPath, Bundle bundle) {
        // When checkCanProceed returns false the call returns silently: no route is opened and the
        // caller gets no signal. Most openers in this class pass through this check.
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        navigateTo(plathPath, bundle);
    }

    /**
     * A null bundle means a logged-out user's proxy Intent carries only the path and action code,
     * with no message.
     */
    public static final void navigateWithLogin(Context context, String pagePath) {
        navigateLoginChecked(context, pagePath, null);
    }

    /**
     * 已登录时直接跳转，未登录时在隐私检查通过后经代理页面跳转
     */
    public static final void navigateLoginChecked(Context context, String pagePath, Bundle bundle) {
        // Order matters: the condition check comes first, then login state; the privacy check runs
        // only on the logged-out branch. Logged-in users go straight to the route with the bundle
        // unchanged.
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        if (H5UserManager.getInstance().isLoggedIn()) {
            navigateTo(pagePath, bundle);
        } else {
            // If checkPrivacyLimit returns false nothing is started, so a logged-out user sees no
            // navigation from this call.
            if (PrivacyManager.getInstance().checkPrivacyLimit(context)) {
                startProxyActivity(context, pagePath, bundle);
            }
        }
    }

    /**
     * A fresh bundle holds only the message, so the page or the proxy receives just extra_message
     * besides the route information.
     */
    public static final void navigateWithMessage(Context context, String pagePath, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(extraMessage, message);
        navigateLoginChecked(context, pagePath, bundle);
    }

    public static final void navigateWithMessageBundle(Context context, String pagePath, String
            message, Bundle bundle) {
        // Writes into the caller's bundle, which must be non-null, and replaces any extra_message
        // already in it; callers pass a newly built bundle.
        bundle.putString(extraMessage, message);
        navigateLoginChecked(context, pagePath, bundle);
    }

    /**
     * Same two branches as navigateLoginChecked, but a logged-out user is sent to the proxy with
     * no PrivacyManager check.
     */
    public static final void navigateWithBundleAllowed(Context context, String pagePath, Bundle bundle) {
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        if (H5UserManager.getInstance().isLoggedIn()) {
            navigateTo(pagePath, bundle);
        } else {
            startProxyActivity(context, pagePath, bundle);
        }
    }

    /**
     * Openers for shared pages: image preview and the web page routes.
     */
    public static class Common {
        /**
         * 查看图片大图
         */
        public static final void openImagePreview(String itemId, List<String> images,
                                                  int position, int scaleType, int
                                                          imageScaleWidthIndex) {
            Bundle bundle = new Bundle();
            // The list is cast to ArrayList, so the caller must pass an ArrayList (or null); any
            // other List type throws ClassCastException before navigation.
            bundle.putCharSequenceArrayList("key_images", (ArrayList) images);
            bundle.putInt("key_position", position);
            bundle.putInt("key_type", scaleType);
            bundle.putString("key_id", itemId);
            bundle.putInt("key_scale_type", imageScaleWidthIndex);
            navigateIfAllowed("/app/image/preview", bundle);
        }

        /**
         * 查看图片大图(带图片类型)
         */
        public static final void openImagePreviewWithMime(String itemId, List<String> images,
                                                          List<String> imagesMime, int
                                                                  position,
                                                          int scaleType, int imageScaleWidthIndex) {
            Bundle bundle = new Bundle();
            bundle.putCharSequenceArrayList("key_images", (ArrayList) images);
            // The MIME list is cast the same way and has the same ArrayList requirement as the
            // image list.
            bundle.putCharSequenceArrayList("key_image_mime", (ArrayList)
                    imagesMime);
            bundle.putInt("key_position", position);
            bundle.putInt("key_type", scaleType);
            bundle.putString("key_id", itemId);
            bundle.putInt("key_scale_type", imageScaleWidthIndex);
            navigateIfAllowed("/app/image/preview", bundle);
        }

        /**
         * 打开url页面
         */
        public static final void openUrl(String url) {
            // All the /app/url openers send key_url and differ only in the extra flags they add,
            // so the page reads each flag only when it is present.
            Bundle bundle = new Bundle();
            bundle.putString("key_url", url);
            navigateIfAllowed("/app/url", bundle);
        }

        /**
         * 打开url页面
         *
         * @param title 页面标题
         */
        public static final void openUrlWithTitle(String url, String
                title) {
            Bundle bundle = new Bundle();
            bundle.putString("key_url", url);
            bundle.putString("key_title", title);
            navigateIfAllowed("/app/url", bundle);
        }

        /**
         * 打开关于页面的url
         */
        public static final void openAboutUrl(String url) {
            // Uses its own /app/url/about route rather than /app/url, with only the URL as
            // argument.
            Bundle bundle = new Bundle();
            bundle.putString("key_url", url);
            navigateIfAllowed("/app/url/about", bundle);
        }

        /**
         * 打开url页面(带返回标记)
         */
        public static final void openUrlBack(String url) {
            Bundle bundle = new Bundle();
            bundle.putString("key_url", url);
            // is_back is set to 1; Square.openWatchDetail uses the same key name with a
            // caller-supplied int.
            bundle.putInt("is_back", 1);
            navigateIfAllowed("/app/url", bundle);
        }

        /**
         * 打开url页面(不显示标题栏)
         */
        public static final void openUrlNoToolbar(String url) {
            Bundle bundle = new Bundle();
            bundle.putString("key_url", url);
            // Adds key_toolbar_none=true, so the URL page receives a flag to hide its title bar.
            bundle.putBoolean("key_toolbar_none", true);
            navigateIfAllowed("/app/url", bundle);
        }

        /**
         * 打开简单的url页面
         */
        public static final void openSimpleUrl(String url, String title) {
            // Routes to /app/url/simple with a URL and a title.
            Bundle bundle = new Bundle();
            bundle.putString("key_url", url);
            bundle.putString("key_title", title);
            navigateIfAllowed("/app/url/simple", bundle);
        }
    }

    /**
     * Openers for album (合集) pages: creation, editing, detail, management and lists.
     */
    public static class Album {
        /**
         * 往合集中添加游戏
         */
        public static final void openAddGameToAlbum(String albumId) {
            // The album id goes under key_album_id, the key shared by most album routes here.
            Bundle bundle = new Bundle();
            bundle.putString("key_album_id", albumId);
            navigateIfAllowed("/album/addgame", bundle);
        }

        /**
         * 图片裁剪
         */
        public static final void openAlbumCut(Activity activity, String imagePath, int
                albumCutRequestCode) {
            // The check is repeated inline because this launch needs the Activity-and-request-code
            // overload of navigation, which navigateTo lacks. The crop result comes back to the
            // given activity under albumCutRequestCode.
            if (!ConditionUtils.checkCanProceed()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("key_image", imagePath);
            ARouter.getInstance().build("/album/cut").with(bundle).navigation(activity,
                    albumCutRequestCode);
        }

        /**
         * 新建合集
         */
        public static final void openCreateAlbum(Context context) {
            // A new empty bundle is passed because navigateWithMessageBundle writes the login
            // prompt into it and cannot accept null.
            RouterHelper.navigateWithMessageBundle(context, "/album/create", "创建合集需要登录",
                    new Bundle());
        }

        /**
         * 合集详情
         */
        public static final void openAlbumDetail(String albumId) {
            // Only the album id is sent; the detail page loads the rest itself.
            Bundle bundle = new Bundle();
            bundle.putString("key_album_id", albumId);
            navigateIfAllowed("/album/detail", bundle);
        }

        /**
         * 编辑合集
         */
        public static final void openAlbumEdit(String albumId, String
                collectName, String collectContent, String collectIntro) {
            // The caller's collectContent is stored under key_tag; the page reads that key to get
            // this value.
            Bundle bundle = new Bundle();
            bundle.putString("key_album_id", albumId);
            bundle.putString("key_name", collectName);
            bundle.putString("key_tag", collectContent);
            bundle.putString("key_intro", collectIntro);
            navigateIfAllowed("/album/edit", bundle);
        }

        /**
         * 合集管理
         */
        public static final void openAlbumManager(String id) {
            Bundle bundle = new Bundle();
            bundle.putString("key_album_id", id);
            navigateIfAllowed("/album/manager", bundle);
        }

        /**
         * 修改备注
         */
        public static final void openAlbumRemark(String albumId, String
                gameId, String remark) {
            Bundle bundle = new Bundle();
            bundle.putString("key_album_id", albumId);
            bundle.putString("key_game_id", gameId);
            bundle.putString("game_remark", remark);
            navigateIfAllowed("/album/remark", bundle);
        }

        /**
         * 合集首页
         */
        public static final void openAlbumHome() {
            // Top tab index 0, with no sub-tab key.
            Bundle bundle = new Bundle();
            bundle.putInt("key_position", 0);
            navigateIfAllowed("/album/home", bundle);
        }

        /**
         * 合集首页
         */
        public static final void openAlbumHomeSecond() {
            // Delegates with 1, so the bundle becomes {key_position=2, key_position_second=1}.
            openAlbumHomeAt(1);
        }

        /**
         * 合集首页的指定子tab
         */
        public static final void openAlbumHomeAt(int position) {
            // The top tab is fixed at 2 and the argument only selects the sub-tab.
            Bundle bundle = new Bundle();
            bundle.putInt("key_position", 2);
            bundle.putInt("key_position_second", position);
            navigateIfAllowed("/album/home", bundle);
        }

        /**
         * 合集支持列表
         */
        public static final void openAlbumSupport(String id, int
                count) {
            // The count is passed along so the support list can show it without another lookup.
            Bundle bundle = new Bundle();
            bundle.putString("key_album_id", id);
            bundle.putInt("support_count", count);
            navigateIfAllowed("/album/support", bundle);
        }

        /**
         * 查看合集详情
         */
        public static final void openAlbumCollectionDetail(String id) {
            // Uses key_collection_id, not key_album_id, on its own route.
            Bundle bundle = new Bundle();
            bundle.putString("key_collection_id", id);
            navigateIfAllowed("/album/collection/detail", bundle);
        }

        /**
         * Login-gated with no prompt message; a logged-out user reaches the proxy only if the
         * privacy check allows it.
         */
        public static final void openAlbumCollectionList(Context context, String gameId) {
            Bundle bundle = new Bundle();
            bundle.putString("key_game_id", gameId);
            navigateLoginChecked(context, "/albumcollection/list", bundle);
        }

        /**
         * 打开我的合集列表
         */
        public static final void openMyAlbums(Context context) {
            // The prompt text becomes the only extra besides the route information.
            navigateWithMessage(context, "/album/my", "我的合集功能需要登录");
        }

        /**
         * 跳转到用户的合集列表
         *
         * @param userId 用户ID
         */
        public static final void openUserAlbums(String userId) {
            // No login check here; any user id string is accepted and passed along as is.
            Bundle bundle = new Bundle();
            bundle.putString("key_user_id", userId);
            navigateIfAllowed("/album/user", bundle);
        }
    }

    /**
     * Openers for comment lists, comment detail and the etiquette page.
     */
    public static class Comment {

        /**
         * 合集评论
         */
        public static final void openAlbumComment(String refId, String
                refType) {
            // refType is sent as a string under key_type, next to the referenced id.
            Bundle bundle = new Bundle();
            bundle.putString("key_id", refId);
            bundle.putString("key_type", refType);
            navigateIfAllowed("/comment/album", bundle);
        }

        /**
         * 评论详情
         */
        public static final void openCommentDetail(String refId, String
                commentId,
                                                   String refType) {
            // The same keys as openAlbumComment plus the comment id, on the detail route.
            Bundle bundle = new Bundle();
            bundle.putString("key_id", refId);
            bundle.putString("key_comment_id", commentId);
            bundle.putString("key_type", refType);
            navigateIfAllowed("/comment/detail", bundle);
        }

        /**
         * 评论详情(带回复信息)
         */
        public static final void openCommentDetailWithReply(String refId, String commentId, String
                refType, String replyUsername,
                                                            String replyUid, String replySid) {
            // Delegates with showRightButton set to false.
            openCommentDetailFull(refId, commentId, refType, replyUsername, replyUid, replySid,
                    false);
        }

        /**
         * 评论详情(带回复信息)
         */
        public static final void openCommentDetailFull(String refId, String commentId, String
                refType, String replyUsername,
                                                       String replyUid, String replySid,
                                                       boolean
                                                               showRightButton) {
            // Reply name, uid and sid are stored under their own keys; any of them may be null,
            // and the key is still present.
            Bundle bundle = new Bundle();
            bundle.putString("key_id", refId);
            bundle.putString("key_comment_id", commentId);
            bundle.putString("key_type", refType);
            bundle.putString("key_reply_user_name", replyUsername);
            bundle.putString("key_reply_uid", replyUid);
            bundle.putString("key_reply_sid", replySid);
            bundle.putBoolean("key_comment_show_right_button", showRightButton);
            navigateIfAllowed("/comment/detail", bundle);
        }

        /**
         * 评论礼仪
         */
        public static final void openCommentEtiquette() {
            // No arguments, so only the condition check applies.
            navigateToPath("/comment/etiquette");
        }

        /**
         * 游戏的评论列表
         */
        public static final void openGameComment(String gameId, int
                defaultSortTab) {
            // The sort tab is stored under key_star.
            Bundle bundle = new Bundle();
            bundle.putString("key_game_id", gameId);
            bundle.putInt("key_star", defaultSortTab);
            navigateIfAllowed("/comment/game", bundle);
        }

        /**
         * The package id is stored under the generic key_id key.
         */
        public static final void openCommentWatch(String packageId) {
            Bundle bundle = new Bundle();
            bundle.putString("key_id", packageId);
            navigateIfAllowed("/comment/watch", bundle);
        }
    }

    /**
     * Openers for the search page; all three use /search/main and differ only in the arguments
     * they send.
     */
    public static class Search {
        public static final void openSearch() {
            navigateToPath("/search/main");
        }

        public static final void openSearchWithData(String defaultData) {
            Bundle bundle = new Bundle();
            bundle.putString("key_data", defaultData);
            // Passes the prefilled data string under key_data.
            navigateIfAllowed("/search/main", bundle);
        }

        /**
         * 打开搜索的指定tab
         */
        public static final void openSearchAt(int position) {
            // Selects a search tab by index under key_position.
            Bundle bundle = new Bundle();
            bundle.putInt("key_position", position);
            navigateIfAllowed("/search/main", bundle);
        }
    }

    /**
     * Openers for the voucher home and voucher search pages; neither sends arguments.
     */
    public static class Voucher {
        /**
         * 代金券首页
         */
        public static final void openVoucherHome() {
            navigateToPath("/voucher/home");
        }

        /**
         * 代金券搜索
         */
        public static final void openVoucherSearch() {
            navigateToPath("/voucher/search");
        }
    }

    /**
     * Openers for the square feature: videos, activities and the talent page.
     */
    public static class Square {

        /**
         * 视频详情
         */
        public static final void openWatchDetail(String id, int type) {
            // The caller's int type is stored under is_back, the same key that Common.openUrlBack
            // sets to 1.
            Bundle bundle = new Bundle();
            bundle.putString("key_id", id);
            bundle.putInt("is_back", type);
            navigateIfAllowed("/square/watch/detail", bundle);
        }

        /**
         * 打开首页的广场tab
         */
        public static final void openSquareHome() {
            // Opens /app/home at top tab index 1 rather than a square route; the bundle is
            // identical to openHomeFirstPosition.
            Bundle bundle = new Bundle();
            bundle.putInt("key_position", 1);
            navigateIfAllowed("/app/home", bundle);
        }

        /**
         * 活动列表
         */
        public static final void openSquareActivities() {
            navigateToPath("/square/activities");
        }

        /**
         * 活动列表
         */
        public static final void openSquareActivitiesOrigin(boolean
                                                                    isActivityOrign) {
            // The boolean goes under key_activity_origin on the same route as
            // openSquareActivities.
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_activity_origin", isActivityOrign);
            navigateIfAllowed("/square/activities", bundle);
        }

        /**
         * 视频
         */
        public static final void openSquareWatch() {
            navigateToPath("/square/watch");
        }

        /**
         * 游戏达人
         */
        public static final void openSquareTalent() {
            navigateToPath("/square/talent");
        }

        /**
         * 游戏达人指定tab
         */
        public static final void openSquareTalentAt(int position) {
            // Selects a talent tab by index under key_position.
            Bundle bundle = new Bundle();
            bundle.putInt("key_position", position);
            navigateIfAllowed("/square/talent", bundle);
        }

        /**
         * 我的活动
         */
        public static final void openMySquareActivities(Context
                                                                context, String message, boolean
                                                                isActivityOrign) {
            // The literal key equals extraMessage, so the message is placed where the proxy and
            // the page look for it; the call is login-gated.
            Bundle bundle = new Bundle();
            bundle.putString("extra_message", message);
            bundle.putBoolean("key_activity_origin", isActivityOrign);
            navigateLoginChecked(context, "/square/my/activities", bundle);
        }
    }

    /**
     * Openers for game information (资讯) pages.
     */
    public static class Information {
        /**
         * 游戏资讯详情
         */
        public static final void openGameInformationDetail(String
                                                                   gameId,
                                                           String title) {
            // Sends the game id and a title to the information detail route.
            Bundle bundle = new Bundle();
            bundle.putString("key_game_id", gameId);
            bundle.putString("key_title", title);
            navigateIfAllowed("/app/game/detail/information", bundle);
        }

        /**
         * 资讯入口页
         */
        public static final void openGameInformation() {
            // Delegates with tab 0, so the bundle is {key_position=0}.
            openGameInformationAt(0);
        }

        /**
         * 打开资讯的指定tab
         */
        public static final void openGameInformationAt(int postion) {
            // The tab index is passed through unchecked.
            Bundle bundle = new Bundle();
            bundle.putInt("key_position", postion);
            navigateIfAllowed("/app/game/information", bundle);
        }
    }

    /**
     * Openers for the teen mode password page.
     */
    public static class TeenMode {
        /**
         * 青少年模式密码
         */
        public static final void openTeenModePassword(String keyAction) {
            // Delegates with an empty password string, so key_password is always present in the
            // bundle.
            openTeenModeWithPassword(keyAction, "");
        }

        /**
         * 青少年模式密码
         */
        public static final void openTeenModeWithPassword(String keyAction,
                                                          String password) {
            // The action string and the password are passed as given.
            Bundle bundle = new Bundle();
            bundle.putString("key_action", keyAction);
            bundle.putString("key_password", password);
            navigateIfAllowed("/teen/password", bundle);
        }
    }

    /**
     * Openers for game pages: detail, history, categories and the game playground.
     */
    public static class Game {
        /**
         * 打开游戏详情
         *
         * @param gameId 游戏ID
         */
        public static final void openGameDetail(String gameId) {
            // Delegates with tab 0.
            openGameDetailAt(gameId, 0);
        }

        /**
         * 打开游戏详情的指定tab
         *
         * @param gameId   游戏ID
         * @param position tab位置
         */
        public static final void openGameDetailAt(String gameId, int
                position) {
            // Sends the game id and the tab index to /app/game/detail.
            Bundle bundle = new Bundle();
            bundle.putString("key_game_id", gameId);
            bundle.putInt("key_position", position);
            navigateIfAllowed("/app/game/detail", bundle);
        }

        /**
         * 打开游戏详情(分享)
         *
         * @param gameId   游戏ID
         */
        public static final void openGameDetailShared(String gameId, ShareGameInfoEntity shareInfo) {
            // Builds the same bundle as openGameDetailAt(gameId, 0).
            Bundle bundle = new Bundle();
            bundle.putString("key_game_id", gameId);
            bundle.putInt("key_position", 0);
            navigateIfAllowed("/app/game/detail", bundle);
        }

        /**
         * 打开游戏详情的阅读模式
         *
         * @param gameId     游戏ID
         */
        public static final void openGameDetailReadMode(String
                                                                gameId, boolean applyGame) {
            // Routes to the read mode path with the tab fixed at 0 and the apply flag set by the
            // caller.
            Bundle bundle = new Bundle();
            bundle.putString("key_game_id", gameId);
            bundle.putInt("key_position", 0);
            bundle.putBoolean("key_apply_game", applyGame);
            navigateIfAllowed("/app/game/detail/read/mode", bundle);
        }

        /**
         * 游戏历史
         */
        public static final void openGameHistory() {
            navigateToPath("/app/game/history");
        }

        /**
         * 用户的游戏记录
         *
         * @param userId 用户ID
         */
        public static final void openGamePlayRecord(String userId) {
            // The user id is passed as is, with no login check.
            Bundle bundle = new Bundle();
            bundle.putString("key_user_id", userId);
            navigateIfAllowed("/app/game/playrecord", bundle);
        }

        public static final void openPretendGame() {
            navigateToPath("/category/pretend/game");
        }

        /**
         * 查看截图
         */
        public static final void openScreenshot(String position, SimpleGameInfoEntity gameInfoEntity) {
            // The position string goes under key_path. Because putSerializable accepts the entity,
            // SimpleGameInfoEntity is Serializable; openPlaygroundSimpleGame puts the same type
            // with putParcelable, so it is Parcelable too.
            Bundle bundle = new Bundle();
            bundle.putString("key_path", position);
            bundle.putSerializable("key_game_info", gameInfoEntity);
            navigateIfAllowed("/app/game/screenshot", bundle);
        }

        /**
         * 最新网页游戏
         */
        public static final void openNewestWebGame() {
            navigateToPath("/app/webgame/newest");
        }

        /**
         * 游戏房间
         */
        public static final void openGameRoom() {
            navigateToPath("/app/game/room");
        }

        /**
         * 单机游戏
         */
        public static final void openSingleGame() {
            navigateToPath("/app/game/single");
        }

        /**
         * 打开GIF预览
         *
         * @param imageUrl GIF资源地址
         */
        public static final void openGifPreview(String imageUrl) {
            // Sends the GIF address under key_image_url.
            Bundle bundle = new Bundle();
            bundle.putString("key_image_url", imageUrl);
            navigateIfAllowed("/app/gif/preview", bundle);
        }

        public static final void openGameFight() {
            navigateToPath("/app/game/fight");
        }

        /**
         * 直接启动游戏运行页，找不到页面类时改用路由跳转
         */
        public static final void openPlaygroundActivity(Bundle bundle) {
            // Starts the playground Activity straight from the application context instead of
            // through ARouter. Everything inside the try block, the condition check included,
            // falls back to the route if it throws.
            try {
                if (!ConditionUtils.checkCanProceed()) {
                    return;
                }
                // The class is looked up by name at run time; if it is not found,
                // ClassNotFoundException drops into the catch block below.
                Class<?> activityClass = Class.forName("com.h4399.gamebox.module.game.playground.main.GamePlaygroundActivity");
                Intent intent = new Intent(AppProxyUtils.getContext(), activityClass);
                intent.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the returned context is
                // not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppProxyUtils.getContext().startActivity(intent);
            } catch (Exception e) {
                // The fallback goes through navigateIfAllowed, so the condition is checked again
                // before the route opens.
                navigateIfAllowed("/app/game/playground", bundle);
            }
        }

        /**
         * 打开游戏运行页
         *
         * @param gameInfo 游戏信息
         */
        public static final void openPlaygroundGame(GameInfoEntity
                                                            gameInfo) {
            // The full entity is reduced to SimpleGameInfoEntity by convertGameInfo before it goes
            // into the bundle as a Parcelable.
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_game_info", SimpleGameInfoEntity.convertGameInfo(gameInfo));
            openPlaygroundActivity(bundle);
        }

        /**
         * 打开游戏运行页
         *
         * @param gameInfo 游戏信息
         */
        public static final void openPlaygroundSimpleGame(SimpleGameInfoEntity gameInfo) {
            // The entity is stored as given, with no conversion.
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_game_info", gameInfo);
            openPlaygroundActivity(bundle);
        }

        /**
         * 退出游戏运行页
         */
        public static final void openPlaygroundExit() {
            // Uses the same launcher with only key_exit=true, so the running playground page
            // receives an exit request instead of a game.
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_exit", true);
            openPlaygroundActivity(bundle);
        }

        /**
         * 登录后打开游戏运行页
         */
        public static final void openPlaygroundWithInfo(Context context, GameInfoEntity
                gameInfo, String keyAction) {
            // Unlike the other playground openers, this one goes through the login-gated route
            // path, not the direct Activity start; keyAction travels as extra_message.
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_game_info", SimpleGameInfoEntity.convertGameInfo(gameInfo));
            navigateWithMessageBundle(context, "/app/game/playground", keyAction, bundle);
        }

        /**
         * 打开游戏中转页，找不到页面类时改用路由跳转
         */
        public static final void openGamePlayMiddle(String gameId) {
            // The bundle is built before the try block so the catch block can reuse it.
            Bundle bundle = new Bundle();
            bundle.putString("key_game_id", gameId);
            try {
                if (!ConditionUtils.checkCanProceed()) {
                    return;
                }
                Class<?> activityClass = Class.forName("com.h4399.gamebox.module.game.playground.main.GamePlayMiddleActivity");
                Intent intent = new Intent(AppProxyUtils.getContext(), activityClass);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppProxyUtils.getContext().startActivity(intent);
            } catch (Exception e) {
                // The fallback route is /app/game/playground, carrying only the game id.
                navigateIfAllowed("/app/game/playground", bundle);
            }
        }

        /**
         * 分类首页
         */
        public static void openCategoryAll() {
            // No arguments, so only the condition check applies.
            navigateToPath("/category/all");
        }

        /**
         * 直接打开游戏详情的申请框
         */
        public static final void openGameDetailApply(String gameId, int
                position) {
            // The detail tab stays at 0 and the caller's position goes under key_game_position,
            // with key_apply_game=true; for example, position 5 gives {key_position=0,
            // key_apply_game=true, key_game_position=5}.
            Bundle bundle = new Bundle();
            bundle.putString("key_game_id", gameId);
            bundle.putInt("key_position", 0);
            bundle.putBoolean("key_apply_game", true);
            bundle.putInt("key_game_position", position);
            navigateIfAllowed("/app/game/detail", bundle);
        }

        /**
         * 分类游戏列表
         */
        public static void openCategoryDetail(SubCategoryEntity categoryInfo,
                                              String moduleType, String extendId, int pager, String
                                                      topTitle) {
            // The category entity is serialized under key_game_info, the same key the playground
            // openers use for a game, and the page index goes under key_position.
            Bundle bundle = new Bundle();
            bundle.putString("key_module_type", moduleType);
            bundle.putSerializable("key_game_info", categoryInfo);
            bundle.putString("key_category_id", extendId);
            bundle.putString("key_category_name", topTitle);
            bundle.putInt("key_position", pager);
            navigateIfAllowed("/category/detail", bundle);
        }
    }

    /**
     * Openers for gift (礼包) pages.
     */
    public static class Gift {

        /**
         * To专区首页
         */
        public static final void openGiftZone() {
            // No arguments; only the condition check applies.
            navigateToPath("/gift/zone");
        }


        /**
         * To礼包搜索页
         */
        public static final void openGiftSearch() {
            navigateToPath("/gift/search");
        }

        /**
         * To全部礼包
         */
        public static final void openAllGifts() {
            navigateToPath("/gift/all");
        }

        /**
         * 我的礼包
         */
        public static final void openUserGifts(Context context, String packageName) {
            // Login-gated; the package name is stored under extra_message.
            navigateWithMessage(context, "/gift/user", packageName);
        }
    }


    /**
     * Openers for user center pages, plus login and relogin.
     */
    public static class UserCenter {

        /**
         * 登录（论坛返回未登录时）
         */
        public static final void login() {
            // Login is started on the Activity returned by AppProxyUtils.getTopActivity.
            H5UserManager.getInstance().login(AppProxyUtils.getTopActivity());
        }

        /**
         * 登录已失效：退出后重新登录
         */
        public static final void relogin() {
            // Logout runs first so that login starts from a logged-out state.
            H5UserManager.getInstance().logout();
            login();
        }
        /**
         * 反馈联系方式
         */
        public static final void openFeedbackContact() {
            // No arguments; only the condition check applies.
            navigateToPath("/usercenter/feedback/contact");
        }

        /**
         * 实名认证
         */
        public static final void openNameAuthentication(Activity activity) {
            // The Activity is passed as the Context, so the proxy, when used, starts without
            // FLAG_ACTIVITY_NEW_TASK.
            navigateWithLogin(activity, "/usercenter/name/authentication");
        }

        /**
         * 个人资料
         */
        public static final void openPersonalInfo(Activity context) {
            // Same login-gated path as openNameAuthentication, with no bundle.
            navigateWithLogin(context, "/usercenter/personal/info");
        }

        /**
         * 更改头像
         */
        public static final void openPersonalAvatar(String image) {
            Bundle bundle = new Bundle();
            bundle.putString("key_image", image);
            // The image string goes under key_image.
            navigateIfAllowed("/usercenter/personal/avatar", bundle);
        }

        /**
         * 修改昵称
         */
        public static final void openPersonalNick() {
            // Same route as openPersonalNickChecked, but behind the condition check.
            navigateToPath("/usercenter/personal/nick");
        }

        /**
         * 修改昵称(不检查跳转条件)
         */
        public static final void openPersonalNickChecked() {
            // Calls navigateTo directly, so ConditionUtils.checkCanProceed is not consulted.
            navigateTo("/usercenter/personal/nick", null);
        }

        /**
         * 兑换头像
         */
        public static final void openAvatarExchange(MallInfoEntity entity) {
            Bundle bundle = new Bundle();
            // The mall entity is serialized under key_mall_info; openBackgroundExchange uses the
            // same key on its own route.
            bundle.putSerializable("key_mall_info", entity);
            navigateIfAllowed("/usercenter/avatar/exchange", bundle);
        }

        /**
         * 兑换背景
         */
        public static final void openBackgroundExchange(MallInfoEntity entity) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_mall_info", entity);
            // Same serialized entity and key as openAvatarExchange, sent to the background
            // exchange route.
            navigateIfAllowed("/usercenter/bg/exchange", bundle);
        }

        /**
         * 举报
         */
        public static void openReport(Context context, String
                reportType, String reportAction,
                                      String reportId, String reportUsername, String
                                              reportContent) {
            // Delegates with null title and null replySid; Bundle.putString stores null, so those
            // keys exist and hold null.
            openReportWithReplySid(context, reportType, reportAction, reportId, reportUsername,
                    null, reportContent, null);
        }

        /**
         * 举报
         */
        public static final void openReportWithReplySid(Context context,
                                                        String
                                                                reportType,
                                                        String reportAction,
                                                        String reportId,
                                                        String reportUsername,
                                                        String title, String reportContent, String replySid) {
            // Seven strings go into the bundle and the call is login-gated with a fixed prompt.
            Bundle bundle = new Bundle();
            bundle.putString("key_type", reportType);
            bundle.putString("key_action", reportAction);
            bundle.putString("key_id", reportId);
            bundle.putString("key_reply_sid", replySid);
            bundle.putString("key_username", reportUsername);
            bundle.putString("key_title", title);
            bundle.putString("key_content", reportContent);
            navigateWithMessageBundle(context, "/usercenter/report",
                    "举报功能需要登录", bundle);
        }

        /**
         * 举报(带数据)
         */
        public static final void openReportWithData(Context context,
                                                    String type,
                                                    String categoryId, String
                                                            reportKey, String
                                                            title,
                                                    String reportContent, ArrayList<String> data) {
            // categoryId is stored under key_action, reportKey under key_username and the list
            // under key_data, on the same report route as openReportWithReplySid.
            Bundle bundle = new Bundle();
            bundle.putString("key_type", type);
            bundle.putString("key_action", categoryId);
            bundle.putStringArrayList("key_data", data);
            bundle.putString("key_username", reportKey);
            bundle.putString("key_title", title);
            bundle.putString("key_content", reportContent);
            navigateWithMessageBundle(context, "/usercenter/report"
                    , "举报功能需要登录", bundle);
        }

        /**
         * 设置
         */
        public static final void openSetting() {
            // No arguments; only the condition check applies.
            navigateToPath("/usercenter/setting");
        }

        /**
         * 更新
         */
        public static final void openUpdate() {
            // No arguments; only the condition check applies.
            navigateToPath("/usercenter/update");
        }

        /**
         * 下载
         */
        public static final void openDownload(String url, String path) {
            // Sends the download URL and the path string under key_url and key_path.
            Bundle bundle = new Bundle();
            bundle.putString("key_url", url);
            bundle.putString("key_path", path);
            navigateIfAllowed("/usercenter/download", bundle);
        }

        /**
         * 反馈主页
         */
        public static final void openFeedback() {
            // Delegates with an empty game id, so key_game_id is present but empty.
            openFeedbackByGame("");
        }

        /**
         * 游戏反馈主页
         */
        public static final void openFeedbackByGame(String packageId) {
            Bundle bundle = new Bundle();
            bundle.putString("key_game_id", packageId);
            // The package id is stored under key_game_id.
            navigateIfAllowed("/usercenter/feedback", bundle);
        }

        /**
         * 反馈对话
         */
        public static final void openFeedbackChat(String gameId) {
            // Delegates with an empty title.
            openFeedbackChatWithTitle(gameId, "");
        }

        /**
         * 反馈对话
         */
        public static final void openFeedbackChatWithTitle(String gameId, String title) {
            Bundle bundle = new Bundle();
            bundle.putString("key_game_id", gameId);
            bundle.putString("key_title", title);
            // Sends the game id and the title to the feedback chat route.
            navigateIfAllowed("/usercenter/feedback/chat", bundle);
        }

        /**
         * 反馈对话
         */
        public static final void openFeedbackChatByTitle(String title) {
            // Delegates with an empty game id.
            openFeedbackChatWithTitle("", title);
        }

        /**
         * 好友列表
         */
        public static final void openFriend(Context context, String popType, String
                title, String uid, boolean fromMessage) {
            // title is stored under key_user_id and uid is passed as the message argument, so it
            // ends up under extra_message.
            Bundle bundle = new Bundle();
            bundle.putString("key_type", popType);
            bundle.putString("key_user_id", title);
            bundle.putBoolean("key_from_message", fromMessage);
            navigateWithMessageBundle(context, "/usercenter/friend", uid,
                    bundle);
        }

        /**
         * 好友列表
         */
        public static final void openFriendChecked(Context context,
                                                   String
                                                           popType, boolean
                                                           fromMessage) {
            // key_user_id is set to an empty string and no message is attached; login-gated.
            Bundle bundle = new Bundle();
            bundle.putString("key_type", popType);
            bundle.putString("key_user_id", "");
            bundle.putBoolean("key_from_message", fromMessage);
            navigateLoginChecked(context, "/usercenter/friend", bundle);
        }

        /**
         * 好友列表
         */
        public static final void openFriendById(String uid, String
                popType, boolean fromMessage) {
            // Same keys as openFriend, but with no login gate.
            Bundle bundle = new Bundle();
            bundle.putString("key_type", popType);
            bundle.putString("key_user_id", uid);
            bundle.putBoolean("key_from_message", fromMessage);
            navigateIfAllowed("/usercenter/friend", bundle);
        }

        /**
         * 打开好友动态
         */
        public static final void openFriendDynamic(Context context) {
            // The empty bundle exists only to receive the login prompt.
            Bundle bundle = new Bundle();
            navigateWithMessageBundle(context, "/usercenter/friend/dynamic", "好友动态功能需要登录",
                    bundle);
        }

        /**
         * 签到记录
         */
        public static final void openSignRecord() {
            navigateToPath("/usercenter/sign/record");
        }

        /**
         * 装扮商城
         */
        public static final void openMall(Activity activity) {
            // Delegates with tab 0.
            openMallAt(activity, 0);
        }

        /**
         * 装扮商城
         */
        public static final void openMallAt(Activity activity, int
                postion) {
            // Login-gated; the tab index goes under key_position.
            Bundle bundle = new Bundle();
            bundle.putInt("key_position", postion);
            navigateWithMessageBundle(activity, "/usercenter/mall",
                    "装扮商城功能需要登录", bundle);
        }

        /**
         * 打开勋章
         */
        public static final void openMedal(Context context) {
            // The prompt text is the only extra sent.
            navigateWithMessage(context, "/usercenter/medal",
                    "勋章功能需要登录");
        }

        /**
         * 打开我的消息
         */
        public static final void openMessage(Context context) {
            // The prompt text is the only extra sent.
            navigateWithMessage(context, "/usercenter/message",
                    "我的消息功能需要登录");
        }

        /**
         * 消息详情
         */
        public static final void openMessageDetail(Context context,
                                                   String msgId,
                                                   String name,
                                                   String replyMessage,
                                                   String title, String uid) {
            // Parameters map to keys out of name order: replyMessage goes to key_reply_user_name,
            // title to key_reply_uid, uid to key_reply_sid and name to key_user_id.
            Bundle bundle = new Bundle();
            bundle.putString("key_message_id", msgId);
            bundle.putString("key_reply_user_name", replyMessage);
            bundle.putString("key_reply_uid", title);
            bundle.putString("key_reply_sid", uid);
            bundle.putString("key_user_id", name);
            navigateLoginChecked(context, "/usercenter/message/detail",
                    bundle);
        }

        /**
         * 消息列表
         */
        public static final void openMessageList(Context context,
                                                 String
                                                         keyAction,
                                                 int messageType) {
            // The int message type is stored under key_title, and the string under key_type.
            Bundle bundle = new Bundle();
            bundle.putString("key_type", keyAction);
            bundle.putInt("key_title", messageType);
            navigateLoginChecked(context, "/usercenter/message/list",
                    bundle);
        }

        /**
         * 发送消息
         */
        public static final void openMessagePublish(Context context,
                                                    String userId,
                                                    String message) {
            // The message argument becomes extra_message and the user id goes under key_user_id.
            Bundle bundle = new Bundle();
            bundle.putString("key_user_id", userId);
            navigateWithMessageBundle(context, "/usercenter/message/publish", message,
                    bundle);
        }


        /**
         * 我的活动
         */
        public static final void openMyActivities(Context context, String
                session, int drawerTabs) {
            // Routes to /usercenter/my/favorite, the same path as openMyCollection, with a user id
            // and a tab index.
            Bundle bundle = new Bundle();
            bundle.putString("key_user_id", session);
            bundle.putInt("key_position", drawerTabs);
            navigateWithMessageBundle(context, "/usercenter/my/favorite",
                    "我的活动功能需要登录", bundle);
        }

        /**
         * 我的收藏
         */
        public static final void openMyCollection(Context context) {
            // Same route as openMyActivities, but with an empty bundle apart from the prompt.
            navigateWithMessageBundle(context, "/usercenter/my/favorite",
                    "我的收藏功能需要登录", new Bundle());
        }

        /**
         * 我的福利
         */
        public static final void openMyWelfare(Context context) {
            Bundle bundle = new Bundle();
            // The empty bundle exists only to receive the login prompt.
            navigateWithMessageBundle(context, "/usercenter/my/welfare", "我的福利功能需要登录",
                    bundle);
        }

        /**
         * 我的福利的指定tab
         */
        public static final void openMyWelfareAt(Context context, int tab) {
            Bundle bundle = new Bundle();
            // Same route as openMyWelfare, with the tab index under key_position.
            bundle.putInt("key_position", tab);
            navigateWithMessageBundle(context, "/usercenter/my/welfare",
                    "我的福利功能需要登录", bundle);
        }

        /**
         * 签到
         */
        public static final void openSign(Context context) {
            // The prompt text is the only extra sent.
            navigateWithMessage(context, "/usercenter/sign",
                    "签到功能需要登录");
        }

        /**
         * 签到设置
         */
        public static final void openSignSetting() {
            navigateToPath("/usercenter/sign/setting");
        }

        /**
         * Same route as openMyCollection and openMyActivities, but without any login gate.
         */
        public static final void openMyFavorite(String userId, int type) {
            Bundle bundle = new Bundle();
            bundle.putString("key_user_id", userId);
            bundle.putInt("key_position", type);
            navigateIfAllowed("/usercenter/my/favorite", bundle);
        }

        /**
         * 打开用户主页
         */
        public static final void openUserHomepage(Context context, String
                settingUserInfo) {
            // Uses navigateWithBundleAllowed, so a logged-out user reaches the proxy without a
            // privacy check.
            Bundle bundle = new Bundle();
            bundle.putString("key_user_id", settingUserInfo);
            navigateWithBundleAllowed(context, "/usercenter/user/homepage",
                    bundle);
        }

        /**
         * 打开用户主页
         */
        public static final void openUserHomepageById(String userId) {
            // Same route and key as openUserHomepage, behind the condition check only.
            Bundle bundle = new Bundle();
            bundle.putString("key_user_id", userId);
            navigateIfAllowed("/usercenter/user/homepage", bundle);
        }


        /**
         * 查看某人访客记录
         *
         * @param userId 用户ID
         */
        public static final void openUserVisitor(String userId) {
            Bundle bundle = new Bundle();
            // The user id is passed as is, with no login check.
            bundle.putString("key_user_id", userId);
            navigateIfAllowed("/usercenter/user/visitor", bundle);
        }
    }

    /**
     * Openers for chat group pages: tags, threads and posting.
     */
    public static class ChatGroup {

        /**
         * Only groupId is forwarded to openChatGroupTagById; the tag page opens with
         * {key_tag_id=groupId}.
         */
        public static final void openSubGroupPage(String subGroupId, String groupId, boolean flag) {
            openChatGroupTagById(groupId);
        }
        /**
         * 发帖
         *
         * @param tagId    标签ID
         * @param threadId 帖子ID
         */
        public static final void openPublishThread(Context context, String
                tagId, String threadId) {
            // key_watch_list_id is fixed to false, while openPublishThreadFlag lets the caller set
            // it.
            Bundle bundle = new Bundle();
            bundle.putString("key_tag_id", tagId);
            bundle.putString("key_thread_id", threadId);
            bundle.putBoolean("key_watch_list_id", false);
            navigateLoginChecked(context, "/chatgroup/publish", bundle);
        }

        /**
         * 发帖
         */
        public static final void openPublishThreadFlag(Context context, String
                tag, boolean userComment) {
            // No thread id is sent, unlike openPublishThread.
            Bundle bundle = new Bundle();
            bundle.putString("key_tag_id", tag);
            bundle.putBoolean("key_watch_list_id", userComment);
            navigateLoginChecked(context, "/chatgroup/publish", bundle);
        }

        /**
         * 标签页
         *
         * @param topic 标签ID
         */
        public static final void openChatGroupTagById(String topic) {
            // Same route as openChatGroupTag, but keyed by key_tag_id rather than key_game_id.
            Bundle bundle = new Bundle();
            bundle.putString("key_tag_id", topic);
            navigateIfAllowed("/chatgroup/tag", bundle);
        }

        /**
         * 帖子详情
         *
         * @param threadId 帖子id
         * @param tagId    标签id，为空时不传
         * @param flag     flag
         */
        public static final void openChatThread(String threadId, String tagId, boolean flag) {
            Bundle bundle = new Bundle();
            bundle.putString("key_thread_id", threadId);
            // A blank tag id leaves key_tag_id out of the bundle entirely instead of storing an
            // empty value, so the page can test for the key's presence.
            if (!StringUtils.isBlank(tagId)) {
                bundle.putString("key_tag_id", tagId);
            }
            bundle.putBoolean("key_flag", flag);
            navigateIfAllowed("/chatgroup/thread", bundle);
        }

        /**
         * 帖子详情(不带标签)
         */
        public static final void openChatThreadWithoutTag(String threadId, boolean flag) {
            // Passes an empty tag so that the blank check in openChatThread leaves the tag key
            // out.
            openChatThread(threadId, "", flag);
        }

        /**
         * 创建时选择标签
         *
         * @param context 上下文
         */
        public static final void openCreateChatGroupTag(Context context) {
            // key_action is fixed to "create"; the call is login-gated with no prompt.
            Bundle bundle = new Bundle();
            bundle.putString("key_action", "create");
            navigateLoginChecked(context, "/chatgroup/choice_tag",
                    bundle);
        }

        /**
         * 群组主界面
         */
        public static final void openChatGroupMain() {
            // No arguments; only the condition check applies.
            navigateToPath("/chatgroup/main");
        }

        /**
         * 选择标签
         *
         * @param context     上下文
         * @param requestCode 请求码
         */
        public static final void openChoiceTagForResult(Activity context, int
                requestCode) {
            // Checked inline because the launch needs the request-code overload, as in
            // openAlbumCut; the chosen tag returns to the given Activity under requestCode.
            if (!ConditionUtils.checkCanProceed()) {
                return;
            }
            ARouter.getInstance().build("/chatgroup/choice_tag").navigation(context,
                    requestCode);
        }

        /**
         * 游戏的标签页
         *
         * @param gameId 游戏id
         */
        public static final void openChatGroupTag(String gameId) {
            // Same route as openChatGroupTagById, keyed by game id.
            Bundle bundle = new Bundle();
            bundle.putString("key_game_id", gameId);
            navigateIfAllowed("/chatgroup/tag", bundle);
        }
    }

    /**
     * Openers for publishing trends (动态).
     */
    public static class Interaction {
        /**
         * 打开发布动态界面
         *
         * @param gameIcon 游戏图标
         * @param gameId   游戏ID
         */
        public static final void openTrendPublish(Activity context, String
                gameIcon, String gameId) {
            // Login-gated with no prompt; sends the game id and icon.
            Bundle bundle = new Bundle();
            bundle.putString("key_game_id", gameId);
            bundle.putString("key_game_icon", gameIcon);
            navigateLoginChecked(context, "/interaction/trend/publish",
                    bundle);
        }

        /**
         * 打开动态的游戏搜索
         *
         * @param context 上下文
         */
        public static final void openTrendGameSearch(Activity context) {
            // A new empty bundle receives only the login prompt.
            navigateWithMessageBundle(context, "/interaction/trend/game/search", "发布动态需要登录", new Bundle());
        }
    }
}
