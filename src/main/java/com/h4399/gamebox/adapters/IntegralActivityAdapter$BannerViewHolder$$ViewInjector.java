/*
 * Fills the title, image and num fields of a BannerViewHolder from views looked up by id through
 * the ButterKnife Finder. findRequiredView fails with the given field description when a view is
 * missing, and reset sets the same three fields back to null. The Collection, Topic and Score
 * injectors extend this class and call super before adding their own fields.
 */
package com.h4399.gamebox.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class IntegralActivityAdapter$BannerViewHolder$$ViewInjector<T extends IntegralActivityAdapter.BannerViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
        target.title = finder.castView(view, R.id.tv_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.iv_image, "field 'image'");
        target.image = finder.castView(view, R.id.iv_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'num'");
        target.num = finder.castView(view, R.id.tv_num, "field 'num'");
    }

    @Override public void reset(T target) {
        target.title = null;
        target.image = null;
        target.num = null;
    }
}
