/*
 * Binds SignActivity's annotated view fields to views found by id in the source, and sets a
 * debounced click listener on four of those views. Each listener calls a method of the target:
 * doSign, openIntegralUsage, onIntegralClick or openDressMall. The calls must run after the layout
 * is set, because each findRequiredView fails when its id is absent. The quoted description names
 * the field or method in that failure. reset nulls the eight view fields and leaves the listeners
 * on the views.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;

public class SignActivity$$ViewInjector<T extends com.h4399.gamebox.ui.SignActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.tv_sign_date, "field 'mSignDateCount'");
    target.mSignDateCount = finder.castView(view, R.id.tv_sign_date, "field 'mSignDateCount'");
    view = finder.findRequiredView(source, R.id.tv_integral_score, "field 'mIntegralCount'");
    target.mIntegralCount = finder.castView(view, R.id.tv_integral_score, "field 'mIntegralCount'");
    // The same view is both stored in mSignBtn and given the listener that runs doSign.
    view = finder.findRequiredView(source, R.id.btn_sign, "field 'mSignBtn' and method 'onSignClick'");
    target.mSignBtn = finder.castView(view, R.id.btn_sign, "field 'mSignBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.doSign();
        }
      });
    view = finder.findRequiredView(source, R.id.rv_date_line, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_date_line, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.action_topbar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_add_score, "field 'mAddScore'");
    target.mAddScore = finder.castView(view, R.id.tv_add_score, "field 'mAddScore'");
    view = finder.findRequiredView(source, R.id.cb_sign_remind, "field 'mSignRemind'");
    target.mSignRemind = finder.castView(view, R.id.cb_sign_remind, "field 'mSignRemind'");
    // These three views get only a click listener and are stored in no field.
    view = finder.findRequiredView(source, R.id.btn_sign_use_record, "method 'onCheckRecordClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.openIntegralUsage();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_integral_usage_record, "method 'onIntegralClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onIntegralClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_integral_shop_enter, "method 'onIntegralShopClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.openDressMall();
        }
      });
  }

  /**
   * Only the fields are cleared; the views keep their click listeners, which still refer to the
   * target.
   */
  @Override public void reset(T target) {
    target.mProgressLayout = null;
    target.mSignDateCount = null;
    target.mIntegralCount = null;
    target.mSignBtn = null;
    target.mRecyclerView = null;
    target.mTitleBar = null;
    target.mAddScore = null;
    target.mSignRemind = null;
  }
}
