/*
 * Binds the search text and the message and sign icons of a GBSearchBar to its three fields and
 * sends clicks on all three to onSearchBarClick, which tells them apart by view id. reset nulls
 * the same fields; GBSearchBar calls ButterKnife.reset on detach and injects again when
 * re-attached.
 */
package com.h4399.gamebox.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;

public class GBSearchBar$$ViewInjector<T extends GBSearchBar> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws at once if the layout lacks this id, so an id removed from
        // widget_search_bar breaks injection instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.tv_search, "field 'mSearch' and method 'onViewClicked'");
        target.mSearch = finder.castView(view, R.id.tv_search, "field 'mSearch'");
        // DebouncingOnClickListener drops further clicks until the main thread has run its next
        // message, so a quick double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onSearchBarClick(v);
          }
        });
        view = finder.findRequiredView(source, R.id.iv_message, "field 'mMessage' and method 'onViewClicked'");
        target.mMessage = finder.castView(view, R.id.iv_message, "field 'mMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onSearchBarClick(v);
          }
        });
        view = finder.findRequiredView(source, R.id.iv_sign, "field 'mSign' and method 'onViewClicked'");
        target.mSign = finder.castView(view, R.id.iv_sign, "field 'mSign'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onSearchBarClick(v);
          }
        });
    }

    @Override public void reset(T target) {
        target.mSearch = null;
        target.mMessage = null;
        target.mSign = null;
    }
}
