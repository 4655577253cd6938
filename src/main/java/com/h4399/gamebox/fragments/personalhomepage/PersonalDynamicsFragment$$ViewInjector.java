/*
 * Binds the dynamics fragment's empty-state layout: inject runs the parent injector first, then
 * stores the rl_empty view in mEmptyLayout, and reset clears the parent's fields before nulling
 * that reference.
 */
package com.h4399.gamebox.fragments.personalhomepage;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseRecyclerListFragment$$ViewInjector;

public class PersonalDynamicsFragment$$ViewInjector<T extends PersonalDynamicsFragment> extends BaseRecyclerListFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws, naming the quoted field, when the layout lacks rl_empty.
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.rl_empty, "field 'mEmptyLayout'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mEmptyLayout = null;
  }
}
