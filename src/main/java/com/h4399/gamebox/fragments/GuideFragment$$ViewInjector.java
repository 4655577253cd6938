/*
 * Binds GuideFragment's guide image and button: inject first lets the parent injector bind its
 * views, then finds iv_guide_img and btn_guide as required views and casts them into the target's
 * fields; reset nulls both after the parent reset.
 */
package com.h4399.gamebox.fragments;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class GuideFragment$$ViewInjector<T extends GuideFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    target.mGuideImage = finder.castView(finder.findRequiredView(source, R.id.iv_guide_img, "field 'mGuideImage'"), R.id.iv_guide_img, "field 'mGuideImage'");
    target.mGuideBtn = finder.castView(finder.findRequiredView(source, R.id.btn_guide, "field 'mGuideBtn'"), R.id.btn_guide, "field 'mGuideBtn'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mGuideImage = null;
    target.mGuideBtn = null;
  }
}
