/*
 * Copies six views of the game comment screen from the inflated layout into the fragment's
 * package-private fields, and clears them again on reset. Both inject and reset let the base
 * injector handle its own views first, then deal with this fragment's fields, so the two methods
 * run in the same order.
 */
package com.h4399.gamebox.fragments;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

import org.kymjs.chat.widget.KJChatKeyboard;

public class GamePlayCommentFragment$$ViewInjector<T extends GamePlayCommentFragment>
        extends BaseFragment$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        // Each lookup is required: ButterKnife fails, quoting the field description, if the id is
        // absent from the layout or the view is not of the cast type.
        target.mListView = (ListView)finder.castView(finder.findRequiredView(
                source, R.id.lv_comment, "field 'mListView'"), R.id.lv_comment, "field 'mListView'"
        );
        target.mEmptyLayout = (RelativeLayout)finder.castView(finder.findRequiredView(
                source, R.id.rl_empty, "field 'mEmptyLayout'"), R.id.rl_empty, "field 'mEmptyLayout'"
        );
        target.mKeyboard = (KJChatKeyboard)finder.castView(finder.findRequiredView(
                source, R.id.keyboard, "field 'mKeyboard'"), R.id.keyboard, "field 'mKeyboard'"
        );
        target.mRatingBar = (RatingBar)finder.castView(finder.findRequiredView(
                source, R.id.rb_comment_star, "field 'mRatingBar'"), R.id.rb_comment_star, "field 'mRatingBar'"
        );
        target.mCommentMsg = (TextView)finder.castView(finder.findRequiredView(
                source, R.id.tv_comment_msg, "field 'mCommentMsg'"), R.id.tv_comment_msg, "field 'mCommentMsg'"
        );
        target.mCommentState = (LinearLayout)finder.castView(finder.findRequiredView(
                source, R.id.ll_comment_state, "field 'mCommentState'"), R.id.ll_comment_state, "field 'mCommentState'"
        );
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        // Nulling the fields drops references to the old view hierarchy; code that reads these
        // fields after reset gets null.
        target.mListView = null;
        target.mEmptyLayout = null;
        target.mKeyboard = null;
        target.mRatingBar = null;
        target.mCommentMsg = null;
        target.mCommentState = null;
    }
}
