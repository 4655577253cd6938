/*
 * Extends the banner injector to match CollectionViewHolder extends BannerViewHolder. inject first
 * fills title, image and num through super and then adds date; reset clears them in the same
 * order.
 */
package com.h4399.gamebox.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class IntegralActivityAdapter$CollectionViewHolder$$ViewInjector<T extends IntegralActivityAdapter.CollectionViewHolder> extends IntegralActivityAdapter$BannerViewHolder$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.tv_date, "field 'date'");
        target.date = finder.castView(view, R.id.tv_date, "field 'date'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.date = null;
    }
}
