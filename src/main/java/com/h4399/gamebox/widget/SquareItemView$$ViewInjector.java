/*
 * Binds the square item's layout to a SquareItemView. inject looks up each view id in source
 * through the Finder, casts it into the matching field of target, and wraps the click bindings in
 * debounced listeners that call back into target's onAvatarClicked or onSquareItemClicked. reset
 * undoes only the field half by nulling those references. inject must run before any field is
 * read, and reset leaves the fields null until inject runs again.
 */
package com.h4399.gamebox.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;

public class SquareItemView$$ViewInjector<T extends com.h4399.gamebox.widget.SquareItemView> implements ButterKnife.Injector<T> {
  /**
   * source is the object whose view tree is searched; SquareItemView passes itself through
   * ButterKnife.inject(this). Each findRequiredView call fails with its quoted description when
   * the id is absent, so every id used here must exist in the layout the target has inflated.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mTarentoTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_tarento_title, "field 'mTarentoTitle'"), R.id.tv_tarento_title, "field 'mTarentoTitle'");
    // tv_user_num is both stored in mUserNum and bound to onSquareItemClicked. That is why one
    // View reference is kept in view and used for the cast and the listener.
    view = (View) finder.findRequiredView(source, R.id.tv_user_num, "field 'mUserNum' and method 'onSquareItemClicked'");
    target.mUserNum = finder.castView(view, R.id.tv_user_num, "field 'mUserNum'");
    // ButterKnife's DebouncingOnClickListener ignores a click that comes in while the previous one
    // is still being handled, then calls doClick. doClick passes the clicked view on, so the
    // target can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSquareItemClicked(v);
      }
    });
    // All three avatar views get the same onAvatarClicked callback. The handler maps each id to a
    // list position.
    view = (View) finder.findRequiredView(source, R.id.iv_avatar_no_1, "field 'mAvatarNo1' and method 'onAvatarClicked'");
    target.mAvatarNo1 = finder.castView(view, R.id.iv_avatar_no_1, "field 'mAvatarNo1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvatarClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_avatar_no_2, "field 'mAvatarNo2' and method 'onAvatarClicked'");
    target.mAvatarNo2 = finder.castView(view, R.id.iv_avatar_no_2, "field 'mAvatarNo2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvatarClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_avatar_no_3, "field 'mAvatarNo3' and method 'onAvatarClicked'");
    target.mAvatarNo3 = finder.castView(view, R.id.iv_avatar_no_3, "field 'mAvatarNo3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvatarClicked(v);
      }
    });
    target.mUserNameNo1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_name_no_1, "field 'mUserNameNo1'"), R.id.tv_user_name_no_1, "field 'mUserNameNo1'");
    target.mUserNameNo2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_name_no_2, "field 'mUserNameNo2'"), R.id.tv_user_name_no_2, "field 'mUserNameNo2'");
    target.mUserNameNo3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_name_no_3, "field 'mUserNameNo3'"), R.id.tv_user_name_no_3, "field 'mUserNameNo3'");
    target.mIntegralNo1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_integral_no_1, "field 'mIntegralNo1'"), R.id.tv_integral_no_1, "field 'mIntegralNo1'");
    target.mIntegralNo2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_integral_no_2, "field 'mIntegralNo2'"), R.id.tv_integral_no_2, "field 'mIntegralNo2'");
    target.mIntegralNo3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_integral_no_3, "field 'mIntegralNo3'"), R.id.tv_integral_no_3, "field 'mIntegralNo3'");
    target.mTitleView = finder.castView((View) finder.findRequiredView(source, R.id.rl_title, "field 'mTitleView'"), R.id.rl_title, "field 'mTitleView'");
    target.mUnit01 = finder.castView((View) finder.findRequiredView(source, R.id.tv_unit_01, "field 'mUnit01'"), R.id.tv_unit_01, "field 'mUnit01'");
    target.mUnit02 = finder.castView((View) finder.findRequiredView(source, R.id.tv_unit_02, "field 'mUnit02'"), R.id.tv_unit_02, "field 'mUnit02'");
    target.mUnit03 = finder.castView((View) finder.findRequiredView(source, R.id.tv_unit_03, "field 'mUnit03'"), R.id.tv_unit_03, "field 'mUnit03'");
    target.mLabel = finder.castView((View) finder.findRequiredView(source, R.id.iv_tarento_label, "field 'mLabel'"), R.id.iv_tarento_label, "field 'mLabel'");
    target.mTitleMsg = finder.castView((View) finder.findRequiredView(source, R.id.tv_tarento_title_msg, "field 'mTitleMsg'"), R.id.tv_tarento_title_msg, "field 'mTitleMsg'");
    // rl_sqare_item is bound only for clicks and has no field. It shares its handler with
    // tv_user_num.
    view = (View) finder.findRequiredView(source, R.id.rl_sqare_item, "method 'onSquareItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSquareItemClicked(v);
      }
    });
  }

  /**
   * Every field that inject assigned is nulled here. The click listeners set in inject stay on the
   * views, and rl_sqare_item has no field to clear.
   */
  @Override public void reset(T target) {
    target.mTarentoTitle = null;
    target.mUserNum = null;
    target.mAvatarNo1 = null;
    target.mAvatarNo2 = null;
    target.mAvatarNo3 = null;
    target.mUserNameNo1 = null;
    target.mUserNameNo2 = null;
    target.mUserNameNo3 = null;
    target.mIntegralNo1 = null;
    target.mIntegralNo2 = null;
    target.mIntegralNo3 = null;
    target.mTitleView = null;
    target.mUnit01 = null;
    target.mUnit02 = null;
    target.mUnit03 = null;
    target.mLabel = null;
    target.mTitleMsg = null;
  }
}
