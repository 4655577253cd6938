/*
 * Binds GBUserAvatarView's iv_head and iv_dress views into its mHead and mDress fields on inject,
 * failing if either id is missing from the inflated layout, and nulls both on reset.
 */
package com.h4399.gamebox.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class GBUserAvatarView$$ViewInjector<T extends GBUserAvatarView> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_head, "field 'mHead'");
        target.mHead = finder.castView(view, R.id.iv_head, "field 'mHead'");
        view = finder.findRequiredView(source, R.id.iv_dress, "field 'mDress'");
        target.mDress = finder.castView(view, R.id.iv_dress, "field 'mDress'");
    }

    @Override public void reset(T target) {
        target.mHead = null;
        target.mDress = null;
    }
}
