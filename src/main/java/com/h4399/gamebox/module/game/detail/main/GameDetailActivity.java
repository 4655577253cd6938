/*
 * Shows a game's detail page, made of a collapsing header, a bottom action bar, a media area and
 * tabs for introduction, welfare and comments. Route extras supply the game id, apply mode, first
 * tab and list row. The view model loads detail and intro data, and their observers feed three
 * view controllers and rebuild the tabs. Event bus subscriptions refresh the comment count, switch
 * tabs and reload data. Reserve, collect, share, report and feedback actions pass privacy and
 * login checks before reaching the view model or router, and reserve results are posted back for
 * the list row that opened the page.
 */
package com.h4399.gamebox.module.game.detail.main;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.guide.FunctionGuideUtils;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.GameDetailInfoEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.GameIntroEntity;
import com.h4399.gamebox.data.entity.game.GameReserveEntity;
import com.h4399.gamebox.data.entity.game.ListItemUpdateEntity;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseDialogFragment;
import com.h4399.gamebox.module.game.data.local.GameListStorage;
import com.h4399.gamebox.module.game.detail.introduction.GameIntroFragment;
import com.h4399.gamebox.module.game.detail.introduction.GameIntroViewModel;
import com.h4399.gamebox.module.game.detail.main.controller.GameDetailBottomViewController;
import com.h4399.gamebox.module.game.detail.main.controller.GameDetailHeaderViewController;
import com.h4399.gamebox.module.game.detail.main.controller.GameDetailMaterialViewController;
import com.h4399.gamebox.module.game.detail.welfare.GameDetailWelfareFragment;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.ui.dialog.H5GameReserveDialog;
import com.h4399.gamebox.ui.listener.AppBarStateChangeListener;
import com.h4399.gamebox.ui.vp.TabsLayoutController;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.thirdpart.video.H5Video;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情.
 */
@Route(path = "/app/game/detail")
public class GameDetailActivity extends H5BaseMvvmActivity<GameIntroViewModel> {
    /**
     * 游戏 ID.
     */
    @Autowired(name = "key_game_id")
    String gameId;

    /**
     * Apply mode goes to the view model and both controllers, and findViews uses it to choose
     * between the feedback and share buttons.
     */
    @Autowired(name = "key_apply_game")
    boolean isApplyGame;

    /**
     * All three are created in findViews; bindGameInfo feeds each of them the same game info.
     */
    private GameDetailMaterialViewController materialController;
    private GameDetailHeaderViewController headerController;
    private GameDetailBottomViewController bottomController;

    /**
     * Index 0 is the introduction, 1 the welfare tab and the last the comments; pruneWelfareTab
     * may drop index 1, so this list and tabTitles must change together.
     */
    private final List<Fragment> fragments = new ArrayList<>(); // tab 内容列表
    private final List<String> tabTitles = new ArrayList<>(); // tab 标题列表
    private TabsLayoutController tabsController;

    // Widgets
    private AppBarLayout appBarLayout; // 用于监听状态
    private ImageButton feedbackButton; // 反馈
    private Button reportButton; // 举报
    private ImageButton shareButton; // 分享

    // Data
    private String gameTitle;
    private String gameIcon;
    private String gameTest;
    /**
     * Last non-null intro result; the welfare tab listener reads it, and syncWelfareCounts returns
     * early while it is still null.
     */
    private GameIntroEntity introEntity;
    private GameInfoEntity gameInfo;
    /**
     * Tab index from key_position, selected each time updateTabs runs; it is 0 when the extra is
     * absent.
     */
    private int position;
    /**
     * Row index from key_game_position, sent with each reserve result on event_game_reserve.
     */
    private int gamePosition;
    /**
     * Kept apart from fragments so syncWelfareCounts can still reach it.
     */
    private GameDetailWelfareFragment welfareFragment;

    @Override
    protected void parseArguments(Bundle extras) {
        super.parseArguments(extras);
        // The injected values are then replaced by direct reads of the same extras, so an absent
        // key_game_id leaves gameId null and absent int or boolean keys give 0 or false.
        ARouter.getInstance().inject(this);
        gameId = extras.getString("key_game_id");
        position = extras.getInt("key_position");
        isApplyGame = extras.getBoolean("key_apply_game");
        gamePosition = extras.getInt("key_game_position");
    }

    // region Lifecycle
    @Override
    protected int getLayoutId() {
        return R.layout.game_detail_activity_main;
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected Object getPageStatusTarget() {
        return findViewById(R.id.layout_game_detail_container);
    }

    @Override
    protected void initView() {
        setTitle("详情");
        initTabs();
        // Tabs are built first; findViews then creates the app bar, controllers and buttons that
        // bindListeners needs, so these two calls keep this order.
        findViews();
        bindListeners();
    }

    @Override
    protected void initData() {
        viewModel.setApplyGame(this.isApplyGame);
        viewModel.setGameId(gameId);
        // Id and apply mode are set before reloadData so the first request uses them.
        viewModel.reloadData(); // 启动加载
        // 创建观察者，并且绑定到viewModel中的数据上
        viewModel.getDetailData().observe(this, this::bindDetailInfo);
        viewModel.getIntroData().observe(this, this::bindIntro);
        // 监听评论数变化
        LiveDataBus.get().with("comment_count", Integer.class).observeEvent(this,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer integer) {
                        // initTabs adds three titles and pruning removes at most one, so the
                        // comment title is always last and size is at least 2.
                        int size = tabTitles.size();
                        // 更新最后一条（评论）的标题
                        tabTitles.set(size - 1, String.format(ResHelper.getString(R.string.txt_game_detail_comment), DataConvertUtils.formatCountString(String.valueOf(integer))));
                        tabsController.setTitles(tabTitles); // 更新TAB标题列表
                        // syncWelfareCounts does nothing until intro data has arrived.
                        syncWelfareCounts(); // 更新福利小红点
                    }
                });
        LiveDataBus.get().with("event_game_tab_changed", Integer.class).observeEvent(this,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer integer) {
                        // The posted value is the tab index to open.
                        tabsController.setCurrentTab(integer);
                    }
                });
        H5UserManager.getInstance().observeUserInfo().observeEvent(this,
                new Observer<UserInfo>() {
                    @Override
                    public void onChanged(@Nullable UserInfo userInfo) {
                        // A null user info is ignored; any non-null one triggers a reload.
                        if (userInfo != null) {
                            viewModel.reloadData();
                        }
                    }
                });
        LiveDataBus.get().with("event_thread_delete", Boolean.class).observeEvent(this,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isDelete) {
                        // Reloads whatever value is posted, even false.
                        viewModel.reloadData();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controller exists only after findViews has run.
        if (materialController != null) {
            materialController.resumeVideo();
        }
    }

    @Override
    protected void onPause() {
        // Video is paused before the base onPause runs.
        H5Video.pause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When H5Video reports it consumed the back press, the activity stays open.
        if (H5Video.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        H5Video.releaseAll();
        super.onDestroy();
        if (materialController != null) {
            materialController.pauseVideo();
        }
    }
    // endregion

    // region Events
    private void bindListeners() {
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                // Expanded and intermediate states both show the fixed title; only the collapsed
                // state shows the game title and pauses playback.
                if (state == AppBarStateChangeListener.State.EXPANDED) {
                    setTitle("详情");
                } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    // 折叠状态
                    setTitle(gameTitle);
                    H5Video.pause();
                } else {
                    //中间状态
                    setTitle("详情");
                }
            }
        });
        headerController.setReserveClickListener(this::onHeaderReserveClick); // 顶部预约
        bottomController.setReserveClickListener(this::onBottomReserveClick); // 底部预约
        bottomController.setCollectListener(this::onCollectChanged); // 收藏
        feedbackButton.setOnClickListener(this::onFeedbackClick); // 游戏反馈
        reportButton.setOnClickListener(this::onReportClick); // 游戏举报
        shareButton.setOnClickListener(this::onShareClick); // 游戏分享
    }

    /**
     * Header and bottom reserve buttons take the same path: the privacy check must pass before
     * reserveGame runs its own login check.
     */
    private void onHeaderReserveClick(View reserveButton) {
        if (PrivacyManager.getInstance().checkPrivacyLimit(this)) {
            reserveGame();
        }
    }

    private void onBottomReserveClick(View reserveButton) {
        if (PrivacyManager.getInstance().checkPrivacyLimit(this)) {
            reserveGame();
        }
    }

    /**
     * isCollected is the state before the tap, so true cancels the collection and false adds it.
     * The checks run in order and any failure stops the action; a logged-out user gets a login
     * prompt instead.
     */
    private void onCollectChanged(boolean isCollected) {
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        // 需要同意用户协议才能操作收藏
        if (!PrivacyManager.getInstance().checkPrivacyLimit(this)) {
            return;
        }
        if (!H5UserManager.getInstance().isLoggedIn()) {
            H5UserManager.getInstance()
                    .loginWithErrorToast(this, ResHelper.getString(R.string.game_collect_need_login));
        } else if (isCollected) {
            viewModel.cancelCollect();
        } else {
            viewModel.collect();
        }
    }

    private void onFeedbackClick(View fb) {
        trackEvent(R.string.event_game_detail_feedback);
        RouterHelper.UserCenter.openFeedbackByGame(gameId);
    }

    /**
     * Without a network the user gets a toast and no event is tracked; the report page receives
     * the game id and title.
     */
    private void onReportClick(View fb) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.err_no_network);
            return;
        }
        trackEvent(R.string.event_game_detail_report);
        RouterHelper.UserCenter
                .openReportWithReplySid(this, "game", "游戏", gameId, null, gameTitle, null, null);
    }

    private void onShareClick(View fb) {
        trackEvent(R.string.event_game_detail_share);
        // The share event is tracked even when the privacy check then blocks sharing; the target
        // URL is built by putting gameId into a string resource.
        if (PrivacyManager.getInstance().checkPrivacyLimit(this)) {
            RouterHelper.openShareWithGameId(gameId, gameTitle, gameIcon,
                    String.format(ResHelper.getString(R.string.share_game_target_url), gameId), 0);
        }
    }

    private void onWeChatDialogConfirm(GameReserveEntity entity, DialogInterface d, int which) {
        // A null entity still opens the reminder, just without a nickname.
        String nick = entity != null ? entity.weChatNick : "";
        showWeChatRemind(nick);
    }

    private void reserveGame() {
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        // 预约需要登录
        if (!H5UserManager.getInstance().isLoggedIn()) {
            H5UserManager.getInstance()
                    .loginWithErrorToast(this, ResHelper.getString(R.string.game_reserve_need_login));
        } else {
            // toggleReserve reads gameInfo, which is only set once intro data has been bound.
            toggleReserve();
        }
    }

    /**
     * 点亮 or 熄灭 预约.
     */
    private void toggleReserve() {
        // Sends 1 to reserve when not yet applied, and 0 to cancel. The callback branches on the
        // value that was sent, so the answer to a second tap cannot undo the first.
        final int apply = gameInfo.applied == 0 ? 1 : 0;
        viewModel.fetchReserve(gameId, apply)
                .observe(this, new Observer<GameReserveEntity>() {
                    @Override
                    public void onChanged(@Nullable GameReserveEntity entity) {
                        if (apply == 1) {
                            // Counts change only if the local state still differs, so a repeated
                            // answer cannot count twice. Example: applied 0 with applyCount 10
                            // becomes applied 1 and 11, and the reserve dialog opens.
                            if (gameInfo.applied == 0) {
                                gameInfo.applyCount++;
                                gameInfo.applied = 1;
                                showReserveDialog(entity);
                            }
                        } else {
                            ToastUtils.show(R.string.game_reserve_cancel);
                            // Cancelling always ends at applied 0, but applyCount drops only when
                            // the game was counted as applied.
                            if (gameInfo.applied != 0) {
                                gameInfo.applyCount--;
                            }
                            gameInfo.applied = 0;
                        }
                        // Both branches end by refreshing both controllers and the header counts
                        // from gameInfo.
                        bottomController.updateReserveState(gameInfo.applied);
                        headerController.updateReserveText(gameInfo.applied);
                        headerController
                                .updatePlayInfo(gameInfo.play, gameInfo.applyCount, gameInfo.demoPlayCount);

                        // gamePosition pairs the new applied state with the list row that opened
                        // this page.
                        ListItemUpdateEntity listItemUpdateEntity =
                                new ListItemUpdateEntity<>(gamePosition, gameInfo.applied);
                        LiveDataBus.get()
                                .with("event_game_reserve",
                                        ListItemUpdateEntity.class).post(listItemUpdateEntity);
                    }
                });
    }
    // endregion

    // region Bind
    private void bindDetailInfo(GameDetailInfoEntity entity) {
        bottomController.setCollectState(entity);
    }

    private void bindIntro(GameIntroEntity entity) {
        // A null intro hides the bottom bar and leaves the earlier fields and tabs as they were.
        if (entity == null) {
            bottomController.hideBottomLayout();
            return;
        }
        this.introEntity = entity;
        // Pruning must come before bindGameInfo, because its updateTabs call hands both lists to
        // the tab controller.
        pruneWelfareTab(entity);
        bindGameInfo(entity.gameInfoEntity);
        headerController.setActivities(entity.activityEntities);
    }

    private void bindGameInfo(GameInfoEntity entity) {
        // 绑定各个模块页面的数据
        this.gameInfo = entity;
        // Title and icon are kept for the collapsed toolbar, the report page and sharing.
        this.gameTitle = entity.title; // 记录标题
        this.gameIcon = entity.icon;
        this.gameTest = entity.test;
        headerController.bind(entity);
        bottomController.bind(entity);
        // Runs on every intro result, so the tab lists are set again and position is reselected
        // each time.
        updateTabs();
        materialController.bindMaterial(entity);
    }

    private void showReserveDialog(GameReserveEntity entity) {
        final String nick = (entity != null ? entity.weChatNick : "");
        // The positive button opens the WeChat reminder with the same nick.
        H5GameReserveDialog dialog =
                new H5GameReserveDialog.Builder(this).setCancelable(false).setUserName(nick)
                        .setPositiveButtonListener(
                                (d, which) -> onWeChatDialogConfirm(entity, d, which))
                        .build();
        dialog.show();
    }

    private void showWeChatRemind(String nick) {
        // 通过ARouter获取微信的页面.
        H5BaseDialogFragment wechatDialog =
                (H5BaseDialogFragment) ARouter.getInstance().build("/app/dialog/wechat").navigation();
        Bundle bundle = new Bundle();
        bundle.putString("key_wechat_nick", nick);
        wechatDialog.setArguments(bundle);
        wechatDialog.show(getSupportFragmentManager(), "tag_wechat_remind");
    }
    // endregion

    // region TabsController
    private void initTabs() {
        tabsController = new TabsLayoutController(getSupportFragmentManager(), this);
        // gameId must already be set, since each tab fragment receives it.
        fragments.add(GameIntroFragment.newInstance(gameId));
        welfareFragment = GameDetailWelfareFragment.Companion.newInstance(gameId);
        fragments.add(welfareFragment);
        fragments.add(createCommentFragment());
        tabTitles.add(ResHelper.getString(R.string.txt_game_detail_introduction));
        tabTitles.add(ResHelper.getString(R.string.txt_game_detail_welfare_tab));
        // The comment title starts at 0 and is rewritten by the comment_count event.
        tabTitles.add(String.format(ResHelper.getString(R.string.txt_game_detail_comment), 0));
        tabsController.setOnPageChangeListener(new TabsLayoutController.OnPageChangeListener() {
            @Override
            public void onTabSelected(int position) {
                // Index 1 is the welfare tab only while three tabs exist; after pruning it is the
                // comment tab and nothing happens here.
                if (fragments.size() > 2 && position == 1) {
                    final boolean isGiftEmpty =
                            introEntity.giftEntities == null || introEntity.giftEntities.isEmpty();
                    final boolean isVoucherEmpty =
                            introEntity.voucherEntities == null
                                    || introEntity.voucherEntities.isEmpty();
                    // A null or empty list counts as 0.
                    final long giftCount = isGiftEmpty ? 0 : introEntity.giftEntities.size();
                    final long voucherCount =
                            isVoucherEmpty ? 0 : introEntity.voucherEntities.size();
                    // Storing the current counts marks them as seen, so syncWelfareCounts shows no
                    // dot until fetched counts differ from these.
                    GameListStorage.getInstance().setGameGiftTip(gameId, giftCount);
                    GameListStorage.getInstance().setGameVoucherTip(gameId, voucherCount);
                    tabsController.hideTabMsg(1); // 清除 [福利] 页红点
                    StatisticsUtils
                            .trackResClick(GameDetailActivity.this, "gamedetails",
                                    R.string.event_game_detail_intro_welfare);
                }
            }
        });
    }

    private void updateTabs() {
        tabsController.setFragmentsAndTitles(fragments, tabTitles);
        tabsController.setCurrentTab(position);
    }

    /**
     * Runs on every intro result, but the size check lets it remove index 1 at most once; a
     * welfare tab with any gift or voucher is kept.
     */
    private void pruneWelfareTab(GameIntroEntity entity) {
        final boolean isGiftEmpty = entity.giftEntities == null || entity.giftEntities.isEmpty();
        final boolean isVoucherEmpty =
                entity.voucherEntities == null || entity.voucherEntities.isEmpty();
        // 福利为空,删除对应的tab
        if (isGiftEmpty && isVoucherEmpty && fragments.size() > 2) {
            fragments.remove(1);
            tabTitles.remove(1);
        }
    }

    private void syncWelfareCounts() {
        if (introEntity == null) {
            return;
        }
        final boolean isGiftEmpty =
                introEntity.giftEntities == null || introEntity.giftEntities.isEmpty();
        final boolean isVoucherEmpty =
                introEntity.voucherEntities == null || introEntity.voucherEntities.isEmpty();
        // Stored counts are those saved when the welfare tab was last selected.
        final long giftCount =
                GameListStorage.getInstance().getGameGiftTip(gameId); // 本地存在的礼包数
        final long voucherCount =
                GameListStorage.getInstance().getGameVoucherTip(gameId); // 本地存在的代金券数
        final long newGifCount = isGiftEmpty ? 0 : introEntity.giftEntities.size(); // 刚拉取到的礼包数
        final long newVoucherCount =
                isVoucherEmpty ? 0 : introEntity.voucherEntities.size(); // 刚拉取到的代金券数
        // 更新福利小红点
        if (newGifCount > 0) {
            if (newGifCount != giftCount) {
                tabsController.showTabMsg(1);
            }
        }
        if (newVoucherCount > 0) {
            if (newVoucherCount != voucherCount) {
                tabsController.showTabMsg(1);
            }
        }
        // 更新福利明细内的代金券小红点
        welfareFragment.setPosition(isVoucherEmpty ? 0 : 1);
    }

    public Fragment createCommentFragment() {
        // Route /comment/text must resolve to a Fragment for this cast; it gets the game id as
        // key_game_id.
        Fragment commentFragment =
                (Fragment) ARouter.getInstance().build("/comment/text")
                        .navigation();
        Bundle bundle = new Bundle();
        bundle.putString("key_game_id", gameId);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    public int getCurrentTabIndex() {
        // Returns 0 before initTabs has created the controller.
        return tabsController != null ? tabsController.getCurrentTab() : 0;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public String getGameTest() {
        return gameTest;
    }
    // endregion

    public void trackEvent(int eventId) {
        // The event id is a string resource, resolved to its text and tracked under gamedetails.
        StatisticsUtils.trackClick(this, "gamedetails", ResHelper.getString(eventId));
    }

    /**
     * 显示游戏快捷方式引导.
     */
    public void showShortcutGuide(GameInfoEntity.Material material) {
        // The guide offset is 88dp when the material is empty or has no video, gif or image, and
        // 288dp otherwise; both cases use the same guide key.
        if (ObjectUtils.isEmpty(material)
                || (StringUtils.isEmpty(material.video) && StringUtils.isEmpty(material.gif) && StringUtils
                .isEmpty(material.img))) {
            FunctionGuideUtils.showAddShortcutGuide(this, R.layout.h5_guide_game_detail, ScreenUtils.dp2px(this, 88),
                    "guide_game_add_shortcut");
        } else {
            FunctionGuideUtils.showAddShortcutGuide(this, R.layout.h5_guide_game_detail, ScreenUtils.dp2px(this, 288),
                    "guide_game_add_shortcut");
        }
    }

    private void findViews() {
        appBarLayout = findViewById(R.id.appbar_layout);
        materialController = new GameDetailMaterialViewController(this);
        headerController = new GameDetailHeaderViewController(this, isApplyGame);
        bottomController = new GameDetailBottomViewController(this, isApplyGame);

        feedbackButton = findViewById(R.id.btn_feedback);
        reportButton = findViewById(R.id.btn_report);
        shareButton = findViewById(R.id.btn_share);

        // Apply mode shows feedback and hides share; normal mode does the reverse.
        if (!isApplyGame) {
            shareButton.setVisibility(View.VISIBLE);
            feedbackButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.GONE);
            feedbackButton.setVisibility(View.VISIBLE);
        }
    }
}
