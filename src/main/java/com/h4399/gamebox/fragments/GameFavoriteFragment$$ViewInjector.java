/*
 * Binds the required ll_empty view into emptyLayout after the base edit-list injector has bound
 * its own views. A missing or wrongly typed view raises an error that names the field. The reset
 * method clears emptyLayout after the base reset.
 */
package com.h4399.gamebox.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseEditListFragment$$ViewInjector;

public class GameFavoriteFragment$$ViewInjector<T extends GameFavoriteFragment> extends BaseEditListFragment$$ViewInjector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'emptyLayout'");
        target.emptyLayout = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'emptyLayout'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.emptyLayout = null;
    }
}
