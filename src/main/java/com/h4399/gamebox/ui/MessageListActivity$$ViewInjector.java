/*
 * Binds MessageListActivity's mTopBar to the view with id action_topbar when inject runs, and sets
 * it back to null in reset; findRequiredView fails when the view is absent.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.views.TitleBar;

public class MessageListActivity$$ViewInjector<T extends MessageListActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mTopBar = finder.castView((View) finder.findRequiredView(source, R.id.action_topbar, "field 'mTopBar'"), R.id.action_topbar, "field 'mTopBar'");
    }

    @Override
    public void reset(T target) {
        target.mTopBar = null;
    }
}
