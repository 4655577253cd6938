/*
 * Binds DressExchangeAvatarFragment's views through ButterKnife. inject lets the base class bind
 * its own views first, then finds each of the seven required views by id in source and casts it
 * into its field. It also routes clicks on the exchange view to target.onViewClicked. reset nulls
 * the same seven fields after the base reset.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class DressExchangeAvatarFragment$$ViewInjector<T extends com.h4399.gamebox.fragments.DressExchangeAvatarFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.view_left_avatar, "field 'mLeftAvatar'");
    target.mLeftAvatar = finder.castView(view, R.id.view_left_avatar, "field 'mLeftAvatar'");
    view = finder.findRequiredView(source, R.id.view_right_avatar, "field 'mRightAvatar'");
    target.mRightAvatar = finder.castView(view, R.id.view_right_avatar, "field 'mRightAvatar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'mDescribe'");
    target.mDescribe = finder.castView(view, R.id.tv_describe, "field 'mDescribe'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'mScore'");
    target.mScore = finder.castView(view, R.id.tv_score, "field 'mScore'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    // The description names both the field and the method, because this one view feeds both the
    // mExchange field and the click handler.
    view = finder.findRequiredView(source, R.id.tv_exchange, "field 'mExchange' and method 'onViewClicked'");
    target.mExchange = finder.castView(view, R.id.tv_exchange, "field 'mExchange'");
    // The debouncing listener filters out rapid repeated clicks, so a quick double tap should
    // reach onViewClicked only once and send one exchange request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onViewClicked();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mLeftAvatar = null;
    target.mRightAvatar = null;
    target.mTitle = null;
    target.mDescribe = null;
    target.mScore = null;
    target.mTime = null;
    target.mExchange = null;
  }
}
