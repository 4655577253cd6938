/*
 * Fills the four view fields of RecommendTagListAdapter.ViewHolder from a row view by resource id,
 * and reset clears them again. Each lookup uses findRequiredView, so a row layout missing any of
 * these ids fails at inject time, with the quoted field name identifying the binding that failed.
 * The ViewHolder constructor triggers this through ButterKnife.inject.
 */
package com.h4399.gamebox.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class RecommendTagListAdapter$ViewHolder$$ViewInjector<T extends RecommendTagListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_group_image, "field 'mImg'");
        target.mImg = finder.castView(view, R.id.iv_group_image, "field 'mImg'");
        view = finder.findRequiredView(source, R.id.tv_group_name, "field 'mName'");
        target.mName = finder.castView(view, R.id.tv_group_name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.cb_recom_group_item, "field 'mCheckBox'");
        target.mCheckBox = finder.castView(view, R.id.cb_recom_group_item, "field 'mCheckBox'");
        view = finder.findRequiredView(source, R.id.item_container, "field 'mConteiner'");
        target.mConteiner = finder.castView(view, R.id.item_container, "field 'mConteiner'");
    }

    /**
     * Nulls every bound field so the holder no longer references the row's views.
     */
    @Override public void reset(T target) {
        target.mImg = null;
        target.mName = null;
        target.mCheckBox = null;
        target.mConteiner = null;
    }
}
