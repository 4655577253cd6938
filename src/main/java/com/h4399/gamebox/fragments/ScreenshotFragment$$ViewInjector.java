/*
 * Binds the screenshot fragment's views and click handlers from its layout. inject looks up each
 * view by id through the finder, stores five of them in the fragment's fields, and wires four
 * click listeners that call back into the fragment. reset clears those five fields again. Both
 * methods call the base injector first, so the base fragment's bindings are handled alongside
 * these.
 */
package com.h4399.gamebox.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class ScreenshotFragment$$ViewInjector<T extends ScreenshotFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so
    // every id used here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_screenshot, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.iv_screenshot, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'mExitText' and method 'onExitClick'");
    target.mExitText = finder.castView(view, R.id.tv_exit, "field 'mExitText'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap does not run the
    // fragment's handler twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onExitClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'mPublishText' and method 'onPublishClick'");
    target.mPublishText = finder.castView(view, R.id.tv_publish, "field 'mPublishText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onPublishClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTip'");
    target.mTip = finder.castView(view, R.id.tv_tip, "field 'mTip'");
    view = finder.findRequiredView(source, R.id.ll_publish, "field 'mPublishLayout'");
    target.mPublishLayout = finder.castView(view, R.id.ll_publish, "field 'mPublishLayout'");
    // This view and the next are bound only for their click listeners, so no field is assigned and
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_immediately_publish, "method 'onImmediatelyPublishClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onImmediatelyPublishClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_login_publish, "method 'onLoginPublishClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLoginPublishClick();
        }
      });
  }

  /**
   * Nulling the five fields lets the fragment drop its references to views of a layout that is no
   * longer in use.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mImageView = null;
    target.mExitText = null;
    target.mPublishText = null;
    target.mTip = null;
    target.mPublishLayout = null;
  }
}
