/*
 * Fills the three view fields of FoucsTagHeaderAdapter.ViewHolder from a row layout and clears
 * them again.
 */
package com.h4399.gamebox.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class FoucsTagHeaderAdapter$ViewHolder$$ViewInjector<T extends FoucsTagHeaderAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each field is looked up by id with findRequiredView, which fails if the layout lacks that
     * view, and is then cast to the field's type.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mTagImg = finder.castView((View) finder.findRequiredView(source, R.id.iv_group_image, "field 'mTagImg'"), R.id.iv_group_image, "field 'mTagImg'");
        target.mTagName = finder.castView((View) finder.findRequiredView(source, R.id.tv_group_name, "field 'mTagName'"), R.id.tv_group_name, "field 'mTagName'");
        target.mConteiner = finder.castView((View) finder.findRequiredView(source, R.id.item_container, "field 'mConteiner'"), R.id.item_container, "field 'mConteiner'");
    }

    /**
     * Sets the fields back to null so the holder drops its view references.
     */
    @Override public void reset(T target) {
        target.mTagImg = null;
        target.mTagName = null;
        target.mConteiner = null;
    }
}
