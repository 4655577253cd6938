/*
 * Binds the PK score view of a PKViewHolder by resource ID, and clears it in reset.
 */
package com.h4399.gamebox.adapters.personalhomepage;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.widget.GBPKScoreView;

public class FriendDynamicsAdapter$PKViewHolder$$ViewInjector<T extends FriendDynamicsAdapter.PKViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with an error naming mScoreView if the layout has no view with this ID.
        view = finder.findRequiredView(source, R.id.score_view, "field 'mScoreView'");
        target.mScoreView = finder.castView(view, R.id.score_view, "field 'mScoreView'");
    }

    @Override
    public void reset(T target) {
        target.mScoreView = null;
    }
}
