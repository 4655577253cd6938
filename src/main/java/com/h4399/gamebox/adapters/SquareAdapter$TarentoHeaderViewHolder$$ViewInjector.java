/*
 * Binds the icon, title, hint and "more" views of a tarento section header, and nulls them on
 * reset. mMore is bound here, but TarentoHeaderViewHolder.bindItem never writes to it; the whole
 * row takes the header's click listener instead.
 */
package com.h4399.gamebox.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class SquareAdapter$TarentoHeaderViewHolder$$ViewInjector<T extends SquareAdapter.TarentoHeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id or a view of the wrong type makes the lookup or the cast throw.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.iv_icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'mHint'");
    target.mHint = finder.castView(view, R.id.tv_hint, "field 'mHint'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mMore'");
    target.mMore = finder.castView(view, R.id.tv_more, "field 'mMore'");
  }

  @Override public void reset(T target) {
    target.mIcon = null;
    target.mTitle = null;
    target.mHint = null;
    target.mMore = null;
  }
}
