/*
 * Builds the home screen as a pull-to-refresh list with a header view above module rows. Each row
 * is drawn by one of nine binders, chosen by the module's display style. Data flows one way:
 * initView wires the views, initData subscribes to the view model's LiveData and to app-wide bus
 * events, and each emission refills the shared list or updates the header. Reserve taps pass
 * through a login check, then a server call, and only on success change the game's local count and
 * flag. A floating button is driven both by server config and by how far the list has scrolled.
 */
package com.h4399.gamebox.module.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.H5UserResultObserver;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.guide.FunctionGuideUtils;
import com.h4399.gamebox.app.notice.H5PublicNotice;
import com.h4399.gamebox.app.statistics.OriginalStatisticsUtils;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.base.DataEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.GameReserveEntity;
import com.h4399.gamebox.data.entity.game.ListItemUpdateEntity;
import com.h4399.gamebox.data.entity.game.TipsInfoEntity;
import com.h4399.gamebox.data.entity.home.FloatBallEntity;
import com.h4399.gamebox.data.entity.home.HomeInfoEntity;
import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.gamebox.data.entity.main.AppPopupConfigEntity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.module.game.data.local.GameListStorage;
import com.h4399.gamebox.module.game.listener.OnReserveListener;
import com.h4399.gamebox.module.game.wechat.WeChatRemindDialog;
import com.h4399.gamebox.module.home.adapter.HomeAdModuleListItem2Binder;
import com.h4399.gamebox.module.home.adapter.HomeAdModuleListItemBinder;
import com.h4399.gamebox.module.home.adapter.HomeGameModuleAlbumItemBinder;
import com.h4399.gamebox.module.home.adapter.HomeGameModuleGridItemNew2Binder;
import com.h4399.gamebox.module.home.adapter.HomeGameModuleGridItemNew4Binder;
import com.h4399.gamebox.module.home.adapter.HomeGameModuleGridItemNewBinder;
import com.h4399.gamebox.module.home.adapter.HomeGameModuleSmallRecommendItemBinder;
import com.h4399.gamebox.module.home.adapter.HomeGameModuleVideoItemBinder;
import com.h4399.gamebox.module.home.adapter.HomeGameModuleWelfareItemBinder;
import com.h4399.gamebox.module.home.controller.HomeHeaderView;
import com.h4399.gamebox.ui.dialog.H5GameReserveDialog;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.ScrollCalculatorHelper;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.thirdpart.video.H5Video;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.multitype.Linker;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Home界面
 *
 */
public class HomeFragment extends H5BaseMvvmFragment<HomeViewModel> implements OnReserveListener {

  private RecyclerView recyclerView;
  private LinearLayoutManager layoutManager;
  private FooterRecyclerAdapter footerAdapter;
  private MultiTypeAdapter multiTypeAdapter;
  private HomeHeaderView headerView;
  private ImageView floatButton;
  /**
   * This same list instance is handed to the MultiTypeAdapter, so it is cleared and refilled in
   * place and never reassigned; a new list would leave the adapter showing stale rows.
   */
  private List<DataEntity> dataList = new ArrayList<>();
  protected SwipeRefreshLayout refreshLayout;
  /**
   * Assigned in initView after setupRecyclerView. The scroll listener reads the field only when a
   * scroll event fires, so it is set before first use.
   */
  ScrollCalculatorHelper scrollCalculator;
  private void setupRecyclerView(View rootView) {
    multiTypeAdapter = new MultiTypeAdapter(dataList);
    multiTypeAdapter.setLifecycleOwner(this);
    // Reserve taps on the single-column rows are routed to onReserve.
    HomeGameModuleGridItemNewBinder gridBinder = new HomeGameModuleGridItemNewBinder(getContext());
    gridBinder.setReserveListener(this);
    // The Linker's returned index selects a binder by its position in this to(...) list, so the
    // order here and the numbers below must change together.
    multiTypeAdapter.register(ModuleEntity.class)
        .to(gridBinder,
            new HomeGameModuleGridItemNew2Binder(getContext()),
            new HomeGameModuleGridItemNew4Binder(getContext()),
            new HomeAdModuleListItemBinder(getContext()),
            new HomeAdModuleListItem2Binder(getContext()),
            new HomeGameModuleSmallRecommendItemBinder(getContext()),
            new HomeGameModuleWelfareItemBinder(getContext()),
            new HomeGameModuleVideoItemBinder(getContext()),
            new HomeGameModuleAlbumItemBinder(getContext()))
        .withLinker(new Linker<ModuleEntity>() {
          @Override
          public int index(int index, @NonNull ModuleEntity moduleEntity) {
            String style = moduleEntity.displayStyle;
            if ("grid_1".equals(style)) {
              return 0;
            } else if ("grid_2".equals(style)) {
              return 1;
            } else if ("grid_4".equals(style)) {
              return 2;
            } else if ("ad_1".equals(style)) {
              return 3;
            } else if ("ad_2".equals(style)) {
              return 4;
            } else if ("small_recommend".equals(style)) {
              return 5;
            } else if ("welfare".equals(style)) {
              return 6;
            } else if ("video".equals(style)) {
              return 7;
            } else if ("album".equals(style)) {
              return 8;
            }
            // Any unknown or null style falls back to the first binder, the same one used for
            // "grid_1", so every row still gets a binder.
            return 0;
          }
        });

    footerAdapter = new FooterRecyclerAdapter(multiTypeAdapter);
    // headerView must already exist, which is why initView creates it before calling this method.
    footerAdapter.addHeader(headerView);

    layoutManager = new LinearLayoutManager(getContext());

    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(footerAdapter);
    recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        scrollCalculator.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // 滚动偏移小于一屏且悬浮球允许显示时才显示悬浮按钮
        if (recyclerView.computeVerticalScrollOffset() < ScreenUtils.getScreenHeight(getActivity())
            && floatBallShown) {
          floatButton.setVisibility(View.VISIBLE);
        } else {
          floatButton.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * Mirrors the server's show flag from the latest float ball config; the scroll listener needs it
   * to decide visibility.
   */
  private boolean floatBallShown;

  /**
   * Sends the opposite of the current applied flag: 0 asks to reserve, anything else to cancel.
   * The local count and flag change only when the response arrives, and the branch follows the
   * value that was sent.
   */
  private void toggleReserve(final GameInfoEntity game) {
    // Example: applied 0 sends 1 (reserve); applied 1 or any other non-zero value sends 0
    // (cancel).
    final int requested = game.applied == 0 ? 1 : 0;
    // reserveGame returns a fresh LiveData for each call, and it emits only on success. A failed
    // request shows a toast and never reaches this observer, so the local state stays unchanged.
    viewModel.reserveGame(game.gameId, requested)
        .observe(this, new Observer<GameReserveEntity>() {
          @Override
          public void onChanged(@Nullable final GameReserveEntity reserve) {
            if (requested == 1) {
              // 预约
              if (game.applied == 0) {
                game.applyCount++;
              }
              game.applied = 1;
              showReserveDialog(reserve);
            } else {
              // 取消预约
              if (game.applied != 0) {
                game.applyCount--;
              }
              game.applied = 0;
              ToastUtils.showShortResToast(R.string.game_reserve_cancel);
            }
            // Game entities live inside the module rows, so the whole adapter is refreshed rather
            // than a single position.
            multiTypeAdapter.notifyDataSetChanged();
          }
        });
  }

  private void onNewestGameTip(Boolean showTip) {
    // The flag is ignored and tips are passed as null. With both stored tip flags on, this hides
    // the poster badge; otherwise it shows it.
    updatePosterNew(null);
  }

  private void showPopup(AppPopupConfigEntity popup) {
    // Popups are not shown at all until the privacy policy has been accepted.
    if (!GlobalStorage.getInstance().hasPrivacyPolicy()) {
      return;
    }

    H5PublicNotice.INSTANCE.show(getActivity(), popup, new Function2<AppPopupConfigEntity, Integer, Unit>() {
      @Override
      public Unit invoke(AppPopupConfigEntity popupConfigEntity, Integer status) {
        // The popup id and the status reported by the notice are sent to the server. Returning
        // null satisfies Kotlin's Unit return type from Java.
        viewModel.postStatus(popupConfigEntity.id, status);
        return null;
      }
    });
  }

  private void onFloatBallClick(FloatBallEntity ball, View v) {
    // The click is logged to both statistics channels before navigating to the ball's action.
    StatisticsUtils.trackClick(getActivity(),
        "home_hover", ball.title);
    OriginalStatisticsUtils.getInstance().reportClick(ball.action);
    H5ViewClickUtils.jumpToPage(ball.action);
  }

  private static void onDialogCancel(DialogInterface dialog, int which) {

  }

  private void onReserveConfirm(GameReserveEntity reserve, DialogInterface dialog, int which) {
    // A null response still opens the reminder dialog, with an empty nickname.
    String nick = reserve != null ? reserve.weChatNick : "";
    showWeChatRemind(nick);
  }

  public static HomeFragment newInstance() {
    return new HomeFragment();
  }

  private void updateFloatBall(final FloatBallEntity ball) {
    if (ball == null) {
      floatButton.setVisibility(View.GONE);
      return;
    }

    // Recorded before any view work so the scroll listener honours the new setting.
    floatBallShown = ball.show > 0;

    if (ball.show > 0) {
      floatButton.setVisibility(View.VISIBLE);
      // Icons ending in "gif" use ImageUtils.loadDefaultImage. All other icons use the image
      // loader with a square placeholder.
      if (ball.icon.endsWith("gif")) {
        ImageUtils.loadDefaultImage(floatButton, ball.icon);
      } else {
        ImageLoaderManager.getInstance().displayUrlWithPlaceholder(
            floatButton, ball.icon,
            R.drawable.icon_placeholder_square
        );
      }

      // The listener captures this ball, so a later config replaces it with a new listener.
      floatButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onFloatBallClick(ball, v);
        }
      });
    } else {
      floatButton.setVisibility(View.GONE);
    }
  }

  private void showReserveDialog(GameReserveEntity reserve) {
    // The dialog is not cancelable, so it closes through its buttons. Confirming opens the WeChat
    // reminder dialog.
    final H5GameReserveDialog dialog = new H5GameReserveDialog.Builder(getActivity())
        .setCancelable(false)
        .setUserName(reserve != null ? reserve.weChatNick : "")
        .setPositiveButtonListener(new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            onReserveConfirm(reserve, dialog, which);
          }
        })
        .setNegativeButtonListener(new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            onDialogCancel(dialog, which);
          }
        })
        .build();
    dialog.show();
  }

  private void showWeChatRemind(String weChat) {
    WeChatRemindDialog dialog = WeChatRemindDialog.newInstance(weChat);
    // Uses getFragmentManager, the fragment manager this fragment is attached to, with a fixed
    // tag.
    dialog.show(getFragmentManager(), "tag_wechat_remind");
  }

  @Override
  public void onReserve(GameInfoEntity game) {
    checkLoginAndReserve(game);
  }

  public void checkLoginAndReserve(final GameInfoEntity entity) {
    // Stops early when the shared condition check fails, before any login request.
    if (!ConditionUtils.checkCanProceed()) {
      return;
    }
    H5UserManager
        .getInstance()
        .requestUserInfo(getActivity())
        .subscribe(new H5UserResultObserver(true,
            ResHelper.getString(R.string.game_reserve_need_login)) {
          public void onUserInfoReceived(@Nullable UserInfo userInfo) {
            toggleReserve(entity);
          }
        });
  }

  @Override
  protected void initData(View rootView, @Nullable Bundle savedInstanceState) {
    // 新数据
    viewModel.getHomeInfo().observe(this, new Observer<HomeInfoEntity>() {
      @Override
      public void onChanged(@Nullable HomeInfoEntity data) {
        // 关掉视频播放
        H5Video.stopPlayback();

        // Banner and poster are replaced only when the new lists are non-empty, so empty responses
        // keep the previous header content.
        if (!data.getBanner().isEmpty()) {
          headerView.setBanner(data.getBanner());
        }
        if (!data.getPoster().isEmpty()) {
          headerView.setPoster(data.getPoster());
        }

        // Stops the spinner whether the update came from a swipe or another reload trigger.
        refreshLayout.setRefreshing(false);
        updateFloatBall(data.getFloatBall());

        dataList.clear();
        dataList.addAll(data.getModules());
        //先刷新布局，再判断Tip显示新角标与否
        footerAdapter.notifyDataSetChanged();
        //刷新头部新游角标状态
        viewModel.loadTips();
      }
    });

    viewModel.getGameRecords().observe(this, new Observer<List<GameInfoEntity>>() {
      @Override
      public void onChanged(@Nullable List<GameInfoEntity> list) {
        // 更新游戏记录
        headerView.setHistory(list);
      }
    });
    //监听游戏记录中的游戏删除
    viewModel.getDeletedGame().observe(this, new Observer<GameInfoEntity>() {
      @Override
      public void onChanged(GameInfoEntity deleteGame) {
        // A confirmed server delete reloads the whole history instead of removing the item
        // locally.
        viewModel.loadGameRecords();
      }
    });
    LiveDataBus.getInstance().with("event_game_play_record_delete")
        .observeEvent(this, new Observer<Object>() {
          @Override
          public void onChanged(@Nullable Object updated) {
            // Records are reloaded only for a logged-in user. When logged out, loadGameRecords
            // would simply post an empty list.
            if (H5UserManager.getInstance().isLoggedIn()) {
              viewModel.loadGameRecords();
            }
          }
        });
    LiveDataBus.getInstance()
        .with("game_record_delete", GameInfoEntity.class)
        .observeEvent(this, new Observer<GameInfoEntity>() {
          @Override
          public void onChanged(@Nullable GameInfoEntity recent) {
            // Requests a server delete; on success, getDeletedGame emits and the history reloads.
            viewModel.deleteGameRecord(recent);
          }
        });
    LiveDataBus.getInstance()
        .with("game_record", Boolean.class)
        .observeEvent(this, new Observer<Boolean>() {
          @Override
          public void onChanged(@Nullable Boolean updated) {
            if (H5UserManager.getInstance().isLoggedIn()) {
              viewModel.loadGameRecords();
            }
          }
        });
    LiveDataBus
        .getInstance()
        .with("event_game_reserve", ListItemUpdateEntity.class)
        .observeEvent(this, new Observer<ListItemUpdateEntity>() {
          @Override
          public void onChanged(@Nullable ListItemUpdateEntity updateEntity) {
            //预约刷新
            viewModel.reloadData();
          }
        });
    LiveDataBus
        .getInstance()
        .with("event_newest_game_tip", Boolean.class)
        .observeEvent(this, this::onNewestGameTip);
    LiveDataBus
        .getInstance()
        .with("home_popup", AppPopupConfigEntity.class)
        .observeEvent(this, this::showPopup);
    H5UserManager
        .getInstance()
        .observeUserInfo()
        .observeEvent(this, new Observer<UserInfo>() {
          @Override
          public void onChanged(@Nullable UserInfo user) {
            // On a login change, a logged-in user gets fresh history and a logged-out user gets
            // the history cleared. Home data reloads in both cases.
            if (H5UserManager.getInstance().isLoggedIn()) {
              viewModel.loadGameRecords();
            } else {
              headerView.setHistory(null);
            }
            viewModel.reloadData();
          }
        });

    viewModel.getTipsInfo().observe(this, new Observer<TipsInfoEntity>() {
      @Override
      public void onChanged(@Nullable TipsInfoEntity tipsInfoEntity) {
        //刷新海报下Tip
        updatePosterNew(tipsInfoEntity);
      }
    });
  }

  /**
   * 更新首页海报处new提示的显示
   */
  public void updatePosterNew(TipsInfoEntity tipsInfoEntity) {
    boolean showPosterNewTip = false;
    // Both stored tip flags must be on for the server numbers to matter. If either is off, the
    // badge is simply shown.
    boolean newestGameTip = GameListStorage.getInstance().isNewestGameTip();
    boolean applyGameTip = GameListStorage.getInstance().isApplyGameTip();
    //本地记录的数量，为-1代表未设置
    long localNewestGameNum = GameListStorage.getInstance().getNewestGameNum();
    long localApplyGameNum = GameListStorage.getInstance().getApplyGameNum();

    if (newestGameTip && applyGameTip) {

      // Example: local newest 5 with server newGameNum 5, and local apply 3 with server
      // applyGameNum 0, hides the badge. Any local count of -1, which means unset, or any mismatch
      // falls through to show it. Null tips leave showPosterNewTip false, so the badge is hidden.
      if (tipsInfoEntity != null) {
        //接口数据有值，且本地有值
        if (localNewestGameNum != -1L) {
          //本地最新游戏数和接口最新游戏数量一致，则海报new提示不显示
          if (localNewestGameNum == tipsInfoEntity.newGameNum
              || tipsInfoEntity.newGameNum == 0L) {
            if (localApplyGameNum != -1L) {
              //当接口与本地相等或接口为0时
              if (localApplyGameNum == tipsInfoEntity.applyGameNum
                  || tipsInfoEntity.applyGameNum == 0L) {
                headerView.setPosterItemNewVisibility(View.GONE);
                return;
              }
            }

          }
        }

        showPosterNewTip = true;
      }


      //海报new根据接口情况设置
      if (showPosterNewTip) {
        headerView.setPosterItemNewVisibility(View.VISIBLE);
      } else {
        headerView.setPosterItemNewVisibility(View.GONE);
      }
    } else {
      //海报new直接显示
      headerView.setPosterItemNewVisibility(View.VISIBLE);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.home_fragment_game;
  }

  @Override
  protected void initView(View rootView, @Nullable Bundle savedInstanceState) {

    floatButton = rootView.findViewById(R.id.iv_float_button);
    recyclerView = rootView.findViewById(R.id.recycler_view);
    refreshLayout = rootView.findViewById(R.id.refresh_layout);

    // 头部视图
    headerView = new HomeHeaderView(rootView.getContext());
    setupRecyclerView(rootView);
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Sets the spinner explicitly; the getHomeInfo observer turns it off only when new home
        // data arrives.
        refreshLayout.setRefreshing(true);
        viewModel.reloadData();
      }
    });
    // Given the id of the video view inside rows; it receives scroll-state changes from the list
    // listener.
    scrollCalculator = new ScrollCalculatorHelper(R.id.chvs_video);
  }

  public void showGuide() {

    FunctionGuideUtils.showGuide(getActivity(), R.layout.h5_guide_home, "guide_home");
  }

  @Override
  protected Object getPageView() {
    return refreshLayout;
  }

  @Override
  protected void initData() {
    // Guards against the view model not yet being available before requesting home data.
    if (viewModel != null) {
      viewModel.reloadData();
    }
  }

  @Override
  public void onDestroy() {
    // All video players are released before the fragment is torn down.
    H5Video.releaseAll();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Playback and banner auto-scroll stop while the screen is not visible; onResume restarts only
    // the banner.
    H5Video.stopPlayback();
    headerView.pauseBanner();
  }

  @Override
  public void onResume() {
    super.onResume();
    headerView.resumeBanner();
  }
}
