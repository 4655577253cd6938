/*
 * Binds the history row's layout, icon and game name views to the fields of
 * HistoryRecyclerAdapter.ViewHolder by id in inject, and sets all three back to null in reset.
 */
package com.h4399.gamebox.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class HistoryRecyclerAdapter$ViewHolder$$ViewInjector<T extends HistoryRecyclerAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_listitem_home_game_history, "field 'historyLayout'");
    target.historyLayout = finder.castView(view, R.id.rl_listitem_home_game_history, "field 'historyLayout'");
    view = finder.findRequiredView(source, R.id.iv_gamelist_item_icon, "field 'iconImg'");
    target.iconImg = finder.castView(view, R.id.iv_gamelist_item_icon, "field 'iconImg'");
    view = finder.findRequiredView(source, R.id.tv_gamelist_item_name, "field 'gameNameTxt'");
    target.gameNameTxt = finder.castView(view, R.id.tv_gamelist_item_name, "field 'gameNameTxt'");
  }

  @Override public void reset(T target) {
    target.historyLayout = null;
    target.iconImg = null;
    target.gameNameTxt = null;
  }
}
