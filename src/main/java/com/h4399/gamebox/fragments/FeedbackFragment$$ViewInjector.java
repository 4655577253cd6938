/*
 * Binds FeedbackFragment's four views from the layout and wires the contact label's click to
 * openContact, then clears those references in reset. inject lets the base binder run first so
 * inherited fields are set before these, and reset likewise lets the base clear its part first.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;

public class FeedbackFragment$$ViewInjector<T extends com.h4399.gamebox.fragments.FeedbackFragment> extends com.h4399.gamebox.base.BaseFragment$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.lv_gamelist, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_gamelist, "field 'mListView'");
        // findRequiredView stops injection with the quoted description when an id is absent from
        // the layout.
        view = finder.findRequiredView(source, R.id.tv_contact, "field 'mContact' and method 'onClickContact'");
        target.mContact = finder.castView(view, R.id.tv_contact, "field 'mContact'");
        // The listener goes on the same view just stored in mContact, and the debouncing listener
        // drops a second tap that arrives before the first is handled.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View view
            ) {
              target.openContact();
            }
          });
        view = finder.findRequiredView(source, R.id.keyboard, "field 'mKeyboard'");
        target.mKeyboard = finder.castView(view, R.id.keyboard, "field 'mKeyboard'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        // Nulling these lets the fragment drop its views, which is why loadFeedbackList's error
        // path checks mRefreshLayout for null.
        target.mRefreshLayout = null;
        target.mListView = null;
        target.mContact = null;
        target.mKeyboard = null;
    }
}
