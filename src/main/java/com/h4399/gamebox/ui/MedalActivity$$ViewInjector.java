/*
 * Binds MedalActivity's mTitleBar to the view with id action_topbar when inject runs, and sets it
 * back to null in reset; findRequiredView fails when the view is absent.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.views.TitleBar;

public class MedalActivity$$ViewInjector<T extends MedalActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mTitleBar = finder.castView((View) finder.findRequiredView(source, R.id.action_topbar, "field 'mTitleBar'"), R.id.action_topbar, "field 'mTitleBar'");
    }

    @Override
    public void reset(T target) {
        target.mTitleBar = null;
    }
}
