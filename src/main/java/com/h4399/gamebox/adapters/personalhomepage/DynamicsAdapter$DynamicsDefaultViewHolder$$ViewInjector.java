/*
 * Looks up the tv_time view in a row and stores it in the default holder's mTime field; reset
 * clears that reference.
 */
package com.h4399.gamebox.adapters.personalhomepage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class DynamicsAdapter$DynamicsDefaultViewHolder$$ViewInjector<T extends DynamicsAdapter.DynamicsDefaultViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The required lookup fails when the view is absent, and the string names the field in
        // that error.
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    }

    @Override public void reset(T target) {
        target.mTime = null;
    }
}
