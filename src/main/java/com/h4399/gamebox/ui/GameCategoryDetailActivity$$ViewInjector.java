/*
 * Binds the seven views of GameCategoryDetailActivity through ButterKnife: the title bar, the
 * label strip, the all-categories text, the label container, the tab strip, the view pager and the
 * progress layout. Each lookup is required and each view is cast to its field's type, so a layout
 * that lacks one of these ids, or uses another view type for it, fails while binding rather than
 * later.
 */
package com.h4399.gamebox.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.views.SlidingLabelLayout;
import com.h4399.gamebox.views.TitleBar;
import com.h4399.gamebox.views.tabs.SlidingTabLayout;
import com.x9u.library.views.FixedViewPager;

public class GameCategoryDetailActivity$$ViewInjector<T extends GameCategoryDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTitleBar'");
    target.mTitleBar = (TitleBar) finder.castView(view, R.id.action_topbar, "field 'mTitleBar'");
    // The id rv_category_detail_list must name a SlidingLabelLayout in the layout, or the cast on
    // the next line fails.
    view = finder.findRequiredView(source, R.id.rv_category_detail_list, "field 'mSlidingLabelLayout'");
    target.mSlidingLabelLayout = (SlidingLabelLayout) finder.castView(view, R.id.rv_category_detail_list, "field 'mSlidingLabelLayout'");
    view = finder.findRequiredView(source, R.id.tv_category_all, "field 'mAllCategoryTxt'");
    target.mAllCategoryTxt = (TextView) finder.castView(view, R.id.tv_category_all, "field 'mAllCategoryTxt'");
    view = finder.findRequiredView(source, R.id.rl_top_sliding_content, "field 'mContainer'");
    target.mContainer = (RelativeLayout) finder.castView(view, R.id.rl_top_sliding_content, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.category_detail_tabs, "field 'mTabLayout'");
    target.mTabLayout = (SlidingTabLayout) finder.castView(view, R.id.category_detail_tabs, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.vp_category_detail, "field 'mViewPager'");
    target.mViewPager = (FixedViewPager) finder.castView(view, R.id.vp_category_detail, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = (ProgressLayout) finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
  }

  /**
   * Nulls all seven fields so the activity no longer holds its views after reset; any code that
   * touches them afterwards must expect null.
   */
  @Override public void reset(T target) {
    target.mTitleBar = null;
    target.mSlidingLabelLayout = null;
    target.mAllCategoryTxt = null;
    target.mContainer = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mProgressLayout = null;
  }
}
