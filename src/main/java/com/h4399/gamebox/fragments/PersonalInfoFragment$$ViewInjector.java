/*
 * Binds the five profile rows of PersonalInfoFragment to its fields and click handlers, after the
 * base injector has bound what the base fragment needs. inject looks up each row by id, stores it
 * in the matching field and attaches a listener that calls the fragment's handler. reset clears
 * the same fields, so the fragment keeps no views after it is unbound.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import com.h4399.gamebox.R;

// Generated code from Butter Knife. Do not modify!
public class PersonalInfoFragment$$ViewInjector<T extends com.h4399.gamebox.fragments.PersonalInfoFragment> extends com.h4399.gamebox.base.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds first, so base fragment fields are set before this class adds its own.
    super.inject(finder, target, source);

    // One local is reused for every row. Each block looks the row up, stores it in its field, then
    // wires the click.
    View view;
    view = finder.findRequiredView(source, R.id.item_head, "field 'mhead' and method 'onClickHead'");
    target.mhead = finder.castView(view, R.id.item_head, "field 'mhead'");
    // The debouncing listener ignores repeat taps that arrive while an earlier tap is still being
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickHead();
        }
      });
    view = finder.findRequiredView(source, R.id.item_dress, "field 'mDress' and method 'onClickDress'");
    target.mDress = finder.castView(view, R.id.item_dress, "field 'mDress'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickDress();
        }
      });
    view = finder.findRequiredView(source, R.id.item_bg, "field 'mBg' and method 'onClickBg'");
    target.mBg = finder.castView(view, R.id.item_bg, "field 'mBg'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickBg();
        }
      });
    // The nickname row is wired to onClickEdit, not to a handler named after the row.
    view = finder.findRequiredView(source, R.id.item_nick, "field 'mNick' and method 'onClickEdit'");
    target.mNick = finder.castView(view, R.id.item_nick, "field 'mNick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickEdit();
        }
      });
    view = finder.findRequiredView(source, R.id.item_label, "field 'mLabel' and method 'onClickLabel'");
    target.mLabel = finder.castView(view, R.id.item_label, "field 'mLabel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickLabel();
        }
      });
  }

  /**
   * reset clears the fields after the base has reset.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mhead = null;
    target.mDress = null;
    target.mBg = null;
    target.mNick = null;
    target.mLabel = null;
  }
}
