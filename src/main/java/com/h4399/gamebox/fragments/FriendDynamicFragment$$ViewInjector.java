/*
 * Binds the empty-state layout into FriendDynamicFragment and hooks the append label's click to
 * openFriendRecommend, after letting the recycler-list base binder inject its own views. The
 * append view only carries the listener and is not kept in a field, so reset clears only
 * mEmptyLayout.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;

public class FriendDynamicFragment$$ViewInjector<T extends com.h4399.gamebox.fragments.FriendDynamicFragment> extends com.h4399.gamebox.base.BaseRecyclerListFragment$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.rl_empty, "field 'mEmptyLayout'");
        target.mEmptyLayout = finder.castView(view, R.id.rl_empty, "field 'mEmptyLayout'");
        view = finder.findRequiredView(source, R.id.tv_append, "method 'onAppendClick'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View view
            ) {
              target.openFriendRecommend();
            }
          });
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.mEmptyLayout = null;
    }
}
