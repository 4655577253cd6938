/*
 * Binds the two views CutImageFragment needs through ButterKnife. inject lets the base class bind
 * its own views first, then finds each required view by id in source and casts it into the
 * matching field on target. reset clears those fields after the base reset.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class CutImageFragment$$ViewInjector<T extends com.h4399.gamebox.fragments.CutImageFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.action_topbar, "field 'mTopBar'");
    view = finder.findRequiredView(source, R.id.cutview, "field 'mCutView'");
    target.mCutView = finder.castView(view, R.id.cutview, "field 'mCutView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mTopBar = null;
    target.mCutView = null;
  }
}
