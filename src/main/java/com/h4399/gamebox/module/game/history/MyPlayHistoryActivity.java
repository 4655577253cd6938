/*
 * Play history screen: a header showing this week's play count, and tabs holding the regular and
 * recent play fragments. initView creates the header and tabs controllers. initData then fills the
 * tabs, pairing fragments with the game_history_titles array by position. The weekly count comes
 * from the view model, which reloads at start only when logged in and again when the user changes.
 * Each posted value reaches the header as text.
 */
package com.h4399.gamebox.module.game.history;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.module.game.history.recent.RecentPlayFragment;
import com.h4399.gamebox.module.game.history.regular.RegularPlayFragment;
import com.h4399.gamebox.ui.activities.H5MiddlewareActivity;
import com.h4399.gamebox.ui.vp.TabsLayoutController;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity: 我的玩过记录页（游戏历史页）
 *
 */
@Route(path = "/app/game/history")
public class MyPlayHistoryActivity extends H5MiddlewareActivity<MyPlayHistoryViewModel> {

  private MyPlayHistoryHeaderController headerController;

  private TabsLayoutController tabsController;

  @Override
  protected int getLayoutId() {
    return R.layout.game_activity_play_history;
  }

  @Override
  protected void initView() {
    headerController = new MyPlayHistoryHeaderController(this);
    // Both controllers must exist before initData, which uses them.
    tabsController = new TabsLayoutController(getSupportFragmentManager(), this);

  }

  @Override
  protected void initToolbar() {
    super.initToolbar();
    setTitle(R.string.game_play_record);
  }

  @Override
  public void onUserChanged(UserInfo userInfo) {
    // A null userInfo or a missing viewModel skips the reload, leaving the shown count as it is.
    if (null != viewModel && null != userInfo) {
      viewModel.reloadData();
    }
  }

  @Override
  protected void initData() {
    List<Fragment> fragments = new ArrayList<>();
    fragments.add(RegularPlayFragment.newInstance());
    fragments.add(RecentPlayFragment.newInstance());
    // Titles are matched to fragments by index, so the array order must follow the fragment list
    // above.
    String[] titles = ResHelper.getStringArray(R.array.game_history_titles);
    tabsController.setFragments(fragments, titles);

    if (H5UserManager.getInstance().isLoggedIn()) {
      viewModel.reloadData();
    }

    // The observer is bound to this activity's lifecycle. The view model only posts integers, so
    // the header gets text such as "3".
    viewModel.getWeeklyCount().observe(this, new Observer<Integer>() {
      @Override
      public void onChanged(@Nullable Integer integer) {
        headerController.showWeekCount(String.valueOf(integer));
      }
    });
  }

}
