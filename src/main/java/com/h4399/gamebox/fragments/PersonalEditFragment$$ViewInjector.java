/*
 * Binds the nickname-edit screen's title bar, nickname field and clear icon to the fragment's
 * fields after the base class's bindings, and routes clicks on the clear icon to onClickClear.
 * reset nulls those same three fields after the base reset.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class PersonalEditFragment$$ViewInjector<T extends PersonalEditFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.action_topbar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.action_topbar, "field 'mTopBar'");
    view = (View) finder.findRequiredView(source, R.id.et_nick, "field 'mNick'");
    target.mNick = finder.castView(view, R.id.et_nick, "field 'mNick'");
    // A single lookup serves both the field and the click binding. If the layout lacks the id,
    // findRequiredView fails and reports this description.
    view = (View) finder.findRequiredView(source, R.id.iv_clear, "field 'mClear' and method 'onClickClear'");
    target.mClear = finder.castView(view, R.id.iv_clear, "field 'mClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickClear();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mTopBar = null;
    target.mNick = null;
    target.mClear = null;
  }
}
