/*
 * Binds ActivityDetailFragment's comment list and more-comments button. inject lets the base
 * injector bind its fields first, then finds each required view by id in source and casts it into
 * the target field. reset clears the same two fields after the base reset.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class ActivityDetailFragment$$ViewInjector<T extends ActivityDetailFragment> extends BaseFragment$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The quoted label names the field in the finder's failure message when the view is missing or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'mCommentListView'");
    target.mCommentListView = finder.castView(view, R.id.lv_comment, "field 'mCommentListView'");
    view = finder.findRequiredView(source, R.id.btn_activity_detail_game_more, "field 'mMoreBtn'");
    target.mMoreBtn = finder.castView(view, R.id.btn_activity_detail_game_more, "field 'mMoreBtn'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);

    target.mCommentListView = null;
    target.mMoreBtn = null;
  }
}
