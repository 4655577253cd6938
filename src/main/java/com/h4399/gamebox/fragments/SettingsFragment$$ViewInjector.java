/*
 * Binds the settings screen's views to SettingsFragment fields and wires their clicks to its
 * methods, after the base class has bound its own views. inject looks up each view by id in source
 * and stores it in the matching field where one exists. It then attaches a debouncing click
 * listener that calls into the fragment. reset later sets those fields back to null so the
 * fragment keeps no views from a torn-down layout.
 */
package com.h4399.gamebox.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;
import com.h4399.gamebox.widget.GBPersonalCenterItem;

/**
 * The bound on T lets this injector serve SettingsFragment or a subclass, with target typed so its
 * fields and methods are reached directly.
 */
public class SettingsFragment$$ViewInjector<T extends SettingsFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The base bindings run first so the base fragment's views are in place before these rows are
    // wired.
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws if the layout lacks this id, and the string only appears in that
    // error. The click goes to checkForUpdate whatever method name the string gives.
    view = finder.findRequiredView(source, R.id.rl_personal_center_update, "field 'mUpdateItem' and method 'onUpdateItemClick'");
    target.mUpdateItem = finder.castView(view, R.id.rl_personal_center_update, "field 'mUpdateItem'");
    // ButterKnife's DebouncingOnClickListener drops a tap that comes right after another, so a
    // double tap does not open two dialogs or start two actions.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.checkForUpdate();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_personal_center_clear, "field 'mClearItem' and method 'onClearItemClick'");
    target.mClearItem = finder.castView(view, R.id.rl_personal_center_clear, "field 'mClearItem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showClearCacheDialog();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_personal_center_engine, "field 'mEngineItem' and method 'onEngineItemClick'");
    target.mEngineItem = finder.castView(view, R.id.rl_personal_center_engine, "field 'mEngineItem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showSwitchEngineDialog();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_exit_sign, "field 'mExitSignBtn' and method 'onUserLogoutClick'");
    target.mExitSignBtn = finder.castView(view, R.id.btn_exit_sign, "field 'mExitSignBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toggleLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_function_intro, "field 'mFunctionIntro' and method 'onFunctionItemClick'");
    target.mFunctionIntro = finder.castView(view, R.id.tv_function_intro, "field 'mFunctionIntro'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openFunctionIntro();
        }
      });
    // The about and invitation rows only get click listeners, since no field keeps them, so reset
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_personal_center_about, "method 'onAboutItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openAboutUs();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_personal_center_invitation, "method 'onInvitaionItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.shareApp();
        }
      });
  }

  /**
   * Nulls each stored field when the view is torn down, which is why the fragment checks these
   * fields for null. The click listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mUpdateItem = null;
    target.mClearItem = null;
    target.mEngineItem = null;
    target.mExitSignBtn = null;
    target.mFunctionIntro = null;
  }
}
