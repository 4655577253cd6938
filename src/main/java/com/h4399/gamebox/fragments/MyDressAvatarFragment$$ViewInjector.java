/*
 * Binds MyDressAvatarFragment's avatar view and dress list, and routes taps on the mall button to
 * onClickMall. The superclass bindings run first, and reset clears only the two fields this
 * binding set.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class MyDressAvatarFragment$$ViewInjector<T extends MyDressAvatarFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.view_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.view_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.view_avatars, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.view_avatars, "field 'mRecyclerView'");
    // tv_mall is looked up only to attach a click listener; no field keeps it, which is why reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_mall, "method 'onClickMall'");
    // DebouncingOnClickListener filters rapid repeated taps, so a double tap does not open the
    // mall twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClickMall();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mAvatar = null;
    target.mRecyclerView = null;
  }
}
