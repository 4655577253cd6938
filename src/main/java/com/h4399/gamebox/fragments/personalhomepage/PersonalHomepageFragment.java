/*
 * Shows a user's personal homepage. It loads the profile for the user id passed in the arguments,
 * fills the header with counts, name, medal, background and tags, and builds a tab pager.
 * onViewCreated reads the arguments and starts loadUserProfile, and each successful load goes
 * through bindUserProfile. When the viewer is not the page owner, bindUserProfile also fetches the
 * follow status. Follow and message taps require a login, and ensureLoggedIn resumes the original
 * action by its request code. Network calls run on the io scheduler, deliver on the main thread
 * and are held in compositeSubscription. The following flag set by updateFollowButton decides
 * whether the next follow tap follows or cancels.
 */
package com.h4399.gamebox.fragments.personalhomepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.personalhomepage.HomepageTabsAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.FansService;
import com.h4399.gamebox.datasource.service.UserHomepageService;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBMedalManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.LabelInfo;
import com.h4399.gamebox.models.UserProfileInfo;
import com.h4399.gamebox.models.medal.MedalInfo;
import com.h4399.gamebox.ui.MyDressBgActivity;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.GBViewPager;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.views.TitleBar;
import com.h4399.gamebox.views.tabs.SlidingTabLayout;
import com.h4399.gamebox.widget.GBMedalDialog;
import com.h4399.gamebox.widget.GBMedalTitle;
import com.h4399.gamebox.widget.GBUserAvatarView;
import com.h4399.gamebox.widget.ProgressDialog;
import com.x9u.library.views.StickyNavLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registered as the tab layout's page change listener in setupTabs, so each tab selection reaches
 * onPageSelected.
 */
public class PersonalHomepageFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Request codes for ensureLoggedIn. After a successful login, the click handler matching the
     * code is called again.
     */
    public static final int REQUEST_FOLLOW_LOGIN = 2;//登陆后继续关注
    public static final int REQUEST_MESSAGE_LOGIN = 3;//登陆后继续发留言

    /**
     * Request code for MyDressBgActivity. onActivityResult reloads the profile when it returns
     * RESULT_OK and the viewer owns the page.
     */
    public static final int REQUEST_DRESS_BG = 5;//修改背景
    @InjectView(R.id.iv_user_info_bg)
    protected ImageView mUserInfoBg;
    @InjectView(R.id.snl_layout)
    protected StickyNavLayout mStickyNavLayout;
    @InjectView(R.id.view_head)
    protected GBUserAvatarView mHeadView;
    @InjectView(R.id.stickNav_sliding_tabs)
    protected SlidingTabLayout mTabLayout;
    @InjectView(R.id.stickNav_vp)
    protected GBViewPager mViewPager;
    @InjectView(R.id.rl_action)
    protected RelativeLayout mAction;

    @InjectView(R.id.tv_name)
    protected GBMedalTitle mNameText;
    @InjectView(R.id.tv_follow_count)
    protected TextView mFollowCount;
    @InjectView(R.id.tv_fans_count)
    protected TextView mFansCount;
    @InjectView(R.id.tv_guest_count)
    protected TextView mGuestCount;
    @InjectView(R.id.tv_label)
    protected TextView mLabelText;
    @InjectView(R.id.rl_follow)
    protected RelativeLayout mFollow;
    @InjectView(R.id.tv_follow)
    protected TextView mFollowText;
    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    /**
     * Keys written by newInstance and read back by readArguments.
     */
    public static final String ARG_USER_ID = "extra_uid";
    public static final String ARG_TAG_ID = "extra_tag_id";
    protected String userId;
    /**
     * Index of the tab to open first. readArguments defaults it to 0 when the argument is absent.
     */
    protected int tagId;
    protected ProgressDialog progressDialog;
    /**
     * Set by bindUserProfile, so it stays null until the first load succeeds. onMedalClick reads
     * the medal id from it.
     */
    protected UserProfileInfo userProfile;
    /**
     * Built once in setupTabs from the first profile. Later reloads keep this adapter.
     */
    protected HomepageTabsAdapter tabsAdapter;
    /**
     * True when the server last reported "follow" or "each". It selects "cancel" or "follow" for
     * the next request and the wording of that request's toasts.
     */
    protected boolean following = false;
    private static final String LOG_TAG = "PersonalHomepageFragment";

    /**
     * The uid and tab index travel in the argument Bundle, so a fragment recreated by the system
     * keeps them.
     */
    public static PersonalHomepageFragment newInstance(String uid, int tagId) {
        PersonalHomepageFragment fragment = new PersonalHomepageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, uid);
        args.putInt(ARG_TAG_ID, tagId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewIds.add(mAction.getId());

        // Created before any request so that onFollowClick and ensureLoggedIn can show it.
        // onDestroy dismisses it.
        progressDialog = new ProgressDialog(this.getContext());
        showLoadingView();
        // readArguments must run before loadUserProfile, because the request needs userId and
        // setupTabs later needs tagId.
        readArguments();
        initTopBar();
        initHook();
        loadUserProfile();
    }


    private void initTopBar() {
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the whole hosting activity.
                getActivity().finish();
            }
        });
    }

    private void readArguments() {
        // Needs arguments set as newInstance does. Without them getArguments() returns null and
        // this throws.
        this.userId = getArguments().getString(ARG_USER_ID);
        this.tagId = getArguments().getInt(ARG_TAG_ID, 0);
    }

    private void initHook() {
    }

    /**
     * Runs on every successful load, including the reloads after a follow or a background change.
     * Header fields are rewritten each time, but setupTabs only builds the tabs once.
     */
    private void bindUserProfile(UserProfileInfo profile) {
        this.userProfile = profile;

        mHeadView.setUser(profile.getUid(), profile.getIcon());
        mNameText.setUserNameAndMedalTitle(profile.getUserName(), profile.getMedal());
        mFollowCount.setText(String.format(getString(R.string.personal_homepage_follow_count), profile.getFollow()));
        mFansCount.setText(String.format(getString(R.string.personal_homepage_fans_count), profile.getFans()));
        mGuestCount.setText(String.format(getString(R.string.personal_homepage_guest_count), profile.getVisitor()));

        // 背景加载,如果服务器没有返回背景图则使用默认背景
        if (!StringUtils.isBlank(profile.getBackground())) {
            // A server background URL loads with the default header drawable as its placeholder. A
            // blank URL uses that drawable directly.
            ImageLoaderHelper.getInstance().displayWithPlaceholderWithoutHeaders(getActivity(), this.mUserInfoBg,
                    profile.getBackground(), R.drawable.bg_personal_homepage_head);
        } else {
            this.mUserInfoBg.setImageResource(R.drawable.bg_personal_homepage_head);
        }

        List<LabelInfo> list = profile.getTags();
        if (list != null && list.size() > 0) {
            // Titles are joined with separators, so A, B and C become "A / B / C". No separator is
            // added while the text is still blank.
            String labelList = "";
            for (LabelInfo label : list) {
                labelList = labelList + (StringUtils.isBlank(labelList) ? "" : " / ") +
                        label.getTitle();
            }
            mLabelText.setText(String.format(ResUtils.getString(R.string.personal_center_tag), labelList));
            mLabelText.setVisibility(View.VISIBLE);
        } else {
            // With no tags, the label takes no space.
            mLabelText.setVisibility(View.GONE);
        }


        // 注意更新关注/留言按钮的显示状态
        GBUserInfo user = GBUserManager.getInstance().getUserInfo();
        // The follow and message row shows when nobody is logged in or the viewer is another user,
        // and the follow status is then fetched. On the viewer's own page the row is hidden.
        if (user == null || !user.getUid().equals(profile.getUid())) {
            mAction.setVisibility(View.VISIBLE);

            //服务端返回关注状态
            compositeSubscription.add(FansService.getInstance().getFanRelation(profile.getUid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseDataInfo>() {
                        @Override
                        public void call(BaseDataInfo info) {
                            handleFollowStatus(info);
                        }

                        private void handleFollowStatus(BaseDataInfo info) {
                            // Any code other than CODE_SUCCESS leaves the button and the following
                            // flag as they were.
                            if (info.getCode() == BaseDataInfo.CODE_SUCCESS) { // 获取关注状态成功，更新关注状态
                                updateFollowButton(info);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            handleFollowError(e);
                        }

                        private void handleFollowError(Throwable e) {
                            // When the network is down the generic offline toast is shown;
                            // otherwise a fixed follow-status failure message is shown.
                            if (!NetUtils.isNetworkAvailable(getActivity())) {
                                showNoNetworkToast();
                            } else {
                                ToastUtils.showShortMessage("未知原因，获取用户关注状态失败");
                            }
                        }
                    }));

        } else {
            mAction.setVisibility(View.GONE);
        }


        setupTabs(profile);
    }

    /**
     * The server message selects the state: "follow" means following, "each" means mutual, and any
     * other text means not following. Both the status query and the follow or cancel response feed
     * it.
     */
    protected void updateFollowButton(BaseDataInfo info) {
        if (info.getMessage().equals("follow")) { // 已关注
            following = true;
            mFollowText.setText(R.string.personal_follow_1);
            mFollowText.setCompoundDrawables(ResUtils.getDrawable(R.drawable.icon_personal_homepage_follow1),
                    null, null, null);

        } else if (info.getMessage().equals("each")) { // 互相关注
            following = true;
            mFollowText.setText(R.string.personal_follow_2);
            mFollowText.setCompoundDrawables(ResUtils.getDrawable(R.drawable.icon_personal_homepage_follow2),
                    null, null, null);

        } else { // 未关注
            following = false;
            mFollowText.setText(R.string.personal_follow_0);
            mFollowText.setCompoundDrawables(ResUtils.getDrawable(R.drawable.icon_personal_homepage_follow0),
                    null, null, null);

        }
    }

    private void setupTabs(UserProfileInfo profile) {
        // The null check makes this a one-time setup, so reloads reuse the existing adapter and
        // pager.
        if (this.tabsAdapter == null) {
            this.tabsAdapter = new HomepageTabsAdapter(getChildFragmentManager(), getContext(), profile);

            mTabLayout.setCustomTabView(R.layout.list_item_personal_homepage_tabs, R.id.tv_tabs_name);

            // 自定义tab颜色
            mTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

                @Override
                public int getIndicatorColor(int position) {
                    // The indicator uses the base colour and the divider is transparent for every
                    // position.
                    return getResources().getColor(R.color.base_color);
                }

                @Override
                public int getDividerColor(int position) {
                    return getResources().getColor(R.color.transparent);
                }
            });

            // Tab widths come from the tab count, the adapter's text width and the screen width,
            // and tabs are then spread evenly.
            mTabLayout.setupTabWidth(tabsAdapter.getCount(), tabsAdapter.getTabTextWidth(), CommonUtils.getScreenWidth(getContext()));
            mTabLayout.setDistributeEvenly(true);

            mViewPager.setPagingEnabled(true);
            // An offscreen limit equal to the tab count keeps each tab's page once it is created,
            // so switching tabs does not rebuild them.
            mViewPager.setOffscreenPageLimit(tabsAdapter.getCount());
            mViewPager.setAdapter(tabsAdapter);

            mTabLayout.setViewPager(mViewPager);
            // The listener goes on the tab layout, after the pager with its adapter is attached.
            mTabLayout.setOnPageChangeListener(this);

            // A fresh pager sits at 0, so tagId 0 changes nothing and tagId 2 opens the third tab.
            // ViewPager clamps an index beyond the last page.
            if (this.tagId != mViewPager.getCurrentItem()) {
                mViewPager.setCurrentItem(tagId);
            }
        }
    }

    @OnClick(R.id.rl_follow)
    protected void onFollowClick() {
        // When logged out, the login started here calls this method again after it succeeds.
        if (GBUserManager.getInstance().getUserInfo() == null) {
            ensureLoggedIn(REQUEST_FOLLOW_LOGIN);
            return;
        }

        // The dialog is hidden again on every response branch and on error.
        progressDialog.show();

        // following true sends "cancel", otherwise "follow", for the page's userId.
        compositeSubscription.add(FansService.getInstance().followUser(following ? "cancel" : "follow",
                userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseDataInfo>() {
                    @Override
                    public void call(BaseDataInfo info) {
                        handleFollowResult(info);
                    }

                    private void handleFollowResult(BaseDataInfo info) {
                        if (info.getCode() == BaseDataInfo.CODE_SUCCESS) {
                            // following is read before updateFollowButton changes it, so the toast
                            // names the action just sent; following true gives the cancel wording.
                            ToastUtils.showShortMessage(String.format(getString(R.string.personal_follow_success), following ? getString
                                    (R.string.personal_follow_cancel) : getString(R.string.personal_follow_0)));
                            updateFollowButton(info);

                            //关注成功后更新页面获取最新关注数
                            loadUserProfile();
                        } else if (info.getCode() == 10010) {
                            ToastUtils.showShortToast(R.string.personal_follow_already);
                            //更新页面获取最新关注数
                            loadUserProfile();
                        } else {
                            ToastUtils.showShortMessage(String.format(getString(R.string.personal_follow_fail), following ? getString
                                    (R.string.personal_follow_cancel) : getString(R.string.personal_follow_0)));
                        }
                        progressDialog.hide();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        handleFollowFailure(e);
                    }

                    private void handleFollowFailure(Throwable e) {
                        // The dialog is hidden before the toast so it does not stay over the
                        // message.
                        progressDialog.hide();
                        if (!NetUtils.isNetworkAvailable(getActivity())) {
                            showNoNetworkToast();
                        } else {
                            ToastUtils.showShortMessage("未知原因，关注用户失败");
                        }
                    }
                }));
    }

    /**
     * Without a network this only toasts: no dialog is shown and no login starts.
     */
    protected void ensureLoggedIn(final int requestCode) {
        if (!NetUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showShortToast(R.string.err_no_network);
            return;
        }

        progressDialog.show();

        GBUserManager.getInstance().login(getActivity(), new GBUserManager.OnLoginListener() {
            @Override
            public void onComplete(int errCode, GBUserInfo userInfo) {
                // Hidden on every completion, whatever errCode says.
                progressDialog.hide();

                if (errCode == LOGIN_SUCCESS) {
                    // Only a successful login posts the userLogin event for other subscribers.
                    EventBus.getDefault().post(new UserEvent("userLogin"));
                    // Logging in as the page owner blocks following or messaging oneself, so the
                    // row is hidden and the pending action is dropped.
                    if (userInfo.getUid().equals(userId)) {
                        ToastUtils.showShortMessage("同个账号不可留言和关注");
                        mAction.setVisibility(View.GONE);
                    } else {
                        // 继续原先打算做的
                        if (requestCode == REQUEST_FOLLOW_LOGIN) {
                            // 继续关注
                            onFollowClick();
                        } else if (requestCode == REQUEST_MESSAGE_LOGIN) {
                            // 继续发留言
                            onMessageClick();
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.rl_message)
    protected void onMessageClick() {
        if (GBUserManager.getInstance().getUserInfo() == null) {
            ensureLoggedIn(REQUEST_MESSAGE_LOGIN);
            return;
        }

        // Opens the message composer addressed to the page owner.
        IntentUtils.openPublishMessage(this, userId, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                mViewPager.setCurrentItem(2);
            }

            //我的换装，返回后更新背景
            if (requestCode == REQUEST_DRESS_BG) {
                GBUserInfo user = GBUserManager.getInstance().getUserInfo();
                // The background belongs to the logged-in user, so the profile is reloaded only on
                // their own page.
                if (user != null && !StringUtils.isBlank(this.userId) && user.getUid().equals(this.userId)) {
                    loadUserProfile();
                }
            }
        }
    }

    @OnClick(R.id.tv_follow_count)
    protected void onFollowCountClick() {
        EventUtils.onPersonalHomeFollow(getActivity());
        // The last argument sets this list apart from the fans list, which onFansCountClick opens
        // with 2.
        IntentUtils.openPersonalFollow(getActivity(), this.userId, 1);
    }

    @OnClick(R.id.tv_fans_count)
    protected void onFansCountClick() {
        EventUtils.onPersonalHomeFans(getActivity());
        IntentUtils.openPersonalFollow(getActivity(), this.userId, 2);
    }

    @OnClick(R.id.tv_guest_count)
    protected void onGuestCountClick() {
        EventUtils.onPersonalHomeVisitor(getContext());
        IntentUtils.openGuest(getActivity(), this.userId);
    }

    @OnClick(R.id.iv_user_info_bg)
    protected void onUserInfoBgClick() {
        // When online, a tap on another user's page does nothing; only the owner opens the
        // background picker.
        if (!NetUtils.isNetworkAvailable(getActivity())) {
            showNoNetworkToast();
        } else {
            // 只用本人自己才能修改背景
            GBUserInfo user = GBUserManager.getInstance().getUserInfo();
            if (user != null && user.getUid().equals(this.userId)) {
                EventUtils.onBackgroundClick(getContext());
                IntentUtils.startFragmentClassForResult(this, MyDressBgActivity.class, null, REQUEST_DRESS_BG);
            }
        }
    }

    @OnClick(R.id.tv_name)
    protected void onMedalClick() {
        // Depends on userProfile from a finished load. An unknown medal id gives null, and no
        // dialog is shown.
        MedalInfo medalInfo = GBMedalManager.getInstance().getMedal(userProfile.getMedalId());
        if (medalInfo != null) {
            // The dialog cannot be dismissed by back or outside touch, only by its own controls.
            new GBMedalDialog.Builder(getContext())
                    .setCancelable(false)
                    .setTitle(medalInfo.getTitle())
                    .setContent(medalInfo.getRule())
                    .create()
                    .show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_homepage;
    }


    /**
     * A logged-in user whose uid matches userId gets getUserProfileByUid; everyone else gets
     * getUserProfile. Both results go through bindUserProfile.
     */
    private void loadUserProfile() {
        Observable<UserProfileInfo> observable;
        // 查看自己的个人主页
        GBUserInfo user = GBUserManager.getInstance().getUserInfo();
        if (user != null && !StringUtils.isBlank(userId) && user.getUid().equals(userId)) {
            observable = UserHomepageService.getInstance().getUserProfileByUid(this.userId);
        } else { // 查看他人的个人主页
            observable = UserHomepageService.getInstance().getUserProfile(this.userId);
        }
        compositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserProfileInfo>() {
                    @Override
                    public void call(UserProfileInfo profile) {
                        handleProfile(profile);
                    }

                    private void handleProfile(UserProfileInfo profile) {
                        bindUserProfile(profile);
                        showErrorView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        handleLoadError(e);
                    }

                    private void handleLoadError(Throwable e) {
                        // Offline, this only toasts and leaves the current view. Online, it shows
                        // an error view whose reload button calls this method again.
                        if (!NetUtils.isNetworkAvailable(getActivity())) {
                            showNoNetworkToast();
                        } else {
                            if (progressLayout != null) {
                                progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                                    @Override
                                    public void onReloadBtnClick() {
                                        loadUserProfile();
                                    }
                                });
                            }
                        }
                    }
                }));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // tabsAdapter is set by then, because this listener is only registered after the adapter
        // is created in setupTabs.
        EventUtils.onPersonalHomeTab(getActivity(), tabsAdapter.getTabTitle(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the base teardown runs.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
