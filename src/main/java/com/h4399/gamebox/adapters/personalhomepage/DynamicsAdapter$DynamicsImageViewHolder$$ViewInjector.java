/*
 * Finds the iv_image view in a row and assigns it to the image holder's mImage, failing when it is
 * absent; reset drops that reference.
 */
package com.h4399.gamebox.adapters.personalhomepage;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class DynamicsAdapter$DynamicsImageViewHolder$$ViewInjector<T extends DynamicsAdapter.DynamicsImageViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string names the field in the error for a missing view.
        view = finder.findRequiredView(source, R.id.iv_image, "field 'mImage'");
        target.mImage = finder.castView(view, R.id.iv_image, "field 'mImage'");
    }

    @Override public void reset(T target) {
        target.mImage = null;
    }
}
