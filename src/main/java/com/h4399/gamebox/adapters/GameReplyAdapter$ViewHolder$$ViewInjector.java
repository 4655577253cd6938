/*
 * Binds the single reply text view of GameReplyAdapter.ViewHolder by id in inject and clears it
 * again in reset.
 */
package com.h4399.gamebox.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class GameReplyAdapter$ViewHolder$$ViewInjector<T extends GameReplyAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_reply_content, "field 'mReplyContent'");
    target.mReplyContent = finder.castView(view, R.id.tv_reply_content, "field 'mReplyContent'");
  }

  @Override public void reset(T target) {
    target.mReplyContent = null;
  }
}
