/*
 * Binds the play history header from views already inflated in the given activity: the week-count
 * text, its hint and a talent button. The constructor looks the views up immediately, so it must
 * run after the activity's layout is set. Login state at construction sets the first text: logged
 * out shows a login prompt with the count hidden, logged in shows "0" until showWeekCount supplies
 * the value.
 */
package com.h4399.gamebox.module.game.history;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * Controller: 游戏历史页面头部
 */

public class MyPlayHistoryHeaderController {

  private Activity activity;
  private TextView talentButton;
  private TextView weekCountText;
  private TextView weekCountHint;


  public MyPlayHistoryHeaderController(Activity activity) {
    this.activity = activity;
    initViews();
    bindClicks();
  }

  private void bindClicks() {
    weekCountHint.setOnClickListener(this::onHistoryMoreClick);
    talentButton.setOnClickListener(this::onTalentClick);
  }


  private void initViews() {
    weekCountHint = activity.findViewById(R.id.tv_history_week_count_hint);
    weekCountText = activity.findViewById(R.id.tv_history_week_count);
    talentButton = activity.findViewById(R.id.tv_game_talent);
    if (!H5UserManager.getInstance().isLoggedIn()) {
      weekCountHint.setText(ResHelper.getString(R.string.login_for_read_count));
      // INVISIBLE rather than GONE keeps the count's space in the layout.
      weekCountText.setVisibility(View.INVISIBLE);
    } else {
      weekCountHint.setText(ResHelper.getString(R.string.week_count_hint));
      weekCountText.setVisibility(View.VISIBLE);
      weekCountText.setText("0");
    }
  }

  private void onHistoryMoreClick(View view) {
    // The hint acts only for logged-out users: it reports the event and starts login. When logged
    // in the click does nothing.
    if (!H5UserManager.getInstance().isLoggedIn()) {
      StatisticsUtils.trackResClick(activity, "home_played_more",
        R.string.event_home_history_more_login);
      H5UserManager.getInstance().login(activity);
    }
  }

  private void onTalentClick(View view) {
    // Reports the click first, then navigates through RouterHelper.
    StatisticsUtils.trackResClick(activity, "home_played_more",
      R.string.event_home_history_more_talent);
    RouterHelper.Square.openSquareTalentAt(2);
  }

  /**
   * Also resets the hint text, so a screen that showed the login prompt switches to the week hint
   * once a count arrives.
   */
  public void showWeekCount(String weeklyCount) {
    weekCountHint.setText(ResHelper.getString(R.string.week_count_hint));
    weekCountText.setText(weeklyCount);
    weekCountText.setVisibility(View.VISIBLE);
  }
}
