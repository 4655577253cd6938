/*
 * Looks up the old-score and new-score TextViews of a HighestViewHolder in its row view by
 * resource ID, and clears them in reset.
 */
package com.h4399.gamebox.adapters.personalhomepage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class FriendDynamicsAdapter$HighestViewHolder$$ViewInjector<T extends FriendDynamicsAdapter.HighestViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the ID is missing from the
        // layout.
        view = finder.findRequiredView(source, R.id.tv_old, "field 'mOld'");
        target.mOld = finder.castView(view, R.id.tv_old, "field 'mOld'");
        view = finder.findRequiredView(source, R.id.tv_new, "field 'mNew'");
        target.mNew = finder.castView(view, R.id.tv_new, "field 'mNew'");
    }

    @Override
    public void reset(T target) {
        target.mOld = null;
        target.mNew = null;
    }
}
