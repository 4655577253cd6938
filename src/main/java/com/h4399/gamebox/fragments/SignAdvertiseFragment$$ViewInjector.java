/*
 * Binds the sign-in advert list view to SignAdvertiseFragment.mListView after the base bindings,
 * failing at bind time if the layout lacks it, and sets the field back to null in reset when the
 * view is torn down.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;
import com.x9u.library.views.FixedListView;

public class SignAdvertiseFragment$$ViewInjector<T extends SignAdvertiseFragment> extends BaseFragment$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_sign_advertise, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_sign_advertise, "field 'mListView'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);

    target.mListView = null;
  }
}
