/*
 * Shows a user's home page: the profile id comes from the launch bundle, falling back to the
 * logged-in account. The view model fetches the profile, and each result flows through
 * onProfileLoaded into the header, the follow button and the tab titles. userId must be parsed
 * before initView and initData run, because the header, the three tab fragments and the view model
 * all capture it. Follow and message clicks first pass a privacy check. A follow result, a user
 * switch or an "event_user_center_refresh" bus event each reload the whole profile instead of
 * updating locally.
 */
package com.h4399.gamebox.module.usercenter.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.regularization.OnRegularizationCallback;
import com.h4399.gamebox.app.regularization.RegularizationUtils;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.usercenter.UserProfileInfoEntity;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.module.usercenter.dynamic.UserDynamicFragment;
import com.h4399.gamebox.module.usercenter.game.UserGameFragment;
import com.h4399.gamebox.module.usercenter.msg.list.UserMessageFragment;
import com.h4399.gamebox.ui.activities.H5MiddlewareActivity;
import com.h4399.gamebox.ui.listener.AppBarStateChangeListener;
import com.h4399.gamebox.ui.vp.TabsLayoutController;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户个人主页
 */
@Route(path = "/usercenter/user/homepage")
public class UserHomePageActivity extends H5MiddlewareActivity<UserHomePageViewModel> {

    /**
     * Indexes into tabTitles and fragments, so they must match the add order in setupTabs.
     */
    private static final int TAB_GAME = 0;
    private static final int TAB_DYNAMIC = 1;
    private static final int TAB_MESSAGE = 2;

    private TextView titleView;
    private AppBarLayout appBarLayout;

    private ImageView editIcon;
    private TextView followTextView;
    private RelativeLayout followLayout;
    private RelativeLayout messageLayout;
    private LinearLayout bottomLayout;
    private Button reportButton;

    private UserHomePageHeader header;
    /**
     * 当前用户名称
     */
    private String userName;

    /**
     * 关注接口请求标识
     */
    private String followAction;
    private int pendingAction = 0;

    /**
     * 用户 userId
     */
    private String userId;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private TabsLayoutController tabsController;

    /**
     * Left empty; the status bar is configured in initToolbar instead.
     */
    @Override
    protected void initImmersionBar() {
    }

    /**
     * 如果打开的是当前登录用户，那么隐藏底部栏
     */
    private void updateBottomBarVisibility() {
        // Runs only from initPageViews, so an account switch later on does not re-evaluate it.
        if (H5UserManager.getInstance().isCurrentAccount(userId)) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reached after the privacy check in onFollowButtonClick. It stops silently if ConditionUtils
     * refuses and prompts for login when logged out. Otherwise it sends followAction ("follow" or
     * "cancel", set by updateFollowState from the last loaded profile) for this page's user.
     * followAction stays null until the first profile has been applied.
     */
    private void onFollowClick() {
        boolean canClick = ConditionUtils.checkCanProceed();
        if (!canClick) {
            return;
        }
        if (!H5UserManager.getInstance().isLoggedIn()) {
            H5UserManager.getInstance().loginWithErrorToast(this, "关注功能需要登录");
            return;
        }
        // A new observer is attached on each click. Whatever value arrives, the page reloads the
        // profile, so the button is redrawn from the server's relation instead of being toggled
        // locally.
        viewModel.followUser(followAction, userId)
                .observe(this, bool -> {
                    onFollowStateRefresh(bool);
                });
    }

    /**
     * The Boolean is ignored, so success and failure both lead to a refresh.
     */
    private void onFollowStateRefresh(Boolean bool) {
        viewModel.reloadData();
    }

    /**
     * Caches the name for the collapsed toolbar title before applyProfile updates the follow state
     * and the tab counts.
     */
    private void onProfileLoaded(UserProfileInfoEntity profile) {
        header.bindProfile(profile);
        this.userName = profile.userName;
        applyProfile(profile);

    }

    private void setupListeners() {
        // 编辑按钮
        if (userId != null && userId.equals(H5UserManager.getInstance().getAccount())) {
            editIcon.setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.GONE);
        } else {
            editIcon.setVisibility(View.GONE);
            reportButton.setVisibility(View.VISIBLE);
        }
        editIcon.setOnClickListener(
                v -> onEditClick(v)
        );

        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterHelper.UserCenter.openReport(UserHomePageActivity.this, "profile", "用户", userId, "", "");
            }
        });

        // 关注按钮
        followLayout.setOnClickListener(
                v -> onFollowButtonClick(v)
        );
        // 留言按钮
        messageLayout.setOnClickListener(
                v -> onMessageClick(v)
        );

        // Only the fully collapsed state shows the user name with dark icons and text. The
        // expanded and intermediate states share the same white styling with an empty title.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    titleView.setText("");
                    toolbar.setNavigationIcon(R.drawable.ic_back_white);
                    titleView.setTextColor(ResHelper.getColor(R.color.white));
                    editIcon.setImageResource(R.drawable.icon_user_edit_white);
                    reportButton.setTextColor(ResHelper.getColor(R.color.white));
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    titleView.setText(userName);
                    titleView.setTextColor(ResHelper.getColor(R.color.font_main_black));
                    toolbar.setNavigationIcon(R.drawable.ic_back_default);
                    editIcon.setImageResource(R.drawable.icon_user_edit);
                    reportButton.setTextColor(ResHelper.getColor(R.color.font_main_black));
                } else {
                    titleView.setText("");
                    toolbar.setNavigationIcon(R.drawable.ic_back_white);
                    titleView.setTextColor(ResHelper.getColor(R.color.white));
                    editIcon.setImageResource(R.drawable.icon_user_edit_white);
                    reportButton.setTextColor(ResHelper.getColor(R.color.white));
                }
            }
        });
    }

    /**
     * Builds three fragments and three titles in TAB_GAME, TAB_DYNAMIC, TAB_MESSAGE order.
     * updateTabTitles later replaces entries by those indexes, so it relies on this order and on
     * all three entries being present.
     */
    private void setupTabs() {
        fragments.add(UserGameFragment.newInstance(userId));
        fragments.add(UserDynamicFragment.newInstance(userId));
        fragments.add(UserMessageFragment.newInstance(userId));

        tabTitles.add(ResHelper.getString(R.string.user_home_page_game));
        tabTitles.add(ResHelper.getString(R.string.user_home_page_dynamic));
        tabTitles.add(ResHelper.getString(R.string.user_home_page_message_board));

        String[] tabTitlesArray = new String[tabTitles.size()];
        tabTitles.toArray(tabTitlesArray);
        tabsController.setFragments(fragments, tabTitlesArray);
    }

    /**
     * The findViewById calls assume the layout from getLayoutId is already set. The header is
     * built here once userId is known, and setupTabs must run before any updateTabTitles call.
     */
    private void initPageViews() {
        titleView = findViewById(R.id.tv_title);
        appBarLayout = findViewById(R.id.appbar_layout);

        editIcon = findViewById(R.id.iv_edit);
        reportButton = findViewById(R.id.btn_report);
        followTextView = findViewById(R.id.tv_follow);
        followLayout = findViewById(R.id.rl_follow);
        messageLayout = findViewById(R.id.rl_message);
        bottomLayout = findViewById(R.id.ll_bottom);

        header = new UserHomePageHeader(this, userId);

        tabsController = new TabsLayoutController(getSupportFragmentManager(), this);
        setupTabs();

        updateBottomBarVisibility();
    }

    private void onEditClick(View v) {
        // 打开编辑页
        RouterHelper.UserCenter.openPersonalInfo(this);
    }

    /**
     * 点击关注，检查权限
     *
     * @param v View
     */
    private void onFollowButtonClick(View v) {
        // Returning early here means a failed privacy check triggers neither a login prompt nor a
        // request.
        boolean passed = PrivacyManager.getInstance().checkPrivacyLimit(this);
        if (!passed) {
            return;
        }
        onFollowClick();
    }

    /**
     * 点击留言
     *
     * @param v View
     */
    private void onMessageClick(View v) {
        boolean passed = PrivacyManager.getInstance().checkPrivacyLimit(this);
        if (!passed) {
            return;
        }

        // The publish screen opens only from the onAllowed callback, which passes the target
        // userId and the login prompt text.
        RegularizationUtils.checkLevelOne(this, new OnRegularizationCallback() {
            @Override
            public void onAllowed() {
                pendingAction = TAB_MESSAGE;
                RouterHelper.UserCenter.openMessagePublish(UserHomePageActivity.this, userId, "留言功能需要登录");
            }
        });
    }

    /**
     * 更新关注按钮状态
     *
     * @param relation 关注关系
     */
    private void updateFollowState(int relation) {
        // Relation 1 or 3 renders the followed style and arms a "cancel" request. Any other value,
        // such as 0 or 2, renders the default style and arms "follow".
        if (relation == 3 || relation == 1) {
            followTextView.setCompoundDrawables(ResHelper.getDrawable(R.drawable.icon_user_center_follow_already), null, null, null);
            followTextView.setText(R.string.txt_user_follow_1);
            followLayout.setBackgroundResource(R.drawable.bg_user_home_follow_already);
            followAction = "cancel";
        } else {
            followTextView.setCompoundDrawables(ResHelper.getDrawable(R.drawable.icon_user_center_follow_default), null, null, null);
            followTextView.setText(R.string.txt_user_follow_0);
            followLayout.setBackgroundResource(R.drawable.bg_user_home_follow_default);
            followAction = "follow";
        }
    }

    /**
     * Replaces two titles in place by index. Trace: remove(1) leaves [game, message]; add(1, …)
     * gives [game, dynamic', message]; remove(2) then add(2, …) gives [game, dynamic', message'].
     * The game title is untouched and the list stays at three entries. Each count passes through
     * formatCompactCount into its format string, and the message tab switches from the board
     * resource used in setupTabs to a counted resource.
     */
    private void updateTabTitles(int dynamicCount, int messageCount) {
        tabTitles.remove(TAB_DYNAMIC);
        tabTitles.add(TAB_DYNAMIC, String.format(ResHelper.getString(R.string.user_home_page_dynamic), DataConvertUtils.formatCompactCount(dynamicCount)));
        tabTitles.remove(TAB_MESSAGE);
        tabTitles.add(TAB_MESSAGE, String.format(ResHelper.getString(R.string.user_home_page_message), DataConvertUtils.formatCompactCount(messageCount)));
        tabsController.setTitles(tabTitles);

    }

    private void applyProfile(UserProfileInfoEntity entity) {
        updateFollowState(entity.relation);
        int dynamicCount = entity.dynamicCount;
        int messageCount = entity.msgCount;
        updateTabTitles(dynamicCount, messageCount);
    }

    /**
     * setUserId must come before reloadData, because the request reads the view model's userId.
     * The observer is attached after the first reload starts, and LiveData still delivers the
     * latest value once it is observed.
     */
    @Override
    protected void initData() {
        this.viewModel.setUserId(this.userId);
        this.viewModel.reloadData();
        viewModel.getProfileLiveData().observe(this, profile -> onProfileLoaded(profile));

        // 收到用户中心刷新事件，重新加载页面
        LiveDataBus.get().with("event_user_center_refresh", Boolean.class)
                .observeEvent(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean bool) {
                        viewModel.reloadData();
                    }
                });
    }

    @Override
    protected void initView() {
        // Views are found first, because setupListeners dereferences them.
        initPageViews();
        setupListeners();
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        // A blank or missing "key_user_id" opens the logged-in user's own page.
        super.parseArguments(bundle);
        if (StringUtils.isBlank(bundle.getString("key_user_id"))) {
            userId = H5UserManager.getInstance().getAccount();
        } else {
            userId = bundle.getString("key_user_id");
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The toolbar's own title is cleared, so only titleView shows a name, driven by the
        // collapse state. ImmersionBar fits the toolbar under the status bar and requests a dark
        // status bar font.
        setTitle("");
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onUserChanged(UserInfo user) {
        // Reloads the same userId. The account-dependent edit/report buttons and the bottom bar
        // visibility are not recomputed here.
        viewModel.reloadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_center_activity_home_page;
    }
}
