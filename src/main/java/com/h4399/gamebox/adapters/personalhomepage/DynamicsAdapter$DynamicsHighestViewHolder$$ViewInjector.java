/*
 * Binds the tv_old and tv_new views of a row to the highest-score holder's mOld and mNew. Each
 * lookup is required and fails if its view is missing; reset nulls both references.
 */
package com.h4399.gamebox.adapters.personalhomepage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class DynamicsAdapter$DynamicsHighestViewHolder$$ViewInjector<T extends DynamicsAdapter.DynamicsHighestViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string names the field for the error raised when the view is absent.
        view = finder.findRequiredView(source, R.id.tv_old, "field 'mOld'");
        target.mOld = finder.castView(view, R.id.tv_old, "field 'mOld'");
        view = finder.findRequiredView(source, R.id.tv_new, "field 'mNew'");
        target.mNew = finder.castView(view, R.id.tv_new, "field 'mNew'");
    }

    @Override public void reset(T target) {
        target.mOld = null;
        target.mNew = null;
    }
}
