/*
 * Binds the rl_empty view to the fragment's mEmptyLayout field after the base list fragment's own
 * bindings, and clears that field on reset so the fragment stops holding the view.
 */
package com.h4399.gamebox.fragments.personalhomepage;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.fragments.BaseGameListFragment$$ViewInjector;

public class PersonalMessageFragment$$ViewInjector<T extends PersonalMessageFragment>
            extends BaseGameListFragment$$ViewInjector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails when the layout has no rl_empty view, so the fragment's layout
        // must contain it.
        view = finder.findRequiredView(source, R.id.rl_empty, "field 'mEmptyLayout'");
        target.mEmptyLayout = (RelativeLayout) finder.castView(view, R.id.rl_empty, "field 'mEmptyLayout'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.mEmptyLayout = null;
    }
}
