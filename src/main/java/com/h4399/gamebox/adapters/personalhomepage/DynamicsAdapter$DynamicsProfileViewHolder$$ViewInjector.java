/*
 * Fills the profile holder's mIcon, mTitle and mInfo from the iv_icon, tv_title and tv_info views
 * of a row, each through a required lookup that fails if the view is missing. The collection,
 * album and game holders extend this holder, so the same three fields serve them too. reset nulls
 * all three.
 */
package com.h4399.gamebox.adapters.personalhomepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class DynamicsAdapter$DynamicsProfileViewHolder$$ViewInjector<T extends DynamicsAdapter.DynamicsProfileViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIcon'");
        target.mIcon = finder.castView(view, R.id.iv_icon, "field 'mIcon'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'mInfo'");
        target.mInfo = finder.castView(view, R.id.tv_info, "field 'mInfo'");
    }

    @Override public void reset(T target) {
        target.mIcon = null;
        target.mTitle = null;
        target.mInfo = null;
    }
}
