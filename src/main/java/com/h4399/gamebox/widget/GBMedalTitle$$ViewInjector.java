/*
 * Binds the three child views of the medal title widget into its package-private fields, and
 * clears them again. inject looks up each id under source, where ButterKnife's required lookup
 * fails with the quoted field name if the view is absent, and then casts the view. reset nulls the
 * same fields, so the widget's null checks skip view work until the next inject.
 */
package com.h4399.gamebox.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class GBMedalTitle$$ViewInjector<T extends GBMedalTitle> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_medal_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_medal_title, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_name, "field 'mUserName'");
    target.mUserName = (TextView) finder.castView(view, R.id.tv_user_name, "field 'mUserName'");
    view = (View) finder.findRequiredView(source, R.id.fl_medal_container, "field 'mMedalContainer'");
    target.mMedalContainer = (FrameLayout) finder.castView(view, R.id.fl_medal_container, "field 'mMedalContainer'");
  }

  @Override public void reset(T target) {
    target.mTitle = null;
    target.mUserName = null;
    target.mMedalContainer = null;
  }
}
