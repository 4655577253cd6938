/*
 * Binds the views and click handlers that MyGameGiftFragment adds, after the parent injector has
 * bound the fields declared in AllGameGiftFragment, and releases them again on reset. inject looks
 * up each required view by id in source and casts it into the target's field. For the delete
 * button and the select-all box it also attaches a debouncing click listener that forwards to the
 * fragment's handler. reset calls the parent first and then nulls the three fields this class
 * assigns.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class MyGameGiftFragment$$ViewInjector<T extends MyGameGiftFragment>
        extends com.h4399.gamebox.fragments.AllGameGiftFragment$$ViewInjector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binding runs first so that inherited fields are set before this class adds
        // its own.
        super.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.ll_my_gift_edit, "field 'mEditLayout'");
        target.mEditLayout = finder.castView(view, R.id.ll_my_gift_edit, "field 'mEditLayout'");
        view = finder.findRequiredView(source, R.id.btn_my_gift_delete, "field 'mDelete' and method 'onDeleteClick'");
        target.mDelete = finder.castView(view, R.id.btn_my_gift_delete, "field 'mDelete'");
        // The listener goes on the same view just cast into mDelete, so taps on the delete button
        // reach onDeleteClick.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onDeleteClick();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.check_my_gift_all_select, "field 'mAllSelect' and method 'onAllSelectClick'");
        target.mAllSelect = finder.castView(view, R.id.check_my_gift_all_select, "field 'mAllSelect'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onAllSelectClick();
                    }
                }
        );
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.mEditLayout = null;
        target.mDelete = null;
        target.mAllSelect = null;
    }
}
