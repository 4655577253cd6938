/*
 * Binds the tv_comment view of a row to the text holder's EmojiconTextView field mText, failing
 * when it is missing; reset clears it.
 */
package com.h4399.gamebox.adapters.personalhomepage;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.rockerhieu.emojicon.EmojiconTextView;

public class DynamicsAdapter$DynamicsTextViewHolder$$ViewInjector<T extends DynamicsAdapter.DynamicsTextViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view id is tv_comment while the field is mText; the string names the field in the
        // error.
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'mText'");
        target.mText = finder.castView(view, R.id.tv_comment, "field 'mText'");
    }

    @Override public void reset(T target) {
        target.mText = null;
    }
}
