/*
 * Binds the emoji text view of a TextViewHolder by resource ID, and clears it in reset.
 */
package com.h4399.gamebox.adapters.personalhomepage;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.rockerhieu.emojicon.EmojiconTextView;

public class FriendDynamicsAdapter$TextViewHolder$$ViewInjector<T extends FriendDynamicsAdapter.TextViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The layout ID tv_comment feeds the field named mText, so the two names differ.
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'mText'");
        target.mText = finder.castView(view, R.id.tv_comment, "field 'mText'");
    }

    @Override
    public void reset(T target) {
        target.mText = null;
    }
}
