/*
 * Binds the views of AlbumDetailActivity and wires up its click handlers. inject finds each
 * required view in source, casts it into the matching field on target, and attaches debounced
 * listeners that call the activity's handler methods. reset sets the same fields back to null.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;

public class AlbumDetailActivity$$ViewInjector<T extends com.h4399.gamebox.ui.AlbumDetailActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing, and this description names the field in
        // that error, so a layout without any of these ids fails here at injection time rather
        // than at a later access.
        view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.action_topbar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
        target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
        view = finder.findRequiredView(source, R.id.tv_collect, "field 'mCollectBtn'");
        target.mCollectBtn = finder.castView(view, R.id.tv_collect, "field 'mCollectBtn'");
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'mCommentBtn'");
        target.mCommentBtn = finder.castView(view, R.id.tv_comment, "field 'mCommentBtn'");
        view = finder.findRequiredView(source, R.id.lv_album_game_list, "field 'mGameList'");
        target.mGameList = finder.castView(view, R.id.lv_album_game_list, "field 'mGameList'");
        view = finder.findRequiredView(source, R.id.ll_album_game__edit, "field 'mEditBox'");
        target.mEditBox = finder.castView(view, R.id.ll_album_game__edit, "field 'mEditBox'");
        // One lookup serves both the field and the click listener, so the description names both
        // of them.
        view = finder.findRequiredView(source, R.id.check_album_game_all_select, "field 'mAllSelect' and method 'onAllSelectClick'");
        target.mAllSelect = finder.castView(view, R.id.check_album_game_all_select, "field 'mAllSelect'");
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
        // burst of taps reaches onAllSelectClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.onAllSelectClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_album_game_delete, "field 'mDelete' and method 'onDeleteClick'");
        target.mDelete = finder.castView(view, R.id.btn_album_game_delete, "field 'mDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.onDeleteClick();
            }
        });
        // rl_collect and rl_comment only get a listener and are never stored in a field, which is
        // why reset does not touch them.
        view = finder.findRequiredView(source, R.id.rl_collect, "method 'onCollectClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.onCollectClick();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_comment, "method 'onComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.onComment();
            }
        });
    }

    /**
     * Only the eight assigned fields are cleared; listeners already set on the views stay
     * attached.
     */
    @Override public void reset(T target) {
        target.mTitleBar = null;
        target.mProgressLayout = null;
        target.mCollectBtn = null;
        target.mCommentBtn = null;
        target.mGameList = null;
        target.mEditBox = null;
        target.mAllSelect = null;
        target.mDelete = null;
    }
}
