/*
 * Adds the state label at the end of the chain banner → collection → topic → score. inject binds
 * every inherited field through the topic injector and then binds tv_state into mState, and reset
 * clears fields in the same order.
 */
package com.h4399.gamebox.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class SquareAdapter$ScoreViewHolder$$ViewInjector<T extends SquareAdapter.ScoreViewHolder> extends SquareAdapter$TopicViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_state, "field 'mState'");
    target.mState = finder.castView(view, R.id.tv_state, "field 'mState'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mState = null;
  }
}
