/*
 * Binds the played-games fragment's empty-state text after the base edit-list injector has bound
 * its own views, and nulls that field after the base reset.
 */
package com.h4399.gamebox.fragments;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseEditListFragment$$ViewInjector;

public class GamePlayedFragment$$ViewInjector<T extends GamePlayedFragment>
        extends BaseEditListFragment$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        // A required lookup, so ButterKnife fails if tv_empty is missing from the layout or is not
        // a TextView.
        target.mEmptyText = (TextView)finder.castView(finder.findRequiredView(
                source, R.id.tv_empty, "field 'mEmptyText'"), R.id.tv_empty, "field 'mEmptyText'"
        );
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.mEmptyText = null;
    }
}
