/*
 * Header above a player share list that switches the sort order between "new" and "hot". initViews
 * looks up both tab layouts, binds their clicks and selects "new". A click goes through
 * onOrderClick, which drops a repeat of the current order, then applyOrder restyles the labels and
 * indicators, stores the order in sortOrder and reports a statistics event, and only then is the
 * listener told.
 */
package com.h4399.gamebox.module.game.detail.share.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.game.detail.listener.ShareOrderListener;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.BaseUIViewController;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * Controller: 玩家分享列表头部（最新/最热排序切换）
 *
 */
public class PlayerShareHeaderController extends BaseUIViewController {
  private TextView newText;
  private TextView hotText;
  private View newIndicator;
  private View hotIndicator;
  private RelativeLayout newLayout;
  private RelativeLayout hotLayout;
  private ShareOrderListener listener;
  /**
   * Last order passed to applyOrder; onOrderClick compares against it to drop clicks on the tab
   * that is already selected.
   */
  private String sortOrder;

  public PlayerShareHeaderController(ViewGroup rootView, ShareOrderListener listener) {
    super(rootView);
    this.listener = listener;
  }

  @Override
  protected void bindData(Object data) {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.game_detail_player_share_header_layout;
  }

  @Override
  protected void initViews(View rootView) {
    newLayout = rootView.findViewById(R.id.rl_new);
    newText = rootView.findViewById(R.id.tv_new);
    newIndicator = rootView.findViewById(R.id.view_new);
    hotLayout = rootView.findViewById(R.id.rl_hot);
    hotText = rootView.findViewById(R.id.tv_hot);
    hotIndicator = rootView.findViewById(R.id.view_hot);
    bindOrderClick(newLayout, "new");
    bindOrderClick(hotLayout, "hot");
    // The first selection goes straight to applyOrder, so a "new" statistics event is reported at
    // setup while the listener is not called.
    applyOrder("new");
  }

  private void applyOrder(String order) {
    // sortOrder is stored before the switch, so an order matching neither case is still remembered
    // even though no view changes.
    this.sortOrder = order;
    switch (order) {
      case "hot":
        newText.setTextColor(ResHelper.getColor(R.color.font_gray));
        newIndicator.setVisibility(View.GONE);
        hotText.setTextColor(ResHelper.getColor(R.color.font_base_color));
        hotIndicator.setVisibility(View.VISIBLE);
        break;
      case "new":
        newText.setTextColor(ResHelper.getColor(R.color.font_base_color));
        newIndicator.setVisibility(View.VISIBLE);
        hotText.setTextColor(ResHelper.getColor(R.color.font_gray));
        hotIndicator.setVisibility(View.GONE);
        break;
    }
    // Every order other than "hot" reports the "new" event.
    reportStatistics("hot".equals(order) ? R.string.event_game_detail_share_hot : R.string.event_game_detail_share_new);
  }

  private void onOrderClick(String order, View view) {
    // Re-clicking the selected tab does nothing: no restyle, no statistics event and no listener
    // call.
    if (order.equals(sortOrder)) {
      return;
    }
    applyOrder(order);
    if (null != listener) {
      listener.onOrderSelected(order);
    }
  }

  private void bindOrderClick(View view, String order) {
    view.setOnClickListener(v -> this.onOrderClick(order, v));
  }

  private void reportStatistics(int action) {
    StatisticsUtils.trackResClick(rootView.getContext(), "gamedetails_sharelist", action);
  }
}
