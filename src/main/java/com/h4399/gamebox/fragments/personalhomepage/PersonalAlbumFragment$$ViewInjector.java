/*
 * Binds the album fragment's empty-state layout: inject lets the parent injector bind its views
 * first, then looks up rl_empty and stores it in mEmptyLayout, and reset clears the parent's
 * fields before dropping that reference.
 */
package com.h4399.gamebox.fragments.personalhomepage;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseEditListFragment$$ViewInjector;

public class PersonalAlbumFragment$$ViewInjector<T extends PersonalAlbumFragment> extends BaseEditListFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws, naming the quoted field, if the layout has no rl_empty.
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.rl_empty, "field 'mEmptyLayout'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mEmptyLayout = null;
  }
}
