/*
 * Binds HomeGiftListFragment views through ButterKnife: the base list injector binds the inherited
 * views first, then a click on rl_my_gift is routed to onClickMyGift.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;

public class HomeGiftListFragment$$ViewInjector<T extends HomeGiftListFragment> extends BaseGameListFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The debouncing listener drops repeat taps that arrive in quick succession before it calls
    // onClickMyGift.
    view = finder.findRequiredView(source, R.id.rl_my_gift, "method 'onClickMyGift'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClickMyGift();
        }
      });
  }

  /**
   * reset only delegates, because this injector assigns no fields of its own.
   */
  @Override public void reset(T target) {
    super.reset(target);

  }
}
