/*
 * Builds explicit Intents for the app's screens and starts them from an Activity or Fragment, so
 * callers pass typed arguments instead of assembling extras themselves. Each target screen reads
 * its arguments back from the string keys used here, such as "extra_game_info", "extra_uid" or
 * "extra_flag", so a key's spelling and value type must match what the target reads. Many helpers
 * first call NetUtils.isNetworkAvailable and, when that is false, show a short toast built from
 * R.string.err_no_network and start nothing. Several helpers delegate to startActivityClass or
 * startActivityClassWithBundle near the end of the class, which start a class with optional
 * extras. Every method is static and the class has no fields, so nothing is shared between calls.
 */
package com.h4399.gamebox.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.gamecategory.SubCategoryInfo;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.models.pk.PKInfo;
import com.h4399.gamebox.ui.ActivityDetailActivity;
import com.h4399.gamebox.ui.ActivityListActivity;
import com.h4399.gamebox.ui.AlbumCollectionUserActivity;
import com.h4399.gamebox.ui.AlbumCommentActivity;
import com.h4399.gamebox.ui.AlbumCommentListActivity;
import com.h4399.gamebox.ui.AlbumDetailActivity;
import com.h4399.gamebox.ui.AlbumEditActivity;
import com.h4399.gamebox.ui.AlbumIntroEditActivity;
import com.h4399.gamebox.ui.AlbumLabelEditActivity;
import com.h4399.gamebox.ui.AlbumNameEditActivity;
import com.h4399.gamebox.ui.ChatGroupThreadActivity;
import com.h4399.gamebox.ui.CommonMsgActivity;
import com.h4399.gamebox.ui.DressExchangeActivity;
import com.h4399.gamebox.ui.DressMallActivity;
import com.h4399.gamebox.ui.GameCategoryDetailActivity;
import com.h4399.gamebox.ui.GameDetailActivity;
import com.h4399.gamebox.ui.GameGiftActivity;
import com.h4399.gamebox.ui.GameNewsActivity;
import com.h4399.gamebox.ui.GamePlayActivity;
import com.h4399.gamebox.ui.GamePlayCommentActivity;
import com.h4399.gamebox.ui.GamePlayedActivity;
import com.h4399.gamebox.ui.GuestActivity;
import com.h4399.gamebox.ui.HotMobileGameActivity;
import com.h4399.gamebox.ui.ImageCommentActivity;
import com.h4399.gamebox.ui.IntegralActivity;
import com.h4399.gamebox.ui.IntercationActivity;
import com.h4399.gamebox.ui.MainActivity;
import com.h4399.gamebox.ui.MedalActivity;
import com.h4399.gamebox.ui.MessageListActivity;
import com.h4399.gamebox.ui.MobileWebGameActivity;
import com.h4399.gamebox.ui.NewAlbumActivity;
import com.h4399.gamebox.ui.PKRankDetailActivity;
import com.h4399.gamebox.ui.PKScoreUpdateActivity;
import com.h4399.gamebox.ui.PersonalAlbumActivity;
import com.h4399.gamebox.ui.PersonalFavoriteAlbumActivity;
import com.h4399.gamebox.ui.PersonalFollowActivity;
import com.h4399.gamebox.ui.PersonalHomepageActivity;
import com.h4399.gamebox.ui.PublishMessageActivity;
import com.h4399.gamebox.ui.RecommendGameActivity;
import com.h4399.gamebox.ui.ScreenshotActivity;
import com.h4399.gamebox.ui.ServerActivity;
import com.h4399.gamebox.ui.ShareActivity;
import com.h4399.gamebox.ui.SignActivity;
import com.h4399.gamebox.ui.SpecialClassifyActivity;
import com.h4399.gamebox.ui.TarentoRankingActivity;
import com.h4399.gamebox.ui.TestResultUserActivity;
import com.h4399.gamebox.ui.TextCommentActivity;
import com.h4399.gamebox.ui.WebGameActivity;
import com.h4399.gamebox.ui.web.NormalWebActivity;

/**
 * Holds only static launch helpers and no fields, so calls don't depend on each other or on any
 * call order.
 */
public class IntentUtils {

    /**
     * 打开web广告
     */
    public static void openWebAd(Activity activity, RecAdInfo info) {
        // When the network check fails, no Intent is built and the toast in the else branch is the
        // only effect.
        if (NetUtils.isNetworkAvailable(activity)) {
            Intent intent = new Intent(activity, NormalWebActivity.class);
            // The ad object travels under "extra_web", the key the web screen reads it from.
            intent.putExtra("extra_web", info);
            activity.startActivity(intent);
        } else {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        }
    }


    /**
     * 打开web广告
     */
    public static void openWebAdWithFlag(Activity activity, RecAdInfo info, int flag) {
        // Unlike openWebAd, this variant has no network check and always starts the web screen.
        Intent intent = new Intent(activity, NormalWebActivity.class);
        intent.putExtra("extra_web", info);
        // The int flag rides alongside the ad under "extra_flag"; what it selects is decided by
        // the receiving screen.
        intent.putExtra("extra_flag", flag);
        activity.startActivity(intent);
    }


    /**
     * 打开游戏分类详情
     */
    public static void openGameCategoryDetail(Activity activity, String moduleType, String categoryId, String categoryName, SubCategoryInfo info, int position) {
        Intent intent = new Intent(activity, GameCategoryDetailActivity.class);
        // Extras are collected in a Bundle and copied into the Intent by putExtras at the end; the
        // result is the same as calling putExtra once per key.
        Bundle bundle = new Bundle();
        bundle.putString("extra_module_type", moduleType);
        // putSerializable takes a Serializable, so SubCategoryInfo has to implement it for this
        // line to compile.
        bundle.putSerializable("extra_game_info", info);
        bundle.putString("extra_category_id", categoryId);
        bundle.putString("extra_category_name", categoryName);
        // This key has no "extra_" prefix, so the target must read exactly "position".
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 打开游戏分类详情
     */
    public static void openGameCategoryDetailWithFlag(Activity activity, String moduleType, String categoryId, String categoryName, SubCategoryInfo info, int position, int flag) {
        // Same extras as openGameCategoryDetail plus "extra_flag"; the two methods must be kept in
        // step if a key is renamed.
        Intent intent = new Intent(activity, GameCategoryDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("extra_module_type", moduleType);
        bundle.putSerializable("extra_game_info", info);
        bundle.putString("extra_category_id", categoryId);
        bundle.putString("extra_category_name", categoryName);
        bundle.putInt("position", position);
        bundle.putInt("extra_flag", flag);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * 打开游戏
     */
    public static void openGamePlay(Activity activity, GameInfo info) {
        // The check is inverted compared with openWebAd, but the outcome is the same: offline
        // shows the toast, online starts the game screen.
        if (!NetUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        } else {
            Intent intent = new Intent(activity, GamePlayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_game_info", info);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * 打开游戏 与比赛相关
     */
    public static void openGamePlayWithPk(Activity activity, GameInfo info, PKInfo pkInfo) {
        if (!NetUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        } else {
            Intent intent = new Intent(activity, GamePlayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_game_info", info);
            // Both the game and the match info are stored with putSerializable, so GameInfo and
            // PKInfo must be Serializable; the target gets them under separate keys.
            bundle.putSerializable("extra_pk_info", pkInfo);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Same extras as openGamePlay, but started for a result with request code 1, so the outcome
     * arrives in the calling activity's onActivityResult with requestCode 1.
     */
    public static void openGamePlayForResult(Activity activity, GameInfo info) {
        if (!NetUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        } else {
            Intent intent = new Intent(activity, GamePlayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_game_info", info);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1);
        }
    }

    /**
     * 打开游戏详情
     */
    public static void openGameDetail(Activity activity, String gameId) {
        if (!NetUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        } else {

            Intent intent = new Intent(activity, GameDetailActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets Android place the detail screen in the task that matches
            // its affinity instead of stacking it only in the caller's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("extra_game_id", gameId);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * 打开游戏详情
     */
    public static void openGameDetailWithFlag(Activity activity, String gameId, int flag) {
        if (!NetUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        } else {
            Intent intent = new Intent(activity, GameDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("extra_game_id", gameId);
            // Adds "extra_flag" on top of the plain game id; otherwise identical to
            // openGameDetail, including the NEW_TASK flag.
            bundle.putInt("extra_flag", flag);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * 打开游戏详情 评论
     */
    public static void openGameDetailWithComment(Activity activity, String gameId, int position, int type, int pkType, CommentInfo commentInfo) {
        // Opens the game detail with extra context: a position, a type, a match type and an
        // optional comment to show.
        if (!NetUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        } else {
            Intent intent = new Intent(activity, GameDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("extra_game_id", gameId);
            bundle.putInt("extra_type", type);
            bundle.putInt("extra_pk_type", pkType);
            bundle.putInt("extra_position", position);
            // A null comment is left out entirely, so the key is absent rather than mapped to
            // null; reading it back yields null in both cases.
            if (commentInfo != null) {
                bundle.putSerializable("extra_comment", commentInfo);
            }
            intent.putExtras(bundle);
            activity.startActivity(intent);

        }
    }

    /**
     * 打开分享页 content
     */
    public static void openShareWithContent(Activity activity, String shareTitle, String shareIconUrl, String shareContent, String shareTargetUrl) {
        // All four share fields are plain strings; any of them may be null and is still put under
        // its key.
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("extra_share_title", shareTitle);
        intent.putExtra("extra_share_icon_url", shareIconUrl);
        intent.putExtra("extra_share_content", shareContent);
        intent.putExtra("extra_share_target_url", shareTargetUrl);
        activity.startActivity(intent);
    }

    /**
     * 打开分享页
     */
    public static void openShareWithIcon(Activity activity, String shareTitle, String shareIconUrl, String shareTargetUrl) {
        // Leaves out "extra_share_content", so the share screen sees no content key when opened
        // through this variant.
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("extra_share_title", shareTitle);
        intent.putExtra("extra_share_icon_url", shareIconUrl);
        intent.putExtra("extra_share_target_url", shareTargetUrl);
        activity.startActivity(intent);
    }

    /**
     * 打开分享页
     */
    public static void openShareWithIconRes(Activity activity, String shareTitle, int shareIconResId, String shareTargetUrl) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("extra_share_title", shareTitle);
        // The icon is passed as an int resource id under a different key from the URL variants, so
        // the share screen must check which icon key is present.
        intent.putExtra("extra_share_icon_resid", shareIconResId);
        intent.putExtra("extra_share_target_url", shareTargetUrl);
        activity.startActivity(intent);
    }

    /**
     * 打开游戏礼包
     */
    public static void openGameGift(Activity activity, @Nullable GameInfo info) {
        Intent intent = new Intent(activity, GameGiftActivity.class);
        // With a null game the Intent carries no extras at all, and the gift screen opens without
        // a game.
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_game_info", info);
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * 打开游戏礼包
     */
    public static void openGameGiftWithFlag(Activity activity, int flag) {
        Intent intent = new Intent(activity, GameGiftActivity.class);
        Bundle bundle = new Bundle();
        // Only the flag is passed; no game info is attached in this variant.
        bundle.putInt("extra_flag", flag);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 打开游戏新闻
     */
    public static void openGameNews(Activity activity, @Nullable GameInfo info) {
        Intent intent = new Intent(activity, GameNewsActivity.class);
        // Same null rule as openGameGift: without a game no Bundle is attached.
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_game_info", info);
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * 打开游戏礼包
     */
    public static void openGameGiftWithUid(Activity activity) {
        Intent intent = new Intent(activity, GameGiftActivity.class);
        Bundle bundle = new Bundle();
        // Here "extra_uid" holds a boolean true, while other helpers in this class store a String
        // user id under the same key, so each target must read it with the matching getter.
        bundle.putBoolean("extra_uid", true);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 打开活动详情
     */
    public static void openActivityDetail(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ActivityDetailActivity.class);
        // The caller's Bundle is forwarded unchanged; null just means the screen starts without
        // extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * 打开活动列表
     */
    public static void openActivityList(Activity activity) {
        Intent intent = new Intent(activity, ActivityListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开活动列表
     */
    public static void openActivityListWithFlag(Activity activity, int flag) {
        Intent intent = new Intent(activity, ActivityListActivity.class);
        intent.putExtra("extra_flag", flag);
        activity.startActivity(intent);
    }

    /**
     * 打开聊天
     */
    public static void startClassWithChatGroupTag(Activity activity, Class<?> cls, String chatGroupTagId) {
        // Opens whatever class the caller passes, always tagging it with the chat group tag id;
        // the target class must read "extra_chat_group_tag_id".
        Intent intent = new Intent(activity, cls);
        intent.putExtra("extra_chat_group_tag_id", chatGroupTagId);
        activity.startActivity(intent);

    }

    /**
     * 打开帖子详情
     */
    public static void openChatGroupThread(Activity activity, String chatGroupTagId, String threadId, boolean flag) {
        if (NetUtils.isNetworkAvailable(activity)) {
            Intent intent = new Intent(activity, ChatGroupThreadActivity.class);
            intent.putExtra("extra_chat_group_tag_id", chatGroupTagId);
            intent.putExtra("extra_chat_group_thread_id", threadId);
            // The boolean flag is stored under its own key, separate from the int "extra_flag"
            // used elsewhere.
            intent.putExtra("extra_chat_group_flag", flag);
            activity.startActivity(intent);
        } else {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        }
    }

    /**
     * 打开我的精灵
     */
    public static void openCommonMsg(Activity activity, String type) {
        Intent intent = new Intent(activity, CommonMsgActivity.class);
        // The type is a String here, while other helpers store an int under "extra_type", so the
        // getter must match the target.
        intent.putExtra("extra_type", type);
        activity.startActivity(intent);
    }

    /**
     * 打开个人主页
     */
    public static void openPersonalHomepage(Activity activity, String uid) {
        // Offline callers get the toast and no screen; online the user id goes under "extra_uid"
        // as a String.
        if (!NetUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        } else {
            Intent intent = new Intent(activity, PersonalHomepageActivity.class);
            intent.putExtra("extra_uid", uid);
            activity.startActivity(intent);
        }
    }


    /**
     * 打开个人主页
     */
    public static void openPersonalHomepageWithTag(Activity activity, String uid, int tagId) {
        if (!NetUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        } else {
            Intent intent = new Intent(activity, PersonalHomepageActivity.class);
            intent.putExtra("extra_uid", uid);
            // Adds an int tag id so the homepage can preselect something; the uid handling is the
            // same as openPersonalHomepage.
            intent.putExtra("extra_tag_id", tagId);
            activity.startActivity(intent);
        }
    }


    /***
     * 推荐
     */
    public static void openRecommendGame(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, RecommendGameActivity.class);

        // A null Bundle starts the recommend screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        activity.startActivity(intent);

    }

    /**
     * 打开消息列表，交友
     */
    public static void openMessageList(Activity activity, int type) {
        Intent intent = new Intent(activity, MessageListActivity.class);
        // The int type picks the list kind inside MessageListActivity.
        intent.putExtra("extra_type", type);
        activity.startActivity(intent);

    }

    /**
     * 打开签到
     */
    public static void openSign(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, SignActivity.class);
        intent.putExtra("extra_type", type);
        // Type 1 starts normally and returns nothing; any other type is started for a result with
        // the caller's requestCode, e.g. openSign(a, 2, 100) delivers the outcome to
        // a.onActivityResult with requestCode 100.
        if (type == 1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void openScreenshot(Activity activity, GameInfo info) {
        Intent intent = new Intent(activity, ScreenshotActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_game_info", info);
        intent.putExtras(bundle);
        // Uses request code 1, the same code as openGamePlayForResult, so an activity that
        // launches both cannot tell the results apart by request code alone.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 打开发送信息
     */
    public static void openPublishMessage(Fragment fragment, String uid, String message, String userName) {
        // The Fragment must be attached: getActivity() returns null otherwise, and building an
        // Intent from a null context fails.
        Intent intent = new Intent(fragment.getActivity(), PublishMessageActivity.class);
        intent.putExtra("extra_uid", uid);
        // The message goes under "message_id" and the user name under "reply_id"; both keys lack
        // the "extra_" prefix and the target reads them exactly as written.
        intent.putExtra("message_id", message);
        intent.putExtra("reply_id", userName);
        // Started through the fragment, so the result returns to the fragment's onActivityResult
        // with request code 0, not to its host activity.
        fragment.startActivityForResult(intent, 0);
    }

    /**
     * 打开用户关注或粉丝列表
     */
    public static void openPersonalFollow(Activity activity, String uid, int type) {
        Intent intent = new Intent(activity, PersonalFollowActivity.class);
        intent.putExtra("extra_uid", uid);
        // The int type tells the follow screen which of its lists to show.
        intent.putExtra("extra_type", type);
        activity.startActivity(intent);

    }

    /**
     * 来访
     */
    public static void openGuest(Activity activity, String uid) {
        Intent intent = new Intent(activity, GuestActivity.class);
        intent.putExtra("extra_uid", uid);
        activity.startActivity(intent);
    }

    /**
     * 打开已玩
     */
    public static void openGamePlayed(Activity activity, String uid, int type) {
        Intent intent = new Intent(activity, GamePlayedActivity.class);
        intent.putExtra("extra_uid", uid);
        // Same uid-plus-type pair as the other personal list helpers, each with its own target
        // class.
        intent.putExtra("extra_type", type);
        activity.startActivity(intent);
    }

    /**
     * 打开个人专辑
     */
    public static void openPersonalAlbum(Activity activity, String uid, int type) {
        Intent intent = new Intent(activity, PersonalAlbumActivity.class);
        intent.putExtra("extra_uid", uid);
        intent.putExtra("extra_type", type);
        activity.startActivity(intent);
    }

    /**
     * 打开收藏专辑
     */
    public static void openPersonalFavoriteAlbum(Activity activity, String uid, int type) {
        Intent intent = new Intent(activity, PersonalFavoriteAlbumActivity.class);
        intent.putExtra("extra_uid", uid);
        intent.putExtra("extra_type", type);
        activity.startActivity(intent);
    }

    /**
     * 打开专辑评论列表
     */
    public static void openAlbumCommentList(Activity activity, String albumId) {
        if (!NetUtils.isNetworkAvailable(activity)) {
            // This group of helpers passes the string resource id directly to showShortToast
            // instead of resolving it through activity.getResources().
            ToastUtils.showShortToast(R.string.err_no_network);
        } else {
            Intent intent = new Intent(activity, AlbumCommentListActivity.class);
            intent.putExtra("extra_album_id", albumId);
            activity.startActivity(intent);
        }
    }

    /**
     * 打开专辑 收藏用户 列表
     */
    public static void openAlbumCollectionUser(Activity activity, String albumId) {
        if (!NetUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortToast(R.string.err_no_network);
        } else {
            Intent intent = new Intent(activity, AlbumCollectionUserActivity.class);
            // The album id is the only extra the collection-user screen receives.
            intent.putExtra("extra_album_id", albumId);
            activity.startActivity(intent);
        }
    }

    /**
     * 打开发布评论
     */
    public static void openAlbumComment(Fragment fragment, String albumId) {
        // Same attachment rule as openPublishMessage; the result comes back to the fragment with
        // request code 0.
        Intent intent = new Intent(fragment.getActivity(), AlbumCommentActivity.class);
        intent.putExtra("extra_album_id", albumId);
        fragment.startActivityForResult(intent, 0);
    }

    /**
     * 打开专辑编辑
     */
    public static void openAlbumEdit(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, AlbumEditActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Started for a result with request code 0 on the activity, with the caller's Bundle or no
        // extras when it is null.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 打开专辑名称编辑
     */
    public static void openAlbumNameEdit(Activity activity, String albumId, String albumTitle) {
        Intent intent = new Intent(activity, AlbumNameEditActivity.class);
        intent.putExtra("extra_album_id", albumId);
        intent.putExtra("extra_album_title", albumTitle);
        activity.startActivity(intent);
    }

    /**
     * 打开专辑标签编辑
     */
    public static void openAlbumLabelEdit(Activity activity, String albumId, String albumLabel, String type) {
        if (!NetUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortToast(R.string.err_no_network);
        } else {
            Intent intent = new Intent(activity, AlbumLabelEditActivity.class);
            // The album id is only added when StringUtils.isBlank rejects it as blank, so the
            // target must cope with the key being absent.
            if (!StringUtils.isBlank(albumId)) {
                intent.putExtra("extra_album_id", albumId);
            }
            // Type and label are always added, even when null.
            intent.putExtra("extra_type", type);
            intent.putExtra("extra_album_label", albumLabel);
            activity.startActivity(intent);
        }
    }

    /**
     * 打开专辑简介
     */
    public static void openAlbumIntroEdit(Activity activity, String albumId, String albumIntro) {
        Intent intent = new Intent(activity, AlbumIntroEditActivity.class);
        // No network check here, unlike the label editor; id and intro are passed as given.
        intent.putExtra("extra_album_id", albumId);
        intent.putExtra("extra_album_intro", albumIntro);
        activity.startActivity(intent);
    }

    /**
     * 打开专辑详情
     */
    public static void openAlbumDetail(Activity activity, String albumId) {
        // Offline shows the toast through showShortMessage with a resolved string, unlike the
        // album helpers above that pass the resource id.
        if (NetUtils.isNetworkAvailable(activity)) {
            Intent intent = new Intent(activity, AlbumDetailActivity.class);
            intent.putExtra("extra_album_id", albumId);
            activity.startActivity(intent);
        } else {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        }
    }

    /**
     * 打开新建专辑
     */
    public static void openNewAlbumFromFragment(Fragment fragment, String gameId) {
        Intent intent = new Intent(fragment.getActivity(), NewAlbumActivity.class);
        // Only null and the empty string are filtered; a whitespace-only id is still added as
        // "extra_game_id".
        if (gameId != null && !"".equals(gameId)) {
            intent.putExtra("extra_game_id", gameId);
        }
        // Result goes to the fragment with request code 0, unlike openNewAlbum which returns it to
        // the activity.
        fragment.startActivityForResult(intent, 0);
    }

    /**
     * 打开新建专辑
     */
    public static void openNewAlbum(Activity activity, String gameId) {
        // Activity version of openNewAlbumFromFragment with the same id filtering and request code
        // 0.
        Intent intent = new Intent(activity, NewAlbumActivity.class);
        if (gameId != null && !"".equals(gameId)) {
            intent.putExtra("extra_game_id", gameId);
        }
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 打开排行榜详情
     */
    public static void openPkRankDetail(Activity activity, String gameId, String listId) {
        if (NetUtils.isNetworkAvailable(activity)) {
            Intent intent = new Intent(activity, PKRankDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("extra_game_id", gameId);
            // The ranking list id is stored under "extra_pk_id", not under a list-specific key.
            bundle.putString("extra_pk_id", listId);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            ToastUtils.showShortToast(R.string.err_no_network);
        }
    }

    /**
     * 打开排行榜详情
     */
    public static void openPkRankDetailWithUid(Activity activity, String gameId, String listId, String uid) {
        if (NetUtils.isNetworkAvailable(activity)) {
            Intent intent = new Intent(activity, PKRankDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("extra_game_id", gameId);
            bundle.putString("extra_pk_id", listId);
            // Adds a String user id on top of the game and list ids; the rest matches
            // openPkRankDetail.
            bundle.putString("extra_uid", uid);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            ToastUtils.showShortToast(R.string.err_no_network);
        }
    }

    /**
     * 打开勋章
     */
    public static void openMedal(Activity activity) {
        Intent intent = new Intent(activity, MedalActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开热门手游
     */
    public static void openHotMobileGame(Activity activity) {
        Intent intent = new Intent(activity, HotMobileGameActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开专题分类
     */
    public static void openSpecialClassify(Activity activity, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_type", type);
        // The prepared Bundle is handed to the shared starter, which copies it into an explicit
        // Intent.
        startActivityClassWithBundle(activity, SpecialClassifyActivity.class, bundle);
    }

    /**
     * Same as openSpecialClassify with an extra int flag in the Bundle.
     */
    public static void openSpecialClassifyWithFlag(Activity activity, String type, int flag) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_type", type);
        bundle.putInt("extra_flag", flag);
        startActivityClassWithBundle(activity, SpecialClassifyActivity.class, bundle);
    }

    /**
     * 打开发布评论
     */
    public static void openGamePlayComment(Activity activity, String gameId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_game_id", gameId);
        startActivityClassWithBundle(activity, GamePlayCommentActivity.class, bundle);
    }


    /**
     * Opens the image comment screen for a game, with no existing comment attached.
     */
    public static void openImageComment(Activity activity, GameInfo gameInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_game_info", gameInfo);
        startActivityClassWithBundle(activity, ImageCommentActivity.class, bundle);
    }

    /**
     * Also passes an existing comment; unlike openGameDetailWithComment, a null comment is still
     * put into the Bundle.
     */
    public static void openImageCommentWithComment(Activity activity, GameInfo gameInfo, CommentInfo commentInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_game_info", gameInfo);
        bundle.putSerializable("extra_comment", commentInfo);
        startActivityClassWithBundle(activity, ImageCommentActivity.class, bundle);
    }

    /**
     * 打开分数提交
     */
    public static void openPkScoreUpdate(Activity activity, String pkId, String detailId, String gameId, String anchor) {
        if (!NetUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("extra_detail_id", detailId);
            bundle.putString("extra_pk_id", pkId);
            bundle.putString("extra_game_id", gameId);
            // The anchor is only added when not blank, so the score screen must handle a missing
            // "extra_anchor".
            if (!StringUtils.isBlank(anchor)) {
                bundle.putString("extra_anchor", anchor);
            }
            startActivityClassWithBundle(activity, PKScoreUpdateActivity.class, bundle);
        }
    }

    /**
     * 打开手机网页
     */
    public static void openMobileWebGame(Activity activity) {
        if (!NetUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        } else {
            // startActivityClass passes a null Bundle, so the screen starts without extras.
            startActivityClass(activity, MobileWebGameActivity.class);
        }
    }

    /**
     * 打开手机网页
     */
    public static void openMobileWebGameWithFlag(Activity activity, int flag) {
        if (!NetUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("extra_flag", flag);
            // The flag travels as an int under "extra_flag", the same key several other helpers
            // use.
            startActivityClassWithBundle(activity, MobileWebGameActivity.class, bundle);
        }
    }


    /**
     * Opens the server screen with no extras, guarded by the same network check.
     */
    public static void openServer(Activity activity) {
        if (!NetUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        } else {
            startActivityClass(activity, ServerActivity.class);
        }
    }

    /**
     * 打开用户测试结果
     */
    public static void openTestResultUser(Activity activity, String type) {
        Intent intent = new Intent(activity, TestResultUserActivity.class);
        // The String argument is stored under "extra_flag", so the target reads it as a String
        // even though most helpers put an int under this key.
        intent.putExtra("extra_flag", type);
        activity.startActivity(intent);
    }

    /**
     * 打开首页
     */
    public static void openMainClearTop(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // setFlags replaces any flags rather than adding to them, so the Intent carries exactly
        // NEW_TASK and RESET_TASK_IF_NEEDED.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        activity.startActivity(intent);
    }

    /**
     * 打开web游戏
     */
    public static void openWebGame(Activity activity, String title, String moduleType, String categoryId, int categoryType) {
        // All four values go into one Bundle; the category type is an int while the other three
        // are Strings.
        if (NetUtils.isNetworkAvailable(activity)) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_title", title);
            bundle.putString("extra_module_type", moduleType);
            bundle.putString("extra_category_id", categoryId);
            bundle.putInt("extra_category_type", categoryType);
            startActivityClassWithBundle(activity, WebGameActivity.class, bundle);
        } else {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        }
    }

    /**
     * 打开到评的游戏评论
     */
    public static void openTextComment(Activity activity, String gameId) {
        // Online only: the game id is the single extra the text comment screen gets.
        if (NetUtils.isNetworkAvailable(activity)) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_game_id", gameId);
            startActivityClassWithBundle(activity, TextCommentActivity.class, bundle);
        } else {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        }
    }

    /**
     * Opens the ranking screen with a String type, guarded by the network check.
     */
    public static void openTarentoRanking(Activity activity, String type) {
        if (NetUtils.isNetworkAvailable(activity)) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_type", type);
            startActivityClassWithBundle(activity, TarentoRankingActivity.class, bundle);
        } else {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        }
    }

    /**
     * 打开积分
     */
    public static void openIntegral(Activity activity) {
        if (NetUtils.isNetworkAvailable(activity)) {
            // With no flag to pass, this uses startActivityClass and the screen gets no extras.
            startActivityClass(activity, IntegralActivity.class);
        } else {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        }
    }

    /**
     * 打开积分
     */
    public static void openIntegralWithFlag(Activity activity, int flag) {
        if (NetUtils.isNetworkAvailable(activity)) {
            Bundle bundle = new Bundle();
            // Same screen as openIntegral, now carrying an int flag.
            bundle.putInt("extra_flag", flag);
            startActivityClassWithBundle(activity, IntegralActivity.class, bundle);
        } else {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        }
    }

    /**
     * 打开兑换
     */
    public static void openDressExchange(Activity activity, String detailId, String type) {
        // No network check; both ids are Strings and may be null.
        Intent intent = new Intent(activity, DressExchangeActivity.class);
        intent.putExtra("extra_detail_id", detailId);
        intent.putExtra("extra_type", type);
        activity.startActivity(intent);
    }

    /**
     * 打开兑换商城
     */
    public static void openDressMall(Activity activity, String type) {
        Intent intent = new Intent(activity, DressMallActivity.class);
        // Only the String type is passed to the mall screen.
        intent.putExtra("extra_type", type);
        activity.startActivity(intent);
    }

    /**
     * 打开百游对战
     */
    public static void openIntercation(Activity activity, GameInfo gameInfo, int pkType) {
        // Game info and match type are bundled only when the network check passes.
        if (NetUtils.isNetworkAvailable(activity)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_game_info", gameInfo);
            bundle.putInt("extra_pk_type", pkType);
            startActivityClassWithBundle(activity, IntercationActivity.class, bundle);
        } else {
            ToastUtils.showShortMessage(activity.getResources().getString(R.string.err_no_network));
        }
    }

    /**
     * 打开 跳转QQQR扫描界面
     */
    public static boolean openQqQrScan(Activity activity) {
        // Returns whether the scheme URI could be started, letting the caller fall back when no
        // installed app handles it.
        boolean success;
        // Builds an implicit Intent with no target class; Android resolves the handler from the
        // URI's scheme.
        Intent intent = new Intent();
        // NEW_TASK lets the external app open in its own task instead of the caller's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The URI is built by plain concatenation, so the appended part must already be safe to
        // use inside a URI.
        String schemeUrl = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                + "YOUR_QQ_GROUP_KEY";
        intent.setData(Uri.parse(schemeUrl));
        try {
            // startActivity throws ActivityNotFoundException when nothing handles the URI; the
            // catch below turns that, or any other Exception, into a false return.
            activity.startActivity(intent);
            success = true;
        } catch (Exception e) {
            success = false;
        }
        return success;
    }


    /**
     * 打开Activity
     */
    public static void startActivityClass(Activity activity, Class<?> cls) {
        // Passes a null Bundle so the shared starter skips putExtras.
        startActivityClassWithBundle(activity, cls, null);
    }

    /**
     * 打开Activity
     */
    public static void startActivityClassWithFlags(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // CLEAR_TASK only takes effect together with NEW_TASK: the existing task's activities are
        // finished and the target becomes its new root; the order of the two addFlags calls does
        // not matter.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }

    /**
     * 打开Activity
     */
    public static void startActivityClassWithBundle(Activity activity, Class<?> cls, Bundle bundle) {
        // The central starter most shorthand helpers use; a null Bundle means no extras.
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }


    /**
     * Fragment counterpart of startActivityClassForResult; the fragment must be attached, and the
     * result returns to its onActivityResult with the given requestCode.
     */
    public static void startFragmentClassForResult(Fragment fragment, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开Activity ForResult
     */
    public static void startActivityClassForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        // Activity version: the result arrives in the activity's onActivityResult with the
        // caller's requestCode.
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 根据action打开Activity
     */
    public static void openAction(Activity activity, String action) {
        // Starts the action with no extras.
        startActivityAction(activity, action, (Bundle) null);
    }

    /**
     * 根据action打开Activity
     */
    public static void startActivityAction(Activity activity, String action, Bundle bundle) {
        // Builds an implicit Intent from the action string; unlike openQqQrScan nothing catches
        // ActivityNotFoundException, so an action no app handles makes startActivity throw to the
        // caller.
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

}
