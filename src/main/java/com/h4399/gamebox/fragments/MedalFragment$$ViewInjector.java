/*
 * Binds the lv_medal list into MedalFragment.mListView after the base fragment's bindings, and
 * clears it again on reset; a layout without lv_medal makes findRequiredView fail.
 */
package com.h4399.gamebox.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class MedalFragment$$ViewInjector<T extends com.h4399.gamebox.fragments.MedalFragment> extends com.h4399.gamebox.base.BaseFragment$$ViewInjector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_medal, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.lv_medal, "field 'mListView'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);

    // Dropped after the parent reset so the fragment keeps no reference to a view that is gone.
    target.mListView = null;
  }
}
