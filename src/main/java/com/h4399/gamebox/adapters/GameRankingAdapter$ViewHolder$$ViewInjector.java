/*
 * Binds the five views of a ranking row to the fields of GameRankingAdapter.ViewHolder. inject
 * looks up each id in source as a required view and casts it to the field's type. reset sets every
 * field back to null.
 */
package com.h4399.gamebox.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class GameRankingAdapter$ViewHolder$$ViewInjector<T extends GameRankingAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description is given with each lookup so that a missing or mistyped view can be
    // reported by field name.
    view = finder.findRequiredView(source, R.id.iv_game_ranking_num, "field 'ImgNum'");
    target.ImgNum = finder.castView(view, R.id.iv_game_ranking_num, "field 'ImgNum'");
    view = finder.findRequiredView(source, R.id.tv_game_ranking_num, "field 'TxtNum'");
    target.TxtNum = finder.castView(view, R.id.tv_game_ranking_num, "field 'TxtNum'");
    view = finder.findRequiredView(source, R.id.tv_game_ranking_hit, "field 'mHit'");
    target.mHit = finder.castView(view, R.id.tv_game_ranking_hit, "field 'mHit'");
    view = finder.findRequiredView(source, R.id.iv_game_commnent_head, "field 'mUserHeadImg'");
    target.mUserHeadImg = finder.castView(view, R.id.iv_game_commnent_head, "field 'mUserHeadImg'");
    view = finder.findRequiredView(source, R.id.tv_medal, "field 'mMedalTitle'");
    target.mMedalTitle = finder.castView(view, R.id.tv_medal, "field 'mMedalTitle'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void reset(T target) {
    target.ImgNum = null;
    target.TxtNum = null;
    target.mHit = null;
    target.mUserHeadImg = null;
    target.mMedalTitle = null;
  }
}
