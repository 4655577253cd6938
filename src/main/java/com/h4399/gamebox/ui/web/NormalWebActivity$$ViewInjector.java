/*
 * Binds the five layout views that NormalWebActivity reads to its package-private fields by
 * resource ID, and clears them again in reset. inject looks each view up in source through the
 * ButterKnife Finder, casts it to the field's type and assigns it. The quoted field name only
 * labels the failure when a required view is absent or has the wrong type.
 */
package com.h4399.gamebox.ui.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.views.TitleBar;

public class NormalWebActivity$$ViewInjector<T extends com.h4399.gamebox.ui.web.NormalWebActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTop'");
    target.mTop = (TitleBar) finder.castView(view, R.id.action_topbar, "field 'mTop'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.progressLayout = (ProgressLayout) finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.pb_progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.fl_game_container, "field 'mGameContainer'");
    target.mGameContainer = (FrameLayout) finder.castView(view, R.id.fl_game_container, "field 'mGameContainer'");
    view = finder.findRequiredView(source, R.id.tv_no_fuction_msg, "field 'mNoMsgTxt'");
    target.mNoMsgTxt = (TextView) finder.castView(view, R.id.tv_no_fuction_msg, "field 'mNoMsgTxt'");
  }

  /**
   * Nulling the fields releases the activity's references to its views; afterwards the activity's
   * own null checks on progressLayout and mProgressBar see null.
   */
  @Override public void reset(T target) {
    target.mTop = null;
    target.progressLayout = null;
    target.mProgressBar = null;
    target.mGameContainer = null;
    target.mNoMsgTxt = null;
  }
}
