/*
 * Binds PKRankDetailFragment's tab labels, pager, avatar, footer and stat views from the inflated
 * layout. It attaches click handlers for the two tabs, the avatar and the footer PK button. Each
 * handler is a ButterKnife DebouncingOnClickListener that forwards to a method on the target, so
 * rapid repeated taps are filtered before they reach the fragment. reset clears every field bound
 * here after the base fields.
 */
package com.h4399.gamebox.fragments;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class PKRankDetailFragment$$ViewInjector<T extends PKRankDetailFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    // The looked-up view is kept in view so the same instance receives both the field cast and the
    // click listener; findRequiredView throws if the id is missing from the layout.
    view = (View) finder.findRequiredView(source, R.id.tv_tabs_champ, "field 'mChampItem' and method 'onChampItemClick'");
    target.mChampItem = ((TextView) finder.castView(view, R.id.tv_tabs_champ, "field 'mChampItem'"));
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // Tapping the champion tab shows pager page 0.
        @Override public void doClick(View view) {
          target.onChampTabClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_tabs_pk, "field 'mPKItem' and method 'onPKItemClick'");
    target.mPKItem = ((TextView) finder.castView(view, R.id.tv_tabs_pk, "field 'mPKItem'"));
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // Tapping the PK tab shows pager page 1.
        @Override public void doClick(View view) {
          target.onPKTabClick();
        }
      });
    target.mViewPager = ((ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_gamelist, "field 'mViewPager'"), R.id.vp_gamelist, "field 'mViewPager'"));
    view = (View) finder.findRequiredView(source, R.id.iv_user_avatar, "field 'mPKAvatar' and method 'onUserAvatarClick'");
    target.mPKAvatar = ((ImageView) finder.castView(view, R.id.iv_user_avatar, "field 'mPKAvatar'"));
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // Tapping the avatar opens the PK owner's home page once the PK info has loaded.
        @Override public void doClick(View view) {
          target.onAvatarClick();
        }
      });
    target.mRankRight = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ranking_right, "field 'mRankRight'"), R.id.tv_ranking_right, "field 'mRankRight'"));
    target.mUserName = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_name, "field 'mUserName'"), R.id.tv_user_name, "field 'mUserName'"));
    target.mFooter = ((RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_footer, "field 'mFooter'"), R.id.rl_footer, "field 'mFooter'"));
    // The footer PK button is routed to onPKClick, which is the fragment's PK action,
    // login flow included.
    view = (View) finder.findRequiredView(source, R.id.btn_footer_pk, "field 'mPKBtn' and method 'onPKClick'");
    target.mPKBtn = ((Button) finder.castView(view, R.id.btn_footer_pk, "field 'mPKBtn'"));
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onPKClick();
        }
      });
    target.mWinRate = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_win_rate, "field 'mWinRate'"), R.id.tv_win_rate, "field 'mWinRate'"));
  }

  /**
   * Called when the views are unbound, so that the fragment keeps no reference to them afterward.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.mChampItem = null;
    target.mPKItem = null;
    target.mViewPager = null;
    target.mPKAvatar = null;
    target.mRankRight = null;
    target.mUserName = null;
    target.mFooter = null;
    target.mPKBtn = null;
    target.mWinRate = null;
  }
}
