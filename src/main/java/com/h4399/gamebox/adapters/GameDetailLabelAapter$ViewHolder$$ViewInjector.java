/*
 * Binds GameDetailLabelAapter.ViewHolder's one label field to its required text view in the tag
 * cell, and nulls it on reset. inject fails if the cell lacks the id.
 */
package com.h4399.gamebox.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class GameDetailLabelAapter$ViewHolder$$ViewInjector<T extends GameDetailLabelAapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        target.mTagName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_game_detail_lable_title, "field 'mTagName'"), R.id.tv_game_detail_lable_title, "field 'mTagName'");
    }

    @Override
    public void reset(T target) {
        target.mTagName = null;
    }
}
