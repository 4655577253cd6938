package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class DynamicMessageFragment$$ViewInjector<T extends com.h4399.gamebox.fragments.DynamicMessageFragment> extends com.h4399.gamebox.base.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, 2131624418, "field 'mFollowMeItem' and method 'onFollowMeClick'");
    target.mFollowMeItem = finder.castView(view, 2131624418, "field 'mFollowMeItem'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFollowMeClick();
        }
      });
    view = finder.findRequiredView(source, 2131624419, "field 'mGetMessageItem' and method 'onGetMessageClick'");
    target.mGetMessageItem = finder.castView(view, 2131624419, "field 'mGetMessageItem'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onGetMessageClick();
        }
      });
    view = finder.findRequiredView(source, 2131624420, "field 'mGetLikeItem' and method 'onGetLikeClick'");
    target.mGetLikeItem = finder.castView(view, 2131624420, "field 'mGetLikeItem'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onGetLikeClick();
        }
      });
    view = finder.findRequiredView(source, 2131624421, "field 'mGetCommentItem' and method 'onGetCommentClick'");
    target.mGetCommentItem = finder.castView(view, 2131624421, "field 'mGetCommentItem'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onGetCommentClick();
        }
      });
    view = finder.findRequiredView(source, 2131624423, "field 'mFollowAlbumItem' and method 'onFollowAlbumClick'");
    target.mFollowAlbumItem = finder.castView(view, 2131624423, "field 'mFollowAlbumItem'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFollowAlbumClick();
        }
      });
    view = finder.findRequiredView(source, 2131624424, "field 'mSystemItem' and method 'onSystemClick'");
    target.mSystemItem = finder.castView(view, 2131624424, "field 'mSystemItem'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSystemClick();
        }
      });
    view = finder.findRequiredView(source, 2131624422, "field 'mPKMessageItem' and method 'onPKMessageClick'");
    target.mPKMessageItem = finder.castView(view, 2131624422, "field 'mPKMessageItem'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPKMessageClick();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mSwipeRefresh = null;
    target.mFollowMeItem = null;
    target.mGetMessageItem = null;
    target.mGetLikeItem = null;
    target.mGetCommentItem = null;
    target.mFollowAlbumItem = null;
    target.mSystemItem = null;
    target.mPKMessageItem = null;
  }
}
