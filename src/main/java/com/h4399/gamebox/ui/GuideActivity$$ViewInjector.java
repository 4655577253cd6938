/*
 * Binds the guide screen: inject stores the pager and circle indicator in GuideActivity's fields
 * and routes clicks on the skip view to onGuideSkip through a debouncing listener. reset clears
 * the two fields and leaves the skip view's listener in place.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;

public class GuideActivity$$ViewInjector<T extends GuideActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_guide, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_guide, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.indicator_guide, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator_guide, "field 'mIndicator'");
    // The skip view is only wired for clicks and has no field.
    view = finder.findRequiredView(source, R.id.indicator_skip, "method 'onGuideSkip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onGuideSkip();
        }
      });
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
    target.mIndicator = null;
  }
}
