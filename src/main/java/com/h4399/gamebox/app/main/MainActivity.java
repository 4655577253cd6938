/*
 * Hosts the app's four main pages in a ViewPager driven by a custom bottom TabLayout, and picks
 * the start page and nested sub-pages from intent values. parseArguments reads the positions and
 * handles action and game extras. initViews builds the pager and tabs and binds their listeners.
 * initData, which needs those views, attaches the pages and subscribes to bus events that toggle
 * the Mine tab's red dot. Tab changes pass through a privacy check and a back-to-top mode shared
 * with MainFragment, and onNewIntent reroutes an already running activity.
 */
package com.h4399.gamebox.app.main;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.controller.MainBackToTopHelper;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.manager.H5PatchManager;
import com.h4399.gamebox.app.manager.SearchKeywordTimerManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.statistics.OriginalStatisticsUtils;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.module.community.CommunityPageFragment;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.module.teen.TeenModeManager;
import com.h4399.gamebox.module.usercenter.main.UserCenterFragment;
import com.h4399.gamebox.module.welfare.WelfareFragment;
import com.h4399.gamebox.ui.activities.H5MiddlewareActivity;
import com.h4399.gamebox.ui.vp.CommonViewPagerAdapter;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.ActivityStackManager;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.thirdpart.video.H5Video;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 描述：MainActivity
 */
@Route(path = "/app/home")
public class MainActivity extends H5MiddlewareActivity<MainViewModel> {

    private static final String TAG = "MainActivity";

    private ViewPager viewPager;

    private TabLayout tabLayout;

    private CommonViewPagerAdapter pagerAdapter;

    //双击退出
    private long lastBackPressTime = 0;

    //当前显示的item
    @Autowired(name = "key_position")
    int position = -1;

    /**
     * Passed to MainFragment as its top-tab index and to CommunityPageFragment; it stays -1 when
     * no value arrives.
     */
    @Autowired(name = "key_position_second")
    int secondPosition = -1;

    /**
     * Sub-page index handed to MainFragment, which uses it only when its ranking top tab is the
     * target.
     */
    @Autowired(name = "key_position_third")
    int thirdPosition = -1;

    /**
     * 是否显示消息提醒
     */
    private Boolean messageTipShown = false;

    /**
     * 是否需要更新Apk
     */
    private Boolean needUpdate = false;

    /**
     * Keeps up to four pages on each side alive; with four pages in total no page is more than
     * three away, so every created page is kept.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 4;

    /**
     * Index of the Mine page in both the pager and the bottom tabs; it is the only badge position
     * updateBottomNav ever shows.
     */
    private static final int MINE_TAB_POSITION = 3; //我的tab的位置

    /**
     * 记录当前Tab的位置
     */
    private int currentTabPosition = -1;

    /**
     * 绑定返回顶部滚动
     */
    private void bindScrollObserver() {
        LiveDataBus.getInstance().with("event_scroll_over", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer integer) {
                        // A value of 1, as MainFragment posts when its second top tab is shown
                        // with back-to-top on, turns the selected bottom tab into the back-to-top
                        // form; any other value restores every tab's normal title and icon.
                        if (integer == 1 && tabLayout != null) {
                            MainBottomNav.showBackToTop(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
                        } else {
                            //滚动到上方，还原原来的样子
                            MainBottomNav.resetTabs(tabLayout, tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
                        }
                    }
                });
    }

    private void bindTabListeners() {
        //bind listeners
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Extends the stock listener, so the super calls still move the pager to the tapped tab
        // before the extra handling below.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                super.onTabSelected(tab);
                //判断是否弹出隐私协议弹框
                if (tab.getPosition() != 0 && !PrivacyManager.getInstance().checkPrivacyLimitWithCallback(MainActivity.this, tab.getPosition(), new PrivacyManager.OnPrivacyAgreeListener() {
                    @Override
                    public void onAgree(int position) {
                        viewPager.setCurrentItem(position);
                    }
                })) {
                    // Every tab except home must pass the privacy check; when it refuses, the
                    // pager returns to the last accepted tab and nothing else runs, and onAgree
                    // moves the pager once the user agrees. Before any tab is accepted
                    // currentTabPosition is -1, which ViewPager clamps to page 0.
                    viewPager.setCurrentItem(currentTabPosition);
                    return;
                }

                // The click statistic records the pager's page title, not the tab's label.
                String activity = (String) viewPager.getAdapter().getPageTitle(tab.getPosition());
                currentTabPosition = tab.getPosition();
                // Selecting home while its second top tab shows with back-to-top enabled keeps the
                // back-to-top look; otherwise all tabs are redrawn with only this one in the
                // selected colour.
                if (tab.getPosition() == 0 && MainBackToTopHelper.topTabPosition == 1 && MainBackToTopHelper.backToTopEnabled) {
                    MainBottomNav.showBackToTop(tab);
                } else {
                    MainBottomNav.resetTabs(tabLayout, tab);

                    //处理我的Tab
                    if (tab.getPosition() == MINE_TAB_POSITION) {
                        // Opening Mine hides its dot and marks both stored tips read, so
                        // updateBottomNav stops showing it again for an update or unread tip.
                        MainBottomNav.hideNewBadge(tab);
                        //点击“我的”后，不再显示任何红点
                        GlobalStorage.getInstance().setUpdateTipRead(true);
                        GlobalStorage.getInstance().setMineTipRead(true);
                    }
                }
                StatisticsUtils.trackClick(MainActivity.this, "nav_bottom", activity);
                updateImmersionBar(tab.getPosition());

                // Leaving the home page stops any playing videos.
                if (tab.getPosition() != 0) {
                    H5Video.releaseAllVideos();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
                System.out.println("==============onTabReselected==================" + tab.getText());
                if (tab.getPosition() == 0 && MainBackToTopHelper.topTabPosition == 1 && MainBackToTopHelper.backToTopEnabled) { //只对首页
                    // Re-tapping home in back-to-top mode asks the home content to scroll back;
                    // re-tapping any other tab just redraws the normal tabs.
                    LiveDataBus.getInstance().get("event_scroll_back").post(0);
                } else {
                    MainBottomNav.resetTabs(tabLayout, tab);
                }
            }
        });
    }


    /**
     * 打开Intent中指定的游戏
     */
    private void handleGameIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        String gameId = bundle.getString("key_game_id");
        String gameType = bundle.getString("key_type");

        // A game's detail page opens only when a non-empty key_game_id comes with key_type equal
        // to game; anything else does nothing.
        if (!StringUtils.isEmpty(gameId) && "game".equals(gameType)) {
            RouterHelper.Game.openGameDetail(gameId);
        }
    }

    /**
     * 处理Intent中携带的Action
     */
    private void handleActionIntent(Intent intent) {
        String action = intent.getStringExtra("key_action");
        if (!StringUtils.isEmpty(action)) {
            // The action is both recorded for statistics and handed to H5ViewClickUtils for
            // navigation; an empty or absent action does neither.
            OriginalStatisticsUtils.getInstance().onAction(action);
            //处理h5动作
            H5ViewClickUtils.jumpToPage(action);
        }
    }

    private void onMessageTipChanged(Boolean bool) {
        // Both bus flags are kept as fields so updateBottomNav can weigh them together; each
        // change re-evaluates the Mine badge.
        messageTipShown = bool;
        updateBottomNav();
    }

    private void onNeedUpdateChanged(Boolean bool) {
        needUpdate = bool;
        updateBottomNav();
    }

    /**
     * 消息已全部已读
     */
    private void onReadTipChanged(Boolean bool) {
        // Hides every red dot whatever value arrives, since -1 matches no tab.
        MainBottomNav.showNewBadge(tabLayout, -1);
    }

    /**
     * 青少年改变处理
     *
     * @param obj Object
     */
    private void onTeenModeChanged(Object obj) {
        TeenModeManager.getInstance().checkTeenMode(this);
    }

    /**
     * 更新底部导航
     */
    private void updateBottomNav() {
        // Checks in priority order: live message tip, pending update, stored new-message flag,
        // then the Mine-tip-read flag. For example, with messageTipShown true while Mine is open
        // nothing changes; with only needUpdate true and the update tip already read, the badge is
        // also left as it was.
        if (messageTipShown) {
            if (currentTabPosition != MINE_TAB_POSITION) {
                MainBottomNav.showNewBadge(tabLayout, MINE_TAB_POSITION);
            }
        } else if (needUpdate) {
            if (currentTabPosition != MINE_TAB_POSITION && !GlobalStorage.getInstance().isUpdateTipRead()) {
                MainBottomNav.showNewBadge(tabLayout, MINE_TAB_POSITION);
            }
        } else {
            // The stored flag is consumed once: it is cleared and the Mine badge is shown.
            if (GlobalStorage.getInstance().hasNewMessage()) {
                //清空消息标记
                GlobalStorage.getInstance().setHasNewMessage(false);
                MainBottomNav.showNewBadge(tabLayout, MINE_TAB_POSITION);
            } else {
                // With no live signals the dot stays until Mine has been opened, which marks the
                // mine tip read; after that every dot is hidden.
                if (!GlobalStorage.getInstance().isMineTipRead()) {
                    MainBottomNav.showNewBadge(tabLayout, MINE_TAB_POSITION);
                } else {
                    MainBottomNav.showNewBadge(tabLayout, -1);
                }
            }
        }
    }

    @Override
    protected MainViewModel findViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(this).get(MainViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);

        // Turns off the transition animation for this activity.
        overridePendingTransition(0, 0);
        // Injection copies the three key_position extras from the launching intent into the
        // position fields.
        ARouter.getInstance().inject(this);
        // When a bundle is present its values win, and an absent key sets the field back to -1
        // instead of keeping the injected value.
        if (bundle != null) {
            position = bundle.getInt("key_position", -1);
            secondPosition = bundle.getInt("key_position_second", -1);
            thirdPosition = bundle.getInt("key_position_third", -1);
        }
        // Action and game extras are handled here on first launch and in onNewIntent for later
        // intents.
        handleActionIntent(getIntent());
        handleGameIntent(getIntent());
    }

    @Override
    protected boolean isPageStatusEnabled() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_primary;
    }

    @Override
    protected void initData() {
        pagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager());
        // Order matters: index 0 must be MainFragment and index 2 CommunityPageFragment because
        // onNewIntent casts by index, and index 3 must match MINE_TAB_POSITION. The activity's
        // second and third positions become MainFragment's top tab and sub-page.
        pagerAdapter.addFragmentWithTitle(MainFragment.newInstance(secondPosition, thirdPosition), ResHelper.getString(R.string.main_tabs_home));
        pagerAdapter.addFragmentWithTitle(new WelfareFragment(), ResHelper.getString(R.string.main_tabs_welfare));
        pagerAdapter.addFragmentWithTitle(CommunityPageFragment.Companion.newInstance(secondPosition), ResHelper.getString(R.string.main_tabs_community));
        pagerAdapter.addFragmentWithTitle(UserCenterFragment.newInstance(),
                ResHelper.getString(R.string.main_tabs_user_center));

        viewPager.setAdapter(pagerAdapter);
        // A position of -1, meaning no requested page, is clamped by ViewPager to the first page.
        viewPager.setCurrentItem(position);
        //监听事件
        LiveDataBus.getInstance().with("event_main_user_center_message_tip", Boolean.class)
                .observe(this, this::onMessageTipChanged);

        LiveDataBus.getInstance().with("event_need_update_app", Boolean.class)
                .observe(this, this::onNeedUpdateChanged);

        //已全部阅读消息
        LiveDataBus.getInstance().with("event_my_message_is_read_tip", Boolean.class)
                .observe(this, this::onReadTipChanged);
        final MainActivity activity = MainActivity.this;
        LiveDataBus.getInstance().get("teen_mode")
                .observe(this, o -> activity.onTeenModeChanged(o));

        // Started here and stopped in onDestroy.
        SearchKeywordTimerManager.getInstance().start();

        viewModel.loadAppConfig();
    }


    @Override
    protected void initViews() {
        // Started here and stopped in onDestroy.
        UserInvalidController.getInstance().start();

        viewPager = findViewById(R.id.vp_main_container);
        viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);

        tabLayout = findViewById(R.id.bottom_nav);
        // The tabs must exist before bindTabListeners and bindScrollObserver run, because both
        // look tabs up by position.
        MainBottomNav.initTabs(tabLayout, getLayoutInflater());

        bindTabListeners();
        bindScrollObserver();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        return res;
    }

    @Override
    public void onUserChanged(UserInfo user) {
        viewModel.refreshUserCenter();
        viewModel.clearChatGroups();
    }

    @Override
    protected void onDestroy() {
        TeenModeManager.getInstance().release();

        UserInvalidController.getInstance().stop();

        SearchKeywordTimerManager.getInstance().stop();

        H5Video.released = true;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A back press that H5Video handles goes no further.
        if (H5Video.backPress()) {
            return;
        }
        //双击退出
        long curTime = System.currentTimeMillis();
        // The first press shows the exit toast and opens a two-second window, and a second press
        // inside it exits. Example: presses at 10,000 ms and 11,500 ms exit (1,500 ≤ 2,000), while
        // a second press at 12,500 ms only shows the toast again. lastBackPressTime starts at 0,
        // so the very first press always just shows the toast.
        if (curTime - lastBackPressTime > 2 * 1000) {
            ToastUtils.show(R.string.exit_app);
            lastBackPressTime = curTime;
        } else {
            ActivityStackManager.getInstance().exitApp(this);
            // When a patch has been applied, the process is also killed after the activities
            // close, so the next launch starts a new process.
            if (H5PatchManager.patchApplied) {
                Process.killProcess(Process.myPid());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // As in parseArguments, a missing key resets the field to -1.
            position = bundle.getInt("key_position", -1);
            secondPosition = bundle.getInt("key_position_second", -1);
            thirdPosition = bundle.getInt("key_position_third", -1);
            System.out.println("MainActivityonNewIntent 222222 position" + position + " secondPosition " + secondPosition + ",thirdPosition：" + thirdPosition);
            // Out-of-range positions, including -1, leave the page unchanged. Only home and
            // community take nested positions: position 0 with second 2 and third 1 shows home,
            // then its ranking top tab, then that tab's sub-page 1.
            if (position >= 0 && position < pagerAdapter.getCount()) {
                viewPager.setCurrentItem(position);
                Fragment fragment = pagerAdapter.getItem(position);
                switch (position) {
                    case 0:
                        ((MainFragment) fragment).switchTab(secondPosition, thirdPosition);
                        break;
                    case 2:
                        ((CommunityPageFragment) fragment).switchTab(secondPosition);
                        break;
                }
            }
        }
        handleActionIntent(intent);
        handleGameIntent(intent);
    }

    @Override
    protected void onPreDataLoad() {
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Drops everything the superclass just saved, so a recreated activity gets no saved
        // fragment or view state back.
        outState.clear();
    }

    //更新沉浸式栏
    public void updateImmersionBar(int tagId) {
        //切换状态栏样式
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_primary)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void onViewModelReady() {
        super.onViewModelReady();
    }

    @Override
    protected boolean isDisplayHomeAsUpEnabled() {
        return false;
    }
}
