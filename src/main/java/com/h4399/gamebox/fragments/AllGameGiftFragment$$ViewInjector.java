/*
 * Binds the required empty-data layout by its rl_null_data id after the parent injector binds the
 * list views, and clears it on reset after the parent clears its own fields.
 */
package com.h4399.gamebox.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class AllGameGiftFragment$$ViewInjector<T extends AllGameGiftFragment> extends BaseGameListFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    target.mNullData = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_null_data, "field 'mNullData'"), R.id.rl_null_data, "field 'mNullData'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mNullData = null;
  }
}
