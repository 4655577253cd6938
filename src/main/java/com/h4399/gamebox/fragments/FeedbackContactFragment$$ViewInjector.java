package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class FeedbackContactFragment$$ViewInjector<T extends com.h4399.gamebox.fragments.FeedbackContactFragment> extends com.h4399.gamebox.base.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.action_topbar, "field 'mTopBar'");
    view = finder.findRequiredView(source, R.id.et_nick, "field 'mText'");
    target.mText = finder.castView(view, R.id.et_nick, "field 'mText'");
    view = finder.findRequiredView(source, 2131624508, "field 'mClear' and method 'onClickClear'");
    target.mClear = finder.castView(view, 2131624508, "field 'mClear'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickClear();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mTopBar = null;
    target.mText = null;
    target.mClear = null;
  }
}
