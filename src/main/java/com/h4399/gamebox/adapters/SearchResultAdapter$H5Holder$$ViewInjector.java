/*
 * Binds the five row views of a search-result item into an H5Holder and clears them again. inject
 * looks up each view by resource id through the ButterKnife Finder as a required view, then casts
 * it to the field's type. The quoted field name is passed along so a lookup or cast failure can
 * name the field involved. reset nulls the same five fields so the holder stops referencing the
 * row's views.
 */
package com.h4399.gamebox.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class SearchResultAdapter$H5Holder$$ViewInjector<T extends SearchResultAdapter.H5Holder> implements ButterKnife.Injector<T> {
  /**
   * Runs once per holder, from BaseViewHolder's constructor through ButterKnife.inject. The row
   * layout must contain all five ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_gamelist_item_icon, "field 'iconImg'");
    target.iconImg = (ImageView) finder.castView(view, R.id.iv_gamelist_item_icon, "field 'iconImg'");
    view = (View) finder.findRequiredView(source, R.id.tv_gamelist_item_name, "field 'gameNameTxt'");
    target.gameNameTxt = (TextView) finder.castView(view, R.id.tv_gamelist_item_name, "field 'gameNameTxt'");
    view = (View) finder.findRequiredView(source, R.id.tv_gamelist_item_category, "field 'gameCategoryTxt'");
    target.gameCategoryTxt = (TextView) finder.castView(view, R.id.tv_gamelist_item_category, "field 'gameCategoryTxt'");
    view = (View) finder.findRequiredView(source, R.id.tv_gamelist_item_introduce, "field 'introTxt'");
    target.introTxt = (TextView) finder.castView(view, R.id.tv_gamelist_item_introduce, "field 'introTxt'");
    view = (View) finder.findRequiredView(source, R.id.btn_gamelist_item_play, "field 'playBtn'");
    target.playBtn = (TextView) finder.castView(view, R.id.btn_gamelist_item_play, "field 'playBtn'");
  }

  /**
   * Clears exactly the fields that inject set.
   */
  @Override public void reset(T target) {
    target.iconImg = null;
    target.gameNameTxt = null;
    target.gameCategoryTxt = null;
    target.introTxt = null;
    target.playBtn = null;
  }
}
