/*
 * Binds the avatar, time and medal-title views of a UserViewHolder by resource ID, and clears them
 * in reset.
 */
package com.h4399.gamebox.adapters.personalhomepage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.widget.GBMedalTitle;
import com.h4399.gamebox.widget.GBUserAvatarView;

public class FriendDynamicsAdapter$UserViewHolder$$ViewInjector<T extends FriendDynamicsAdapter.UserViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so a layout missing any of these IDs makes injection fail with
        // an error naming the field. reset must null the same three fields that inject sets.
        view = finder.findRequiredView(source, R.id.view_head, "field 'mHead'");
        target.mHead = finder.castView(view, R.id.view_head, "field 'mHead'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
        view = finder.findRequiredView(source, R.id.medal_title, "field 'mMedalTitle'");
        target.mMedalTitle = finder.castView(view, R.id.medal_title, "field 'mMedalTitle'");
    }

    @Override
    public void reset(T target) {
        target.mHead = null;
        target.mTime = null;
        target.mMedalTitle = null;
    }
}
