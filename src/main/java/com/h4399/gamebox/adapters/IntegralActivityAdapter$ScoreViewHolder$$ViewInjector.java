/*
 * The last link of the injector chain Banner, Collection, Topic, Score. inject fills title, image,
 * num, date and describe through super and then state; reset likewise clears the inherited fields
 * before state.
 */
package com.h4399.gamebox.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class IntegralActivityAdapter$ScoreViewHolder$$ViewInjector<T extends IntegralActivityAdapter.ScoreViewHolder> extends IntegralActivityAdapter$TopicViewHolder$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.tv_state, "field 'state'");
        target.state = finder.castView(view, R.id.tv_state, "field 'state'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.state = null;
    }
}
