/*
 * Binds SplashActivity's splash image and skip button to their layout views and routes their taps.
 * inject looks up each view by id and requires it to exist, stores it in the activity's
 * package-visible field, and attaches a listener that calls the matching activity handler. reset
 * sets both fields back to null.
 */
package com.h4399.gamebox.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;

public class SplashActivity$$ViewInjector<T extends com.h4399.gamebox.ui.SplashActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click handler, so a missing view reports every
    // binding that depends on it.
    view = finder.findRequiredView(source, R.id.iv_setting_splash, "field 'mSettingSplash' and method 'onSplashClick'");
    target.mSettingSplash = finder.castView(view, R.id.iv_setting_splash, "field 'mSettingSplash'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession before calling
    // onSplashClick; onSplashClick and onSkipClick also apply their own double-click check.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSplashClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_skip, "field 'mSkip' and method 'onSkipClick'");
    target.mSkip = finder.castView(view, R.id.btn_skip, "field 'mSkip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSkipClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mSettingSplash = null;
    target.mSkip = null;
  }
}
