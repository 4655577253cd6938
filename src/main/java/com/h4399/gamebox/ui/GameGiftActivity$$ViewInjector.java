/*
 * Binds the view with id action_topbar to GameGiftActivity.mTopBar through the ButterKnife Finder,
 * casting it to TitleBar; reset sets that field back to null.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.views.TitleBar;

public class GameGiftActivity$$ViewInjector<T extends GameGiftActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object value) {
        target.mTopBar = (TitleBar) finder.castView((View) finder.findRequiredView(value,
                R.id.action_topbar, "field 'mTopBar'"), R.id.action_topbar, "field 'mTopBar'");
    }

    @Override
    public void reset(T target) {
        target.mTopBar = null;
    }
}
