/*
 * Shows the common feedback problems in a list with a bold header, a footer holding a QQ group
 * entry, and a button that opens the feedback chat. FeedbackViewModel loads the problems. When its
 * LiveData delivers them, the adapter is filled and the footer item shows the group number stored
 * from the same response. Clicks are tracked under the mine_feedback category before the screen
 * acts on them.
 */
package com.h4399.gamebox.module.usercenter.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.usercenter.FeedbackProblemEntity;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.module.usercenter.feedback.adapter.FeedbackProblemAdapter;
import com.h4399.gamebox.ui.widget.H5SingleRowItem;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.gamebox.utils.ThirdpartAppUtils;
import com.h4399.robot.tools.ClipboardUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.List;

@Route(path = "/usercenter/feedback")
public class FeedbackActivity extends
    H5BaseMvvmActivity<FeedbackViewModel> {

  FeedbackProblemAdapter problemAdapter;

  H5SingleRowItem joinQqItem;

  /**
   * Empty string when the arguments lack the key; passed on to the chat screen.
   */
  private String gameId;

  @Override
  protected void initData() {
    viewModel.reloadData();
    viewModel.getProblemsLiveData().observe(this, this::onProblemsLoaded);
  }

  private void onProblemsLoaded(
      List<FeedbackProblemEntity.Problem> problems) {
    problemAdapter.setItems(problems);
    // Safe to read here because the view model sets the group number before posting the problems.
    joinQqItem.setTip(viewModel.getQqGroupNum());
  }

  @Override
  protected void initView() {
    setTitle(R.string.feedback_activity_title);

    ListView pullToZoomListView = findViewById(R.id.lv_list);
    // header
    problemAdapter = new FeedbackProblemAdapter(this);
    final LayoutInflater inflater = LayoutInflater.from(this);
    TextView headerView = (TextView) inflater
        .inflate(R.layout.list_item_feedback_problem_header, null);
    headerView.getPaint().setFakeBoldText(true);
    headerView.setText(R.string.feedback_problems_common);
    // Header and footer are added before setAdapter, which ListView requires on older Android
    // versions.
    pullToZoomListView.addHeaderView(headerView);
    // footer
    View footerView = inflater
        .inflate(R.layout.list_item_feedback_problem_footer, null);
    TextView footerTitle = footerView.findViewById(R.id.layout_title);
    footerTitle.getPaint().setFakeBoldText(true);
    footerTitle.setText(R.string.feedback_problems_question);
    joinQqItem = footerView.findViewById(R.id.item_join);
    joinQqItem.setOnClickListener(this::onJoinQqClick);
    pullToZoomListView.addFooterView(footerView);
    pullToZoomListView.setAdapter(problemAdapter);

    // 底部客服按钮
    ((LinearLayout) findViewById(R.id.ll_service)).setOnClickListener(this::onServiceClick);
  }

  @Override
  protected void parseArguments(Bundle bundle) {
    super.parseArguments(bundle);
    gameId = bundle.getString("key_game_id", "");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_feedback;
  }

  private void onJoinQqClick(View view) {
    trackEvent(R.string.event_user_feedbakc_join_qq);
    // If the QQ group cannot be joined this way, its number is copied to the clipboard and a toast
    // tells the user.
    if (!ThirdpartAppUtils.joinQqGroup(this, viewModel.getQqGroupKey())) {
      ClipboardUtils.copyText(this, viewModel.getQqGroupNum());
      ToastUtils.showShortResToast(R.string.about_qq_copy);
    }
  }

  private void onServiceClick(View view) {
    trackEvent(R.string.event_user_feedbakc_service);
    // Opens the chat with the game id from the arguments, or an empty string.
    RouterHelper.UserCenter.openFeedbackChat(gameId);
  }

  @SuppressWarnings("WeakerAccess")
  public void trackEvent(final int labelId) {
    // Records a click in the mine_feedback category, using the resolved string as the label.
    StatisticsUtils.trackClick(this, "mine_feedback",
        ResHelper.getString(labelId));
  }

}
