/*
 * Binds the edit bar of BaseEditListFragment. After the parent injector binds the list views, it
 * looks up the delete button, the select-all checkbox and the edit bar layout, stores them in the
 * fragment's protected fields, and routes clicks to onDeleteClick and onAllSelectClick. reset
 * clears the same fields after the parent's reset.
 */
package com.h4399.gamebox.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.fragments.BaseGameListFragment$$ViewInjector;

public class BaseEditListFragment$$ViewInjector<T extends BaseEditListFragment> extends BaseGameListFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with this description if the layout lacks the view, so the fragment's
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mDelete' and method 'onDeleteClick'");
    target.mDelete = finder.castView(view, R.id.btn_delete, "field 'mDelete'");
    // The debouncing listener drops a click that follows another too quickly, so one tap triggers
    // one delete dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onDeleteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.check_all_select, "field 'mAllSelect' and method 'onAllSelectClick'");
    target.mAllSelect = finder.castView(view, R.id.check_all_select, "field 'mAllSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onAllSelectClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.ll_edit, "field 'mLayout'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mDelete = null;
    target.mAllSelect = null;
    target.mLayout = null;
  }
}
