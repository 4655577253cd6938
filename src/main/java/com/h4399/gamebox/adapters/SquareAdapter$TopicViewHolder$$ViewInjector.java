/*
 * Sits between the collection and score injectors. inject binds the banner and date fields through
 * super and then binds tv_describe into mDescribe. reset clears the inherited fields first and
 * mDescribe last.
 */
package com.h4399.gamebox.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class SquareAdapter$TopicViewHolder$$ViewInjector<T extends SquareAdapter.TopicViewHolder> extends SquareAdapter$CollectionViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'mDescribe'");
    target.mDescribe = finder.castView(view, R.id.tv_describe, "field 'mDescribe'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mDescribe = null;
  }
}
