/*
 * Finds the score_view in a row and casts it into the PK holder's GBPKScoreView field mScoreView;
 * reset sets that field back to null.
 */
package com.h4399.gamebox.adapters.personalhomepage;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.widget.GBPKScoreView;

public class DynamicsAdapter$DynamicsPKViewHolder$$ViewInjector<T extends DynamicsAdapter.DynamicsPKViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing view makes this required lookup fail, and the string names the field in the
        // error.
        view = finder.findRequiredView(source, R.id.score_view, "field 'mScoreView'");
        target.mScoreView = finder.castView(view, R.id.score_view, "field 'mScoreView'");
    }

    @Override public void reset(T target) {
        target.mScoreView = null;
    }
}
