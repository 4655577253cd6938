/*
 * Shows the logged-in user's profile, counters, sign-in state and feature entries, and sends each
 * entry either to its screen or, when nobody is logged in, through a login flow that replays the
 * entry afterwards. onViewCreated registers with EventBus and attaches a badge to the settings
 * icon. lazyLoad and onResume feed the user from GBUserManager into updateUserInfo and
 * refreshUserDetails, which start Rx requests on the io scheduler, apply results on the main
 * thread and keep the subscriptions in compositeSubscription. Each gated entry stores an ACTION_*
 * code in pendingAction before requestLogin; the login callback replays that click on success,
 * toasts on failure and then resets the code. UserEvent and SignEvent from EventBus refresh user
 * and sign data, and onDestroy unregisters.
 */
package com.h4399.gamebox.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseLazyFragment;
import com.h4399.gamebox.datasource.service.FeedbackService;
import com.h4399.gamebox.datasource.service.UserHomepageService;
import com.h4399.gamebox.events.SignEvent;
import com.h4399.gamebox.events.SignTipEvent;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBSignManager;
import com.h4399.gamebox.manager.GBUpdateManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.FeedbackTipInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.LabelInfo;
import com.h4399.gamebox.models.UserCenterInfo;
import com.h4399.gamebox.models.sign.SignInfo;
import com.h4399.gamebox.provider.storage.NewTipStorage;
import com.h4399.gamebox.ui.DressMallActivity;
import com.h4399.gamebox.ui.FeedbackActivity;
import com.h4399.gamebox.ui.FriendDynamicActivity;
import com.h4399.gamebox.ui.FriendRecommendActivity;
import com.h4399.gamebox.ui.PersonalInfoActivity;
import com.h4399.gamebox.ui.SettingsActivity;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.widget.GBMedalTitle;
import com.h4399.gamebox.widget.GBPersonalCenterItem;
import com.h4399.gamebox.widget.GBUserAvatarView;
import com.x9u.library.views.BadgeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 个人中心界面
 */
public class PersonalCenterFragment extends BaseLazyFragment {

    private static final String LOG_TAG = PersonalCenterFragment.class.getSimpleName();

    /**
     * Codes held in pendingAction; ACTION_NONE means no entry is waiting for login. The switches
     * in requestLogin map each code to its click handler and to its failure toast, so a new code
     * needs a case in both.
     */
    private static final int ACTION_NONE = 0;
    private static final int ACTION_SIGN = 1;
    private static final int ACTION_MY_ALBUM = 2;
    private static final int ACTION_FAVORITE_ALBUM = 3;
    private static final int ACTION_FANS = 4;
    private static final int ACTION_FOLLOW = 5;
    private static final int ACTION_MEDAL = 6;
    private static final int ACTION_FRIEND_DYNAMIC = 7;
    private static final int ACTION_FRIEND_RECOMMEND = 8;
    private static final int ACTION_MALL = 9;

    /**
     * Fields are package-visible rather than private because the injector assigns and clears them
     * directly.
     */
    @InjectView(R.id.iv_user_edit)
    ImageView mUserEdit;
    @InjectView(R.id.iv_setting)
    ImageView mSetting;

    @InjectView(R.id.view_personal_center_head)
    GBUserAvatarView mUserHeadImage;
    @InjectView(R.id.text_personal_center_user_name)
    GBMedalTitle mUserNameText;
    @InjectView(R.id.text_personal_center_tags)
    TextView mUserTags;

    @InjectView(R.id.rl_personal_center_sign)
    GBPersonalCenterItem mSignItem;
    @InjectView(R.id.rl_personal_friend_dynamic)
    GBPersonalCenterItem mDynamicItem;
    @InjectView(R.id.rl_personal_center_my_album)
    GBPersonalCenterItem mAlbumItem;
    @InjectView(R.id.rl_personal_center_feedback)
    GBPersonalCenterItem mFeedbackItem;

    /**
     * The three count TextViews are hidden while logged out and filled from the user center
     * response once a user is present.
     */
    @InjectView(R.id.tv_fans_count)
    TextView mFansText; // 粉丝
    @InjectView(R.id.tv_follow_count)
    TextView mFollowText; // 关注
    @InjectView(R.id.tv_medal_count)
    TextView mMedalText; // 勋章数量

    /**
     * Red-dot badge anchored on the settings icon; created in initBadge and shown or hidden on
     * every onResume.
     */
    private BadgeView badgeView;

    /**
     * 用户请求登录后需要执行的操作
     */
    private int pendingAction = ACTION_NONE;

    public static PersonalCenterFragment newInstance() {
        return new PersonalCenterFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard prevents a second registration of this subscriber, which EventBus rejects,
        // when the view is created again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initBadge anchors on mSetting, so it has to run after super.onViewCreated has bound the
        // views.
        initBadge();
        showLoadingView();
    }

    @Override
    public void lazyLoad() {
        // Fills the header from the user cached in GBUserManager, with no network call for the
        // user itself.
        refreshCurrentUser();
        showErrorView();
    }

    private void initBadge() {
        Drawable drawable = ResUtils.getDrawable(R.drawable.icon_new_function_tip);
        // The badge wraps the settings icon and draws the new-function drawable with a 4dp margin
        // converted to pixels for the device.
        badgeView = new BadgeView(getContext(), mSetting);
        badgeView.setRedPointDrawable(drawable);
        badgeView.setBadgeMargin(CommonUtils.dpToPx(getContext(), 4.0f));
    }

    /**
     * 控制编辑按钮的显示和隐藏
     */
    public void setUserEditVisible(boolean visible) {
        // A new click listener is set each time the button is shown; hiding it only changes
        // visibility and leaves the previous listener in place.
        if (visible) {
            mUserEdit.setVisibility(View.VISIBLE);
            mUserEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 按钮点击事件
                    IntentUtils.startActivityClass(getActivity(), PersonalInfoActivity.class);
                }
            });
        } else {
            mUserEdit.setVisibility(View.GONE);
        }
    }

    /**
     * 从用户管理类里获取当前用户数据
     */
    private void refreshCurrentUser() {
        // A null user from the manager means logged out and is handled by updateUserInfo.
        updateUserInfo(GBUserManager.getInstance().getUserInfo());
    }

    /**
     * 切换用户数据
     */
    protected void updateUserInfo(GBUserInfo userInfo) {

        // Everything is skipped while the fragment has no activity, because the view updates and
        // getString below need one.
        if (getActivity() != null) {
            if (null == userInfo) {
                // Logged-out branch: clears the avatar, shows the zero sign score and hides the
                // edit button.
                mUserHeadImage.setUser(null, null);
                refreshSignState(false);
                setUserEditVisible(false);
            } else {
                // Only the uid is set for now; the icon stays null until the user center response
                // supplies it in handleUserCenter.
                mUserHeadImage.setUser(userInfo.getUid(), null);

                setUserEditVisible(true);

                refreshSignState(true);// 登陆状态
            }
            // Runs in both branches, so the details area always matches the user passed in,
            // including the logged-out layout.
            refreshUserDetails(userInfo);// 用户详细数据
        }


    }

    /**
     * 刷新用户信息详情
     */
    private void refreshUserDetails(GBUserInfo userInfo) {
        // Logged out: the counters and tags are hidden, the name area shows the please-log-in
        // text, and the album count is emptied.
        if (null == userInfo) {// 未登录
            mUserTags.setVisibility(View.GONE);
            mFansText.setVisibility(View.GONE);
            mFollowText.setVisibility(View.GONE);
            mMedalText.setVisibility(View.GONE);
            mUserNameText.setUserNameAndMedalTitle(getString(R.string.personal_center_please_logged), null);
            mAlbumItem.setItemNum("");
        } else {
            // 加载用户的个人信息
            compositeSubscription.add(UserHomepageService.getInstance().getUserCenter()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleUserCenter((UserCenterInfo) o);
                        }

                        public void handleUserCenter(UserCenterInfo userCenterInfo) {
                            // The avatar is set again, now with the icon from the server response.
                            mUserHeadImage.setUser(userCenterInfo.getUid(), userCenterInfo.getIcon());

                            ArrayList<LabelInfo> tags = userCenterInfo.getTags();
                            if (null != tags && tags.size() > 0) {
                                // Titles are joined with " / ", and the separator is added only
                                // once tagsStr is non-blank: tags A, B, C give "A / B / C"; a
                                // single tag X gives "X".
                                String tagsStr = "";
                                for (LabelInfo labelInfo : tags) {
                                    tagsStr = tagsStr + (StringUtils.isBlank(tagsStr) ? "" : " / ") + labelInfo.getTitle();
                                }
                                mUserTags.setText(String.format(ResUtils.getString(R.string.personal_center_tag), tagsStr));
                            } else {
                                // With a null or empty tag list, the no-tag text goes into the
                                // same tag template, so the line is always visible once data
                                // arrives.
                                mUserTags.setText(String.format(ResUtils.getString(R.string.personal_center_tag), ResUtils.getString(R.string.personal_center_tag_no)));
                            }
                            mUserTags.setVisibility(View.VISIBLE);

                            mFansText.setVisibility(View.VISIBLE);
                            mFollowText.setVisibility(View.VISIBLE);
                            mMedalText.setVisibility(View.VISIBLE);

                            mFansText.setText(userCenterInfo.getFans());
                            mFollowText.setText(userCenterInfo.getFollow());
                            mMedalText.setText(userCenterInfo.getMedal());

                            // The friend dynamic row shows its new marker only when the dynamic
                            // count is above zero.
                            mDynamicItem.setNewVisible(userCenterInfo.getFriendsDynamic() > 0);
                            // The album count is formatted with the num_count template and drawn
                            // in the album color, replacing the empty text set while logged out.
                            mAlbumItem.setItemNumWithColor(String.format(getString(R.string.num_count), userCenterInfo.getAlbum()), R.color.personal_center_album);

                            mUserNameText.setUserNameAndMedalTitle(userCenterInfo.getUserName(),
                                    userCenterInfo.getMedalTitle());
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable error) {
                            // 无网消息提示
                            if (!NetUtils.isNetworkAvailable(getActivity())) {
                                showNoNetworkToast();
                            }
                        }
                    })
            );

            // The feedback tip request runs alongside the user center request; neither waits for
            // the other.
            compositeSubscription.add(
                    FeedbackService.getInstance().getFeedbackTip().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    handleFeedbackTip((FeedbackTipInfo) o);
                                }

                                public void handleFeedbackTip(FeedbackTipInfo feedbackTipInfo) {
                                    // Any tip count above zero turns on the feedback row's new
                                    // marker, and zero turns it off.
                                    if (feedbackTipInfo.getTip() > 0) {
                                        mFeedbackItem.setNewVisible(true);
                                    } else {
                                        mFeedbackItem.setNewVisible(false);
                                    }
                                }
                            }, new Action1() {
                                @Override
                                public void call(Object o) {
                                    handleError((Throwable) o);
                                }

                                public void handleError(Throwable error) {
                                    // 无网消息提示
                                    if (!NetUtils.isNetworkAvailable(getActivity())) {
                                        showNoNetworkToast();
                                    }
                                }
                            })
            );
        }
    }

    private void refreshSignState(boolean isLogged) {
        if (isLogged) {
            // Cached sign data that has entries is cleared first, so loadSign fetches fresh data
            // instead of reusing the old entries.
            if (GBSignManager.getInstance().getSignInfo() != null && !GBSignManager.getInstance().getSignInfo().getDatas().isEmpty()) {
                GBSignManager.getInstance().clearSignInfo();
            }
            compositeSubscription.add(GBSignManager.getInstance().loadSign()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                                   @Override
                                   public void call(Object o) {
                                       // The result is read back from GBSignManager rather than
                                       // from o, so loadSign is expected to have stored the new
                                       // SignInfo before emitting.
                                       SignInfo signInfo = GBSignManager.getInstance().getSignInfo();
                                       List<SignInfo.DateLineEntity> infoList = signInfo.getDatas();
                                       int score = signInfo.getScore(); // 当前签到积分

                                       String string = getString(R.string.personal_center_sign_score, String.valueOf(score));

                                       // The span colors the first String.valueOf(score).length()
                                       // characters, which assumes the score leads the formatted
                                       // text: a score of 120 colors 3 characters.
                                       mSignItem.setTip(StringUtils.createColorSpan(getActivity(), string, R.color
                                               .font_sign_score, 0, String.valueOf(score).length()));
                                       // Only the last entry's status decides the marker: status 1
                                       // hides it and stores a false sign tip; an empty or null
                                       // list counts as not signed.
                                       if (infoList != null && !infoList.isEmpty() && infoList.get(infoList.size() - 1).getStatus() == 1) {
                                           mSignItem.setNewVisible(false);
                                           NewTipStorage.setSignTip(false);
                                       } else {
                                           mSignItem.setNewVisible(true);
                                           NewTipStorage.setSignTip(true);
                                       }
                                       // SignTipEvent lets other subscribers react to the sign tip
                                       // just written to NewTipStorage.
                                       EventBus.getDefault().post(new SignTipEvent());
                                   }
                               }, new Action1() {
                                   @Override
                                   public void call(Object o) {
                                       handleError((Throwable) o);
                                   }

                                   // Sign load errors are ignored, leaving the previous tip and
                                   // marker unchanged.
                                   public void handleError(Throwable error) {
                                   }
                               }
                    ));
        } else {
            // Logged out, the tip shows "0" with a one-character colored span and the new marker
            // is kept on.
            String string = getString(R.string.personal_center_sign_score, "0");
            mSignItem.setTip(StringUtils.createColorSpan(getActivity(), string, R.color.font_sign_score, 0, 1));
            mSignItem.setNewVisible(true);
        }
    }

    @OnClick(R.id.rl_personal_center_login)
    public void onUserLoginClick() {
        // The click is logged for analytics before the login check, so it is recorded in both
        // branches.
        EventUtils.onLoginUserIconClick(getActivity(),true);
        if (GBUserManager.getInstance().getUserInfo() == null) {
            // pendingAction is not set here, so a failed login from this entry falls to the
            // default branch with its generic message.
            requestLogin();
        } else {
            // 点击用户头像
            EventUtils.onUserCenterAvatarClick(getActivity());

            GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
            // Logged in, the header opens the user's own homepage by uid.
            IntentUtils.openPersonalHomepage(getActivity(), userInfo.getUid());
        }
    }

    /**
     * 请求用户登录
     */
    protected void requestLogin() {
        // Without a network the login is never started, and pendingAction keeps its value until a
        // later login completes.
        if (!NetUtils.isNetworkAvailable(getActivity())) {
            showNoNetworkToast();
        } else {
            // The second user check means nothing happens if another path has already logged a
            // user in.
            if (GBUserManager.getInstance().getUserInfo() == null) {
                GBUserManager.getInstance().login(getActivity(), new GBUserManager.OnLoginListener() {
                    @Override
                    public void onComplete(int status, GBUserInfo userInfo) {
                        if (status == LOGIN_SUCCESS) {
                            // This fragment is itself subscribed to UserEvent, so posting it also
                            // triggers onEventMainThread(UserEvent) here, besides the direct
                            // updateUserInfo call.
                            EventBus.getDefault().post(new UserEvent("userLogin"));
                            updateUserInfo(userInfo);// 登陆成功
                            // Replaying the stored click now finds a logged-in user, so the
                            // handler opens its screen instead of asking for login again.
                            switch (getPendingAction()) {
                                case ACTION_SIGN:
                                    onSignItemClick();
                                    break;
                                case ACTION_MY_ALBUM:
                                    onMyAlbumItemClick();
                                    break;
                                case ACTION_FAVORITE_ALBUM:
                                    onFavoriteAlbumItemClick();
                                    break;
                                case ACTION_FANS:
                                    onFansItemClick();
                                    break;
                                case ACTION_FOLLOW:
                                    onFollowItemClick();
                                    break;
                                case ACTION_MEDAL:
                                    onMedalItemClick();
                                    break;
                                case ACTION_FRIEND_DYNAMIC:
                                    onFriendDynamicItemClick();
                                    break;
                                case ACTION_FRIEND_RECOMMEND:
                                    onFriendRecommendItemClick();
                                    break;
                                case ACTION_MALL:
                                    onMallItemClick();
                                    break;
                            }
                        } else { // 登陆失败
                            switch (getPendingAction()) {
                                case ACTION_SIGN:
                                    ToastUtils.showShortMessage("每日签到功能需要登录");
                                    break;
                                case ACTION_MY_ALBUM:
                                    ToastUtils.showShortMessage("我的合辑功能需要登录");
                                    break;
                                case ACTION_FAVORITE_ALBUM:
                                    ToastUtils.showShortMessage("收藏的合辑功能需要登录");
                                    break;
                                case ACTION_FANS:
                                    ToastUtils.showShortMessage("粉丝功能需要登录");
                                    break;
                                case ACTION_FOLLOW:
                                    ToastUtils.showShortMessage("关注功能需要登录");
                                    break;
                                case ACTION_MEDAL:
                                    ToastUtils.showShortMessage("勋章功能需要登录");
                                    break;
                                case ACTION_FRIEND_DYNAMIC:
                                    ToastUtils.showShortMessage("好友动态功能需要登录");
                                    break;
                                case ACTION_FRIEND_RECOMMEND:
                                    ToastUtils.showShortMessage("该功能需要用户登录");
                                    break;
                                case ACTION_MALL:
                                    ToastUtils.showShortMessage("装扮商城功能需要登录");
                                    break;
                                // Covers ACTION_NONE, as from the header login: it distinguishes a
                                // missing network from a failed login, and only while the fragment
                                // is attached.
                                default:
                                    if (getActivity() != null) {
                                        if (!NetUtils.isNetworkAvailable(getActivity())) {
                                            showNoNetworkToast();
                                        } else {
                                            ToastUtils.showShortMessage("登录失败");
                                        }
                                    }
                                    break;
                            }
                        }
                        // Reset after both outcomes, so a stale code cannot replay on a later,
                        // unrelated login.
                        setPendingAction(ACTION_NONE);
                    }
                });
            }
        }
    }

    public void onEventMainThread(UserEvent event) {
        // Reloads the header from the manager and drops cached sign data, so the next sign load
        // starts fresh for the new user state.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUserInfo(GBUserManager.getInstance().getUserInfo());
                GBSignManager.getInstance().clearSignInfo();
            }
        });
    }

    public void onEventMainThread(SignEvent event) {
        int signDay = event.getSignDay();
        // A signed event drops the cache and reloads sign state; otherwise the tip shows signDay,
        // with its digits colored the same way as the score.
        if (event.getSigned()) {
            GBSignManager.getInstance().clearSignInfo();
            refreshSignState(true);
        } else {
            String string = getString(R.string.personal_center_sign_score, String.valueOf(signDay));
            mSignItem.setTip(StringUtils.createColorSpan(getActivity(), string, R.color.font_sign_score, 0, String.valueOf(signDay).length()));
        }

    }

    /**
     * 点击粉丝按钮
     */
    @OnClick(R.id.rl_fans)
    protected void onFansItemClick() {
        // The user is read once and reused for the uid, so both branches see the same login state.
        GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            setPendingAction(ACTION_FANS);
            requestLogin();
        } else {
            // 点击粉丝
            EventUtils.onUserCenterFansClick(getContext());

            // Fans and follow open the same screen for the user's uid and differ only in the last
            // argument: 2 here, 0 in onFollowItemClick.
            IntentUtils.openPersonalFollow(getActivity(), userInfo.getUid(), 2);
        }
    }

    /**
     * 点击关注按钮
     */
    @OnClick(R.id.rl_follow)
    protected void onFollowItemClick() {
        GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            setPendingAction(ACTION_FOLLOW);
            requestLogin();
        } else {
            // 点击关注
            EventUtils.onUserCenterFollowClick(getContext());

            IntentUtils.openPersonalFollow(getActivity(), userInfo.getUid(), 0);
        }
    }

    /**
     * 点击勋章按钮
     */
    @OnClick(R.id.rl_medal)
    protected void onMedalItemClick() {

        // The medal screen takes no uid, so only the login state is checked here.
        if (GBUserManager.getInstance().getUserInfo() == null) {
            setPendingAction(ACTION_MEDAL);
            requestLogin();
        } else {
            // 点击勋章
            EventUtils.onUserCenterMedalClick(getContext());

            IntentUtils.openMedal(getActivity());
        }
    }


    /**
     * 点击我的合辑
     */
    @OnClick(R.id.rl_personal_center_my_album)
    protected void onMyAlbumItemClick() {
        GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            setPendingAction(ACTION_MY_ALBUM);
            requestLogin();
        } else {
            // 点击我的合辑
            EventUtils.onUserCenterAlbumClick(getActivity());

            // The last argument is 1 here and in onFavoriteAlbumItemClick; the two calls differ by
            // method, not by this value.
            IntentUtils.openPersonalAlbum(getActivity(), userInfo.getUid(), 1);
        }
    }

    /**
     * 点击收藏的合辑
     */
    @OnClick(R.id.rl_personal_center_favorite_album)
    protected void onFavoriteAlbumItemClick() {

        GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            setPendingAction(ACTION_FAVORITE_ALBUM);
            requestLogin();
        } else {
            // 点击我的收藏
            EventUtils.onUserCenterCollectionClick(getActivity());

            IntentUtils.openPersonalFavoriteAlbum(getActivity(), userInfo.getUid(), 1);
        }
    }

    /**
     * 点击每日签到
     */
    @OnClick(R.id.rl_personal_center_sign)
    protected void onSignItemClick() {
        if (GBUserManager.getInstance().getUserInfo() == null) {
            setPendingAction(ACTION_SIGN);
            requestLogin();
        } else {
            // 点击签到
            EventUtils.onUserCenterSign(getContext());

            // Opens the sign screen with fixed arguments 1 and 0 once logged in.
            IntentUtils.openSign(getActivity(), 1, 0);
        }
    }

    /**
     * 点击装扮商城
     */
    @OnClick(R.id.rl_personal_center_mall)
    protected void onMallItemClick() {
        if (GBUserManager.getInstance().getUserInfo() == null) {
            setPendingAction(ACTION_MALL);
            requestLogin();
        } else {
            // 点击装扮商城
            EventUtils.onUserCenterMallClick(getContext());

            IntentUtils.startActivityClass(getActivity(), DressMallActivity.class);
        }
    }

    /**
     * 点击好友动态
     */
    @OnClick(R.id.rl_personal_friend_dynamic)
    protected void onFriendDynamicItemClick() {
        // Unlike the other gated entries, this one logs no analytics event before opening its
        // screen.
        if (GBUserManager.getInstance().getUserInfo() == null) {
            setPendingAction(ACTION_FRIEND_DYNAMIC);
            requestLogin();
        } else {
            // 点击好友动态
            IntentUtils.startActivityClass(getActivity(), FriendDynamicActivity.class);
        }
    }


    /**
     * 点击好友推荐
     */
    @OnClick(R.id.rl_personal_friend_recommend)
    protected void onFriendRecommendItemClick() {
        if (GBUserManager.getInstance().getUserInfo() == null) {
            setPendingAction(ACTION_FRIEND_RECOMMEND);
            requestLogin();
        } else {
            // 点击好友推荐
            EventUtils.onUserCenterRecommendationClick(getContext());

            IntentUtils.startActivityClass(getActivity(), FriendRecommendActivity.class);
        }

    }

    /**
     * 点击反馈
     */
    @OnClick(R.id.rl_personal_center_feedback)
    protected void onFeedbackItemClick() {
        // Feedback needs no login and is the only entry that builds its Intent directly instead of
        // going through IntentUtils.
        Intent intent = new Intent();
        intent.setClass(getActivity(), FeedbackActivity.class);
        startActivity(intent);
    }

    /**
     * 点击设置
     */
    @OnClick(R.id.iv_setting)
    protected void onSettingsItemClick() {
        // Settings also needs no login; this is the icon carrying the badge.
        IntentUtils.startActivityClass(getActivity(), SettingsActivity.class);
    }

    /**
     * Read by the login callback to choose which click to replay or which toast to show.
     */
    public int getPendingAction() {
        return pendingAction;
    }

    public void setPendingAction(int pendingAction) {
        this.pendingAction = pendingAction;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_center;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is shown if either a sign tip is pending or an app update is available, and is
        // hidden only when neither holds.
        if (NewTipStorage.getSignTip() || GBUpdateManager.getInstance().isUpdateAvailable()) {
            badgeView.show();
        } else {
            badgeView.hide();
        }
        if (!"".equals(GBSignManager.getInstance().getSignInfo())) {
            // When cached sign data exists, the same last-entry rule as refreshSignState updates
            // the marker and the stored tip without a network call.
            if (GBSignManager.getInstance().getSignInfo() != null) {
                List<SignInfo.DateLineEntity> list = GBSignManager.getInstance().getSignInfo().getDatas();
                if (list != null && !list.isEmpty() && (list.get(list.size() - 1).getStatus() == 1)) {
                    mSignItem.setNewVisible(false);
                    NewTipStorage.setSignTip(false);
                } else {
                    mSignItem.setNewVisible(true);
                    NewTipStorage.setSignTip(true);
                }
            }
        }
        // User details and the feedback tip are requested again on every resume, so counts update
        // after returning from other screens.
        refreshUserDetails(GBUserManager.getInstance().getUserInfo());
    }



    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onViewCreated; it runs before
        // super.onDestroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
