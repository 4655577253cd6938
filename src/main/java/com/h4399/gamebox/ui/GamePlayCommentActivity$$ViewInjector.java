/*
 * Binds the title bar of GamePlayCommentActivity into its mTopBar field as a required view of the
 * right type, and clears the field on reset.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.views.TitleBar;

public class GamePlayCommentActivity$$ViewInjector<T extends GamePlayCommentActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTopBar = (TitleBar) finder.castView((View) finder.findRequiredView(source, R.id.action_topbar, "field 'mTopBar'"), R.id.action_topbar, "field 'mTopBar'");
    }

    @Override
    public void reset(T target) {
        target.mTopBar = null;
    }
}
