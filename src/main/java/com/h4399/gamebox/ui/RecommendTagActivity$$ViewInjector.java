/*
 * Binds the five required views of the tag-recommendation screen to the target's fields through
 * ButterKnife's Finder: the progress layout, select-all box, view pager, page indicator and enter
 * container. Each lookup fails with its field name when the view is missing, and reset sets all
 * five back to null.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class RecommendTagActivity$$ViewInjector<T extends com.h4399.gamebox.ui.RecommendTagActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mProgressLayout = finder.castView((View) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'"), R.id.progress_layout, "field 'mProgressLayout'");
    target.mCheckAll = finder.castView((View) finder.findRequiredView(source, R.id.cb_select_all, "field 'mCheckAll'"), R.id.cb_select_all, "field 'mCheckAll'");
    target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.group_vp, "field 'mViewPager'"), R.id.group_vp, "field 'mViewPager'");
    target.mIndicator = finder.castView((View) finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'"), R.id.indicator, "field 'mIndicator'");
    target.mEnterContrainer = finder.castView((View) finder.findRequiredView(source, R.id.rl_recom_group_enter_bbs, "field 'mEnterContrainer'"), R.id.rl_recom_group_enter_bbs, "field 'mEnterContrainer'");
  }

  /**
   * Undoes inject field by field, so the target keeps no references to the old views.
   */
  @Override public void reset(T target) {
    target.mProgressLayout = null;
    target.mCheckAll = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.mEnterContrainer = null;
  }
}
