/*
 * Binds each view field of a GameCommentAdapter.ViewHolder to the matching child of a comment row,
 * and clears those bindings again. inject looks up every required id through the supplied finder
 * and casts it to the field's declared type. reset nulls the same eleven fields. Each id and type
 * here mirrors one @InjectView field on the holder, so the two must change together.
 */
package com.h4399.gamebox.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.views.LinearListView;
import com.h4399.gamebox.widget.GBMedalTitle;
import com.h4399.gamebox.widget.GBUserAvatarView;
import com.rockerhieu.emojicon.EmojiconTextView;

/**
 * T accepts the holder or any subclass, so one injector fills the holder's declared fields even
 * when the target is a subtype.
 */
public class GameCommentAdapter$ViewHolder$$ViewInjector<T extends GameCommentAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with a message built from the quoted field description when the
        // id is absent from source. castView reports the same description if the view is not of
        // the expected class. A layout change that drops or retypes a view therefore fails here
        // rather than as a later null.
        target.mUserImg = (GBUserAvatarView) finder.castView((View) finder.findRequiredView(source, R.id.iv_game_commnent_head, "field 'mUserImg'"), R.id.iv_game_commnent_head, "field 'mUserImg'");
        target.mReplyBtn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_comment_reply, "field 'mReplyBtn'"), R.id.iv_comment_reply, "field 'mReplyBtn'");
        target.mRatingBar = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.rb_comment_star_small, "field 'mRatingBar'"), R.id.rb_comment_star_small, "field 'mRatingBar'");
        target.mContent = (EmojiconTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_content, "field 'mContent'"), R.id.tv_comment_content, "field 'mContent'");
        target.mUserAgent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_user_agent, "field 'mUserAgent'"), R.id.tv_comment_user_agent, "field 'mUserAgent'");
        target.mTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_time, "field 'mTime'"), R.id.tv_comment_time, "field 'mTime'");
        // The row layout must declare the app's LinearListView class for this id, because the view
        // is cast to it.
        target.mReplyView = (LinearListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_comment_reply, "field 'mReplyView'"), R.id.lv_comment_reply, "field 'mReplyView'");
        target.mGood = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_comment_good, "field 'mGood'"), R.id.iv_comment_good, "field 'mGood'");
        target.mReplyContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_reply_container, "field 'mReplyContainer'"), R.id.ll_reply_container, "field 'mReplyContainer'");
        target.mMedalTitle = (GBMedalTitle) finder.castView((View) finder.findRequiredView(source, R.id.medal_title, "field 'mMedalTitle'"), R.id.medal_title, "field 'mMedalTitle'");
        target.mCheck = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_check_msg, "field 'mCheck'"), R.id.tv_check_msg, "field 'mCheck'");
    }

    @Override
    public void reset(T target) {
        // Nulling every field releases the row's view references; the holder's fields stay null
        // until inject runs again.
        target.mUserImg = null;
        target.mReplyBtn = null;
        target.mRatingBar = null;
        target.mContent = null;
        target.mUserAgent = null;
        target.mTime = null;
        target.mReplyView = null;
        target.mGood = null;
        target.mReplyContainer = null;
        target.mMedalTitle = null;
        target.mCheck = null;
    }
}
