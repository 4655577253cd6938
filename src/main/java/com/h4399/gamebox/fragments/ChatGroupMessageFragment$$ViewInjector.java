package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;
import com.h4399.gamebox.views.MySwipeRefreshLayout;
import com.h4399.gamebox.widget.GBPersonalCenterItem;

/**
 * This binds the swipe layout and the three message items to the fragment and routes each item's
 * click to its open method.
 */
public class ChatGroupMessageFragment$$ViewInjector<T extends ChatGroupMessageFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws if the layout lacks the id, so every bound id must exist in the
    // message layout.
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.rl_like, "field 'mLikeItem' and method 'onLikeItemClick'");
    target.mLikeItem = finder.castView(view, R.id.rl_like, "field 'mLikeItem'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap opens one list.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openLikeMessages();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'mCommentItem' and method 'onCommentItemClick'");
    target.mCommentItem = finder.castView(view, R.id.rl_comment, "field 'mCommentItem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openCommentMessages();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_system, "field 'mSystemItem' and method 'onSystemItemClick'");
    target.mSystemItem = finder.castView(view, R.id.rl_system, "field 'mSystemItem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openSystemMessages();
        }
      });
  }

  /**
   * Clearing the fields keeps the fragment from holding views after they are released. Any code
   * that runs later must check them for null.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mSwipeRefresh = null;
    target.mLikeItem = null;
    target.mCommentItem = null;
    target.mSystemItem = null;
  }
}
