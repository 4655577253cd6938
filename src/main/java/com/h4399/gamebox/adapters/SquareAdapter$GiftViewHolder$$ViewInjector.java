/*
 * Fills the seven view fields of a SquareAdapter.GiftViewHolder from the game-list item layout,
 * and nulls all of them on reset. Each id is looked up as a required view and then cast to the
 * field's declared type. The layout's category text view becomes mDate and its introduce view
 * becomes mDescribe, which is where the gift row shows its receive date and description.
 */
package com.h4399.gamebox.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class SquareAdapter$GiftViewHolder$$ViewInjector<T extends SquareAdapter.GiftViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup throws if its id is absent, so every layout given to GiftViewHolder must contain
    // all seven ids.
    view = finder.findRequiredView(source, R.id.iv_gamelist_item_icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.iv_gamelist_item_icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.tv_gamelist_item_name, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_gamelist_item_name, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_gamelist_item_category, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.tv_gamelist_item_category, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.tv_gamelist_item_introduce, "field 'mDescribe'");
    target.mDescribe = finder.castView(view, R.id.tv_gamelist_item_introduce, "field 'mDescribe'");
    // mPlayBtn is bound even though GiftViewHolder.bindItem hides it on every bind.
    view = finder.findRequiredView(source, R.id.btn_gamelist_item_play, "field 'mPlayBtn'");
    target.mPlayBtn = finder.castView(view, R.id.btn_gamelist_item_play, "field 'mPlayBtn'");
    view = finder.findRequiredView(source, R.id.btn_gamelist_item_receive, "field 'mReceiveBtn'");
    target.mReceiveBtn = finder.castView(view, R.id.btn_gamelist_item_receive, "field 'mReceiveBtn'");
    view = finder.findRequiredView(source, R.id.btn_gamelist_item_copy, "field 'mCopyBtn'");
    target.mCopyBtn = finder.castView(view, R.id.btn_gamelist_item_copy, "field 'mCopyBtn'");
  }

  @Override public void reset(T target) {
    target.mIcon = null;
    target.mTitle = null;
    target.mDate = null;
    target.mDescribe = null;
    target.mPlayBtn = null;
    target.mReceiveBtn = null;
    target.mCopyBtn = null;
  }
}
