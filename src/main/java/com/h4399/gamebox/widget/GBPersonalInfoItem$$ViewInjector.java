/*
 * Binds the six child views of the personal info row into its package-private fields, and clears
 * them again. Each required lookup fails with the quoted field name when its id is missing under
 * source. mDivider is declared as a plain View, so it is stored without a cast.
 */
package com.h4399.gamebox.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class GBPersonalInfoItem$$ViewInjector<T extends GBPersonalInfoItem> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'mContent'");
    target.mContent = (TextView) finder.castView(view, R.id.tv_content, "field 'mContent'");
    view = (View) finder.findRequiredView(source, R.id.view_divider, "field 'mDivider'");
    target.mDivider = view;
    view = (View) finder.findRequiredView(source, R.id.rl_head, "field 'mHead'");
    target.mHead = (RelativeLayout) finder.castView(view, R.id.rl_head, "field 'mHead'");
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'mHeadImage'");
    target.mHeadImage = (ImageView) finder.castView(view, R.id.iv_head, "field 'mHeadImage'");
    view = (View) finder.findRequiredView(source, R.id.iv_dress, "field 'mDressImage'");
    target.mDressImage = (ImageView) finder.castView(view, R.id.iv_dress, "field 'mDressImage'");
  }

  /**
   * Runs from the row's detach callback. Every field that inject filled is nulled here.
   */
  @Override public void reset(T target) {
    target.mTitle = null;
    target.mContent = null;
    target.mDivider = null;
    target.mHead = null;
    target.mHeadImage = null;
    target.mDressImage = null;
  }
}
