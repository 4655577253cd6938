/*
 * Binds the mall screen's score text, get-score button, radio group and pager to the fragment's
 * fields, and forwards get-score button clicks to onGetScoreClick. reset clears the same four
 * fields after the base injector's reset.
 */
package com.h4399.gamebox.fragments;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class DressMallFragment$$ViewInjector<T extends DressMallFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound first so the subclass bindings extend them.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_integral_score, "field 'mScore'");
    target.mScore = finder.castView(view, R.id.tv_integral_score, "field 'mScore'");
    // The description mentions both the field and the click method, because this one view serves
    // as a bound field and as a click source.
    view = finder.findRequiredView(source, R.id.tv_get_score, "field 'mGetScore' and method 'onClickGetScore'");
    target.mGetScore = finder.castView(view, R.id.tv_get_score, "field 'mGetScore'");
    // The debouncing listener ignores rapid repeat taps, so a quick double tap opens the sign
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGetScoreClick();
      }
    });
    view = finder.findRequiredView(source, R.id.radio_group, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.radio_group, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  /**
   * Clearing the fields lets the destroyed view tree be released while the fragment instance lives
   * on.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mScore = null;
    target.mGetScore = null;
    target.mRadioGroup = null;
    target.mViewPager = null;
  }
}
