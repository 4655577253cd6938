/*
 * Binds the follow fragment's views: after the parent injector, it stores rl_empty in mEmptyLayout
 * and rl_personal_friend_recommend in mRecommendItem, and attaches a click listener on the
 * recommend view that calls onRecommendClick. reset clears the parent's fields, then both
 * references.
 */
package com.h4399.gamebox.fragments.personalhomepage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.fragments.BaseGameListFragment$$ViewInjector;

public class PersonalFollowFragment$$ViewInjector<T extends PersonalFollowFragment> extends BaseGameListFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.rl_empty, "field 'mEmptyLayout'");
    // Both views are required; a missing one makes findRequiredView throw with the quoted
    // description.
    view = finder.findRequiredView(source, R.id.rl_personal_friend_recommend, "field 'mRecommendItem' and method 'onRecommendClick'");
    target.mRecommendItem = finder.castView(view, R.id.rl_personal_friend_recommend, "field 'mRecommendItem'");
    // The debouncing listener drops repeated clicks that come too close together, so rapid taps
    // call onRecommendClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onRecommendClick();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mEmptyLayout = null;
    target.mRecommendItem = null;
  }
}
