/*
 * Binds the view fields of a GameHistoryActivity to the views found by id in source, and routes
 * clicks on the delete button and the select-all checkbox to the activity's handlers. Each lookup
 * carries a description of the field, and of the method where there is one, so that a missing view
 * can be reported by name. reset undoes the field binding only.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;

public class GameHistoryActivity$$ViewInjector<T extends com.h4399.gamebox.ui.GameHistoryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.action_topbar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.swipe_gamelist, "field 'mSwipeListView'");
    target.mSwipeListView = finder.castView(view, R.id.swipe_gamelist, "field 'mSwipeListView'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.ll_empty, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.iv_no_data, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.iv_no_data, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.tv_empty, "field 'emptyTv'");
    view = finder.findRequiredView(source, R.id.ll_game_history_edit, "field 'mEditBox'");
    target.mEditBox = finder.castView(view, R.id.ll_game_history_edit, "field 'mEditBox'");
    // The description names both the field and the click method, because this one view backs both
    // of them. The listener is attached to the same view after the cast.
    view = finder.findRequiredView(source, R.id.btn_game_history_delete, "field 'mDelete' and method 'onDeleteClick'");
    target.mDelete = finder.castView(view, R.id.btn_game_history_delete, "field 'mDelete'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled. Quick double taps therefore open only one delete dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.check_game_history_all_select, "field 'mAllSelect' and method 'onAllSelectClick'");
    target.mAllSelect = finder.castView(view, R.id.check_game_history_all_select, "field 'mAllSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAllSelectClick();
      }
    });
  }

  /**
   * This nulls every field that inject set, so the activity stops holding the views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mTitleBar = null;
    target.mSwipeListView = null;
    target.emptyLayout = null;
    target.noDataIv = null;
    target.emptyTv = null;
    target.mEditBox = null;
    target.mDelete = null;
    target.mAllSelect = null;
  }
}
