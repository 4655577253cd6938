/*
 * Binds the score-update fragment's views from its layout, and undoes that binding. inject first
 * lets the parent binder fill the inherited fields, then finds each required view by id and casts
 * it into its target field. It also wires the footer PK button to onPlayClick. reset clears the
 * same fields after the parent's reset, so the fragment holds no views afterwards.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class PKScoreUpdateFragment$$ViewInjector<T extends PKScoreUpdateFragment> extends com.h4399.gamebox.fragments.BaseGameListFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.btn_footer_pk, "field 'mPKBtn' and method 'onPlayClick'");
    target.mPKBtn = finder.castView(view, R.id.btn_footer_pk, "field 'mPKBtn'");
    // The debouncing listener drops clicks that arrive too close together, so onPlayClick is not
    // run twice for one quick double tap.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPlayClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_footer, "field 'mFooter'");
    target.mFooter = finder.castView(view, R.id.rl_footer, "field 'mFooter'");
    // No cast is needed because mNoDateView is declared as a plain View.
    target.mNoDateView = finder.findRequiredView(source, R.id.no_data, "field 'mNoDateView'");
    view = finder.findRequiredView(source, R.id.tv_empty_msg, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.tv_empty_msg, "field 'mEmptyView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mRefreshLayout = null;
    target.mPKBtn = null;
    target.mFooter = null;
    target.mNoDateView = null;
    target.mEmptyView = null;
  }
}
