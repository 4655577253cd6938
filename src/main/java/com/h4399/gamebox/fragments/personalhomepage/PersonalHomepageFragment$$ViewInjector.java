/*
 * Connects the fragment's view fields and click handlers to views found by id in the inflated
 * layout, after the base binder has done its own binding. inject looks up each required view
 * through the Finder and casts it to the field's type. For clickable views it also attaches a
 * DebouncingOnClickListener that forwards the tap to the matching fragment method. reset clears
 * the same fields after the base reset. Each lookup carries a description naming the field and
 * method, which appears in the error raised when a view is missing or has the wrong type.
 */
package com.h4399.gamebox.fragments.personalhomepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;
import com.h4399.gamebox.views.GBViewPager;
import com.h4399.gamebox.views.TitleBar;
import com.h4399.gamebox.views.tabs.SlidingTabLayout;
import com.h4399.gamebox.widget.GBMedalTitle;
import com.h4399.gamebox.widget.GBUserAvatarView;
import com.x9u.library.views.StickyNavLayout;

/**
 * The type parameter lets this binder serve subclasses of the fragment as well, because it only
 * touches fields and methods that the fragment itself declares.
 */
public class PersonalHomepageFragment$$ViewInjector<T extends com.h4399.gamebox.fragments.personalhomepage.PersonalHomepageFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so views handled by the base class are bound before this
    // fragment's own views.
    super.inject(finder, target, source);

    View view;
    // A view that backs both a field and a click method is looked up once into the shared local,
    // which is then reused for the cast and for the listener.
    view = finder.findRequiredView(source, R.id.iv_user_info_bg, "field 'mUserInfoBg' and method 'onUserInfoBgClick'");
    target.mUserInfoBg = (ImageView) finder.castView(view, R.id.iv_user_info_bg, "field 'mUserInfoBg'");
    // DebouncingOnClickListener ignores a tap that arrives while an earlier tap is still being
    // handled, so rapid double taps call the handler only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          // The handler calls the captured target when the click happens, not when it is bound.
          target.onUserInfoBgClick();
        }
      });
    // castView checks the view's class, so a layout that puts a different widget under this id
    // fails here instead of at first use.
    target.mStickyNavLayout = (StickyNavLayout) finder.castView((View) finder.findRequiredView(source, R.id.snl_layout, "field 'mStickyNavLayout'"), R.id.snl_layout, "field 'mStickyNavLayout'");
    target.mHeadView = (GBUserAvatarView) finder.castView((View) finder.findRequiredView(source, R.id.view_head, "field 'mHeadView'"), R.id.view_head, "field 'mHeadView'");
    target.mTabLayout = (SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.stickNav_sliding_tabs, "field 'mTabLayout'"), R.id.stickNav_sliding_tabs, "field 'mTabLayout'");
    target.mViewPager = (GBViewPager) finder.castView((View) finder.findRequiredView(source, R.id.stickNav_vp, "field 'mViewPager'"), R.id.stickNav_vp, "field 'mViewPager'");
    target.mAction = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_action, "field 'mAction'"), R.id.rl_action, "field 'mAction'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mNameText' and method 'onMedalClick'");
    target.mNameText = (GBMedalTitle) finder.castView(view, R.id.tv_name, "field 'mNameText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onMedalClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_follow_count, "field 'mFollowCount' and method 'onFollowCountClick'");
    target.mFollowCount = (TextView) finder.castView(view, R.id.tv_follow_count, "field 'mFollowCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onFollowCountClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fans_count, "field 'mFansCount' and method 'onFansCountClick'");
    target.mFansCount = (TextView) finder.castView(view, R.id.tv_fans_count, "field 'mFansCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onFansCountClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_guest_count, "field 'mGuestCount' and method 'onGuestCountClick'");
    target.mGuestCount = (TextView) finder.castView(view, R.id.tv_guest_count, "field 'mGuestCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onGuestCountClick();
        }
      });
    target.mLabelText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_label, "field 'mLabelText'"), R.id.tv_label, "field 'mLabelText'");
    view = finder.findRequiredView(source, R.id.rl_follow, "field 'mFollow' and method 'onFollowClick'");
    target.mFollow = (RelativeLayout) finder.castView(view, R.id.rl_follow, "field 'mFollow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onFollowClick();
        }
      });
    target.mFollowText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_follow, "field 'mFollowText'"), R.id.tv_follow, "field 'mFollowText'");
    target.mTopBar = (TitleBar) finder.castView((View) finder.findRequiredView(source, R.id.action_topbar, "field 'mTopBar'"), R.id.action_topbar, "field 'mTopBar'");
    // This id has a click method but no field, so the view is only used for the listener, and
    // reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_message, "method 'onMessageClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onMessageClick();
        }
      });
  }

  /**
   * Only the view fields are nulled. The click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mUserInfoBg = null;
    target.mStickyNavLayout = null;
    target.mHeadView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mAction = null;
    target.mNameText = null;
    target.mFollowCount = null;
    target.mFansCount = null;
    target.mGuestCount = null;
    target.mLabelText = null;
    target.mFollow = null;
    target.mFollowText = null;
    target.mTopBar = null;
  }
}
