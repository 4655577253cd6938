/*
 * Extends the collection injector, so super fills title, image, num and date before describe is
 * added. The score injector builds on this class in turn.
 */
package com.h4399.gamebox.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class IntegralActivityAdapter$TopicViewHolder$$ViewInjector<T extends IntegralActivityAdapter.TopicViewHolder> extends IntegralActivityAdapter$CollectionViewHolder$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.tv_describe, "field 'describe'");
        target.describe = finder.castView(view, R.id.tv_describe, "field 'describe'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.describe = null;
    }
}
