/*
 * Fills the four view fields of GameDetailGiftAdapter.ViewHolder from a gift row and nulls them on
 * reset. Every lookup is required, so a row layout that lacks one of these ids, or uses another
 * view class for it, fails in inject with the quoted field name in the message.
 */
package com.h4399.gamebox.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class GameDetailGiftAdapter$ViewHolder$$ViewInjector<T extends GameDetailGiftAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        target.mGiftSummry = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_gift_bag_summry, "field 'mGiftSummry'"), R.id.tv_gift_bag_summry, "field 'mGiftSummry'");
        target.mType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_gift_type, "field 'mType'"), R.id.tv_gift_type, "field 'mType'");
        target.mGiftItem = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_gift_item, "field 'mGiftItem'"), R.id.ll_gift_item, "field 'mGiftItem'");
        target.mGetGift = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_get_gift, "field 'mGetGift'"), R.id.btn_get_gift, "field 'mGetGift'");
    }

    /**
     * Clears exactly the fields that inject set.
     */
    @Override
    public void reset(T target) {
        target.mGiftSummry = null;
        target.mType = null;
        target.mGiftItem = null;
        target.mGetGift = null;
    }
}
