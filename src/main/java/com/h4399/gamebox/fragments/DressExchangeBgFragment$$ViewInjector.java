/*
 * Binds the exchange fragment's six views to its fields by resource id and routes clicks on the
 * exchange button to onExchangeClick. The base injector runs first in both inject and reset, so
 * inherited bindings are set before, and cleared along with, the ones here.
 */
package com.h4399.gamebox.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class DressExchangeBgFragment$$ViewInjector<T extends DressExchangeBgFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds the fields declared in BaseFragment first, so the subclass fields are
    // added on top of an already bound base.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with this description if the layout has no view with the id, so every
    // field here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'mDescribe'");
    target.mDescribe = finder.castView(view, R.id.tv_describe, "field 'mDescribe'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'mScore'");
    target.mScore = finder.castView(view, R.id.tv_score, "field 'mScore'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_exchange, "field 'mExchange' and method 'onViewClicked'");
    target.mExchange = finder.castView(view, R.id.tv_exchange, "field 'mExchange'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps starts only one
    // exchange request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onExchangeClick();
      }
    });
  }

  /**
   * Nulls every field set in inject so the fragment keeps no references to a destroyed view
   * hierarchy.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mImage = null;
    target.mTitle = null;
    target.mDescribe = null;
    target.mScore = null;
    target.mTime = null;
    target.mExchange = null;
  }
}
