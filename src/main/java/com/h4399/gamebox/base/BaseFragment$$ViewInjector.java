/*
 * Binds BaseFragment's progress_layout if the inflated layout has one. findOptionalView leaves
 * progressLayout null otherwise, which is why BaseFragment null-checks it; reset clears the field.
 */
package com.h4399.gamebox.base;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class BaseFragment$$ViewInjector<T extends BaseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.progress_layout, null);
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
  }

  @Override public void reset(T target) {
    target.progressLayout = null;
  }
}
