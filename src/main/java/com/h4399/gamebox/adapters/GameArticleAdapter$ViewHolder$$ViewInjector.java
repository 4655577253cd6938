/*
 * Fills the four view fields of GameArticleAdapter.ViewHolder from a row layout and clears them
 * again.
 */
package com.h4399.gamebox.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class GameArticleAdapter$ViewHolder$$ViewInjector<T extends GameArticleAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Looks up the summary text, type label, row container and button by id; findRequiredView
     * fails when a view is absent, and castView fits each view to its field type.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mGiftSummry = finder.castView((View) finder.findRequiredView(source, R.id.tv_gift_bag_summry, "field 'mGiftSummry'"), R.id.tv_gift_bag_summry, "field 'mGiftSummry'");
        target.mType = finder.castView((View) finder.findRequiredView(source, R.id.tv_gift_type, "field 'mType'"), R.id.tv_gift_type, "field 'mType'");
        target.mGiftItem = finder.castView((View) finder.findRequiredView(source, R.id.ll_gift_item, "field 'mGiftItem'"), R.id.ll_gift_item, "field 'mGiftItem'");
        target.mGetGift = finder.castView((View) finder.findRequiredView(source, R.id.btn_get_gift, "field 'mGetGift'"), R.id.btn_get_gift, "field 'mGetGift'");
    }

    /**
     * Nulls every field so the holder releases its views.
     */
    @Override public void reset(T target) {
        target.mGiftSummry = null;
        target.mType = null;
        target.mGiftItem = null;
        target.mGetGift = null;
    }
}
