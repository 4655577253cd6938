/*
 * Binds the intro fragment's ten views after the base class binds its own: the thumbnail image and
 * list, the expandable description, the recommendation and label grids, the gift and news lists,
 * and their three container modules. On reset it nulls all ten.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class GameIntroFragment$$ViewInjector<T extends com.h4399.gamebox.fragments.GameIntroFragment> extends com.h4399.gamebox.base.BaseFragment$$ViewInjector<T> {
  /**
   * Each view is looked up and then cast to the field's declared type; a missing id or a wrong
   * type fails with the quoted field name.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_game_detail_pic, "field 'mThumbnailImage'");
    target.mThumbnailImage = finder.castView(view, R.id.iv_game_detail_pic, "field 'mThumbnailImage'");
    view = finder.findRequiredView(source, R.id.rv_game_detail_pics, "field 'mThumbnailImageList'");
    target.mThumbnailImageList = finder.castView(view, R.id.rv_game_detail_pics, "field 'mThumbnailImageList'");
    view = finder.findRequiredView(source, R.id.expand_tv_game_detail_desc, "field 'mDescText'");
    target.mDescText = finder.castView(view, R.id.expand_tv_game_detail_desc, "field 'mDescText'");
    view = finder.findRequiredView(source, R.id.fgv_game_detail_rec, "field 'mRecommGameFgv'");
    target.mRecommGameFgv = finder.castView(view, R.id.fgv_game_detail_rec, "field 'mRecommGameFgv'");
    view = finder.findRequiredView(source, R.id.lv_game_detail_gift_bag, "field 'mGiftListView'");
    target.mGiftListView = finder.castView(view, R.id.lv_game_detail_gift_bag, "field 'mGiftListView'");
    view = finder.findRequiredView(source, R.id.gv_game_detail_lable_list, "field 'mLableFgv'");
    target.mLableFgv = finder.castView(view, R.id.gv_game_detail_lable_list, "field 'mLableFgv'");
    // The module containers are bound separately from their lists so the fragment can hide a whole
    // section, not just its list.
    view = finder.findRequiredView(source, R.id.rl_game_detail_gift_module, "field 'mGiftModule'");
    target.mGiftModule = finder.castView(view, R.id.rl_game_detail_gift_module, "field 'mGiftModule'");
    view = finder.findRequiredView(source, R.id.rl_game_detail_label_module, "field 'mTagModule'");
    target.mTagModule = finder.castView(view, R.id.rl_game_detail_label_module, "field 'mTagModule'");
    view = finder.findRequiredView(source, R.id.rl_game_detail_news_module, "field 'mNewsModule'");
    target.mNewsModule = finder.castView(view, R.id.rl_game_detail_news_module, "field 'mNewsModule'");
    view = finder.findRequiredView(source, R.id.lv_game_detail_news, "field 'mNewsListView'");
    target.mNewsListView = finder.castView(view, R.id.lv_game_detail_news, "field 'mNewsListView'");
  }

  @Override public void reset(T target) {
    // The base reset runs first. After this, every intro view field is null until the next inject.
    super.reset(target);

    target.mThumbnailImage = null;
    target.mThumbnailImageList = null;
    target.mDescText = null;
    target.mRecommGameFgv = null;
    target.mGiftListView = null;
    target.mLableFgv = null;
    target.mGiftModule = null;
    target.mTagModule = null;
    target.mNewsModule = null;
    target.mNewsListView = null;
  }
}
