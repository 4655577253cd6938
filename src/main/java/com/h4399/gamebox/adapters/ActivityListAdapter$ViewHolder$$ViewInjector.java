/*
 * Binds the six views of an activity list row to the fields of an ActivityListAdapter.ViewHolder
 * for ButterKnife, and clears them again. inject looks up each id in source with findRequiredView,
 * then casts the view to the field's type with castView; the quoted field description is only used
 * to name the field in an error. reset nulls the same six fields.
 */
package com.h4399.gamebox.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class ActivityListAdapter$ViewHolder$$ViewInjector<T extends ActivityListAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, and each castView call passes the same id that was
        // just looked up.
        View view;
        view = finder.findRequiredView(source, R.id.tv_game_activity_name, "field \'mGameActivityName\'");
        target.mGameActivityName = (TextView) finder.castView(view, R.id.tv_game_activity_name, "field \'mGameActivityName\'");
        view = finder.findRequiredView(source, R.id.tv_game_activity_time, "field \'mGameActivityTime\'");
        target.mGameActivityTime = (TextView) finder.castView(view, R.id.tv_game_activity_time, "field \'mGameActivityTime\'");
        view = finder.findRequiredView(source, R.id.iv_game_activity_banner, "field \'mGameActivityBanner\'");
        target.mGameActivityBanner = (ImageView) finder.castView(view, R.id.iv_game_activity_banner, "field \'mGameActivityBanner\'");
        view = finder.findRequiredView(source, R.id.tv_game_activity_browse_num, "field \'mBrowseNum\'");
        target.mBrowseNum = (TextView) finder.castView(view, R.id.tv_game_activity_browse_num, "field \'mBrowseNum\'");
        view = finder.findRequiredView(source, R.id.tv_game_activity_comment_num, "field \'mCommentNum\'");
        target.mCommentNum = (TextView) finder.castView(view, R.id.tv_game_activity_comment_num, "field \'mCommentNum\'");
        view = finder.findRequiredView(source, R.id.rl_activity_list_item, "field \'mContrainer\'");
        target.mContrainer = (RelativeLayout) finder.castView(view, R.id.rl_activity_list_item, "field \'mContrainer\'");
    }

    /**
     * Nulls every field that inject set, so the holder no longer holds the row's views.
     */
    @Override
    public void reset(T target) {
        target.mGameActivityName = null;
        target.mGameActivityTime = null;
        target.mGameActivityBanner = null;
        target.mBrowseNum = null;
        target.mCommentNum = null;
        target.mContrainer = null;
    }
}
